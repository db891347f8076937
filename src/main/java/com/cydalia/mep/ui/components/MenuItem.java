/*
 * Describes a menu entry purely through int values for its icon, id and title.
 */
package com.cydalia.mep.ui.components;

public abstract interface MenuItem
{
  public abstract int getIcon();
  
  public abstract int getId();
  
  public abstract int getTitle();
}
