/*
 * Maps AboutState ordinals to switch case numbers: ordinal 0 gets 1, and every other ordinal stays
 * 0. The enum needs at least one constant, or writing index 0 throws.
 */
package com.cydalia.mep.p2p.feature.about_app;

public abstract class AboutAppStateSwitchMap {
   public static final int[] $SwitchMap$com$cydalia$mep$p2p$feature$about_app$AboutAppState;

   static {
      int[] switchMap = new int[AboutState.values().length];
      try {
         AboutState state = AboutState.LOADING;
         switchMap[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$cydalia$mep$p2p$feature$about_app$AboutAppState = switchMap;
   }
}
