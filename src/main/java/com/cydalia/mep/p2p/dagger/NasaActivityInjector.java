/*
 * Factory for an Activity injector. create casts its argument to NasaActivity, so any other
 * activity throws ClassCastException, and each call returns a new injector.
 */
package com.cydalia.mep.p2p.dagger;

import android.app.Activity;

import com.cydalia.mep.npay.nasa.NasaActivity;

public final class NasaActivityInjector implements dagger.android.AndroidInjector.Factory<Activity> {
   @Override
   public final dagger.android.AndroidInjector<Activity> create(Activity activity) {
      NasaActivity nasaActivity = (NasaActivity)activity;
      return new com.bumptech.glide.request.target.b(17);
   }
}
