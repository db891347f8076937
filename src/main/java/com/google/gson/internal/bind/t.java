/*
 * PrivilegedAction that gathers only the enum-constant fields a class declares, marks them
 * accessible and returns them as a Field array.
 */
package com.google.gson.internal.bind;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.security.PrivilegedAction;
import java.util.ArrayList;

public final class t implements PrivilegedAction {
  public final Class a;

  public t(Class enumClass) {
    this.a = enumClass;
  }

  @Override public final Object run() {
    Field[] fields = a.getDeclaredFields();
    ArrayList<Field> enumFields = new ArrayList<>(fields.length);
    for (Field field : fields) {
      // isEnumConstant drops every other declared field, so the array holds just the constants in
      // declaration order.
      if (field.isEnumConstant()) {
        enumFields.add(field);
      }
    }
    Field[] result = enumFields.toArray(new Field[0]);
    // Making the fields accessible lets Field.get read them even when the enum class itself is not
    // public.
    AccessibleObject.setAccessible(result, true);
    return result;
  }
}
