package com.cydalia.mep.p2p.components.views;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.cydalia.mep.p2p.feature.enroll.views.EnrollViewUtils;
import com.cydalia.mep.ui.components.binding.ObservableData;
import com.cydalia.mep.ui.components.binding.Optional;

import java.util.Set;

import kotlinx.coroutines.S;

public final class ScopedViewModel implements kotlinx.coroutines.t {
    public final androidx.work.impl.utils.e function;
    public final S scope;
    public final Set selected;
    public final com.google.zxing.pdf417.decoder.ec.a state;
    public final ObservableData currentData;
    public final ObservableData current;
    public boolean enabled;

    public ScopedViewModel(Activity activity, Set set) {
        com.google.zxing.pdf417.decoder.ec.a preferences = new com.google.zxing.pdf417.decoder.ec.a();
        // The b_2 field holds the activity's default SharedPreferences.
        preferences.b_2 = PreferenceManager.getDefaultSharedPreferences(activity);
        androidx.work.impl.utils.e activityFunction = new androidx.work.impl.utils.e(28, activity);
        this.selected = set;
        this.state = preferences;
        this.function = activityFunction;
        // Starts as Optional.None. current is the same object as currentData.
        this.currentData = new ObservableData<>(Optional.None.INSTANCE);
        this.current = this.currentData;
        this.scope = new S();
        // New instances start enabled.
        this.enabled = true;
    }

    @Override
    public final kotlin.coroutines.i c() {
        kotlinx.coroutines.scheduling.e dispatcher = kotlinx.coroutines.B.a;
        S scope = this.scope;
        return EnrollViewUtils.plusContext(scope, dispatcher);
    }
}
