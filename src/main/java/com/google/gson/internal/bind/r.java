package com.google.gson.internal.bind;

import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.security.AccessController;
import java.util.HashMap;

public final class r extends com.google.gson.j {
  // 0: runtime type wrapper around a delegate adapter, 1: enum name adapter
  public final int a;
  public final Object b;
  public final Object c;
  public final Object d;

  public r(com.google.gson.d gson, com.google.gson.j delegate, Type type) {
    this.a = 0;
    this.b = gson;
    this.c = delegate;
    this.d = type;
  }

  @Override public final Object a(com.google.gson.stream.a in) throws MalformedJsonException, MalformedURLException,
      UnknownHostException {
    switch (a) {
        case 0:
            return ((com.google.gson.j) c).a(in);
        default:
            if (in.Q() == 9) {
                in.M();
                return null;
            }
            String name = in.O();
            Enum<?> result = ((HashMap <String, Enum<?>>) b).get(name);
            return result == null ? ((HashMap <String, Enum<?>>) c).get(name) : result;
    }
  }

  @Override public final void b(com.google.gson.stream.b out, Object value) throws IOException {
    switch (a) {
        case 0:
            Type type = (Type) d;
            if (value != null && (type instanceof Class || type instanceof TypeVariable)) {
                type = value.getClass();
            }
            com.google.gson.j chosen = (com.google.gson.j) c;
            Type declaredType = (Type) d;
            if (type != declaredType) {
                com.google.gson.j runtimeAdapter = ((com.google.gson.d) b).c(new com.google.gson.reflect.a(type));
                if (!(runtimeAdapter instanceof k)) {
                    chosen = runtimeAdapter;
                } else {
                    com.google.gson.j current = chosen;
                    while (current instanceof o) {
                        com.google.gson.j unwrapped = ((o) current).c();
                        if (unwrapped == current) {
                            break;
                        }
                        current = unwrapped;
                    }
                    if (current instanceof k) {
                        chosen = runtimeAdapter;
                    }
                }
            }
            chosen.b(out, value);
            return;
        default:
            out.J(value == null ? null : ((HashMap <Enum<?>, String>) d).get((Enum<?>) value));
    }
  }

  public r(Class enumClass) {
    this.a = 1;
    this.b = new HashMap<>();
    this.c = new HashMap<>();
    this.d = new HashMap<>();
    try {
      for (Field field : (Field[]) AccessController.doPrivileged(new t(enumClass))) {
        Enum constant = (Enum) field.get(null);
        String name = constant.name();
        String toStringName = constant.toString();
        com.google.gson.annotations.b annotation = field.getAnnotation(com.google.gson.annotations.b.class);
        if (annotation != null) {
          name = annotation.value();
          for (String alternate : annotation.alternate()) {
            ((HashMap) b).put(alternate, constant);
          }
        }
        ((HashMap) b).put(name, constant);
        ((HashMap) c).put(toStringName, constant);
        ((HashMap) d).put(constant, name);
      }
    } catch (IllegalAccessException e) {
      throw new AssertionError(e);
    }
  }
}
