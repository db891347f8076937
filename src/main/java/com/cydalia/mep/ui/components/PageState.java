package com.cydalia.mep.ui.components;

import com.tealium.library.r;

import kotlin.enums.EnumEntries;

public enum PageState
{
  ENTERING,
  LEAVING,
  NOT_LOADED;

  /**
   * Built once from values() when the class initialises; getEntries returns this same instance on
   * every call.
   */
  private static final EnumEntries $ENTRIES = r.j(values());

  public static EnumEntries getEntries()
  {
    return $ENTRIES;
  }
}
