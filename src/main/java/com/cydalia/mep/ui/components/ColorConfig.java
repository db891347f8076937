/*
 * Holds four colour values that are set once in the constructor and only read through getters.
 */
package com.cydalia.mep.ui.components;

public final class ColorConfig
{
  private final int background;
  private final int iconBackground;
  private final int iconForeground;
  private final int text;
  
  /**
   * Arguments come in the order text, background, icon foreground, icon background, which differs
   * from the field order; swapping two of these ints still compiles.
   */
  public ColorConfig(int text, int background, int iconForeground, int iconBackground)
  {
    this.text = text;
    this.background = background;
    this.iconForeground = iconForeground;
    this.iconBackground = iconBackground;
  }
  
  public final int getBackground()
  {
    return this.background;
  }
  
  public final int getIconBackground()
  {
    return this.iconBackground;
  }
  
  public final int getIconForeground()
  {
    return this.iconForeground;
  }
  
  public final int getText()
  {
    return this.text;
  }
}
