/*
 * Lists three page states; getEntries returns a Kotlin EnumEntries list built once from values()
 * and cached in a static field.
 */
package com.cydalia.mep.ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PageState
{
  ENTERING,
  LEAVING,
  NOT_LOADED;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries()
  {
    return $ENTRIES;
  }
}
