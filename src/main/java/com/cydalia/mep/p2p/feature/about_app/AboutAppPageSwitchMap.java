/*
 * Maps each AboutPageType ordinal to a switch case number: ordinal 3 maps to 1, 0 to 2, 2 to 3 and
 * 1 to 4, and any other ordinal stays 0. The enum must have at least four constants, because the
 * catch blocks handle only NoSuchFieldError and not ArrayIndexOutOfBoundsException.
 */
package com.cydalia.mep.p2p.feature.about_app;

public abstract class AboutAppPageSwitchMap {
   public static final int[] $SwitchMap$com$cydalia$mep$p2p$feature$about_app$AboutAppPage;

   static {
      int[] switchMap = new int[AboutPageType.values().length];
      try {
         AboutPageType page = AboutPageType.POLICY;
         switchMap[3] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         AboutPageType page = AboutPageType.POLICY;
         switchMap[0] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         AboutPageType page = AboutPageType.POLICY;
         switchMap[2] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         AboutPageType page = AboutPageType.POLICY;
         switchMap[1] = 4;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$cydalia$mep$p2p$feature$about_app$AboutAppPage = switchMap;
   }
}
