package com.cydalia.mep.p2p.components.views;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cydalia.mep.ui.components.binding.ObservableData;
import com.cydalia.mep.ui.components.binding.Optional;

import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/**
 * State of a permission sheet: the permissions it asks for (selected), the ones still missing
 * (currentData, None until the first check), and a scope for the check that runs while enabled.
 */
public final class ScopedViewModel implements CoroutineScope {
    public final Activity activity;
    public final Job scope;
    public final Set selected;
    public final SharedPreferences preferences;
    public final ObservableData currentData;
    public final ObservableData current;
    public boolean enabled;

    public ScopedViewModel(Activity activity, Set set) {
        // The activity's default SharedPreferences remember which permissions were asked before.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        this.activity = activity;
        this.selected = set;
        // Starts as Optional.None. current is the same object as currentData.
        this.currentData = new ObservableData<>(Optional.None.INSTANCE);
        this.current = this.currentData;
        this.scope = SupervisorKt.SupervisorJob(null);
        // New instances start enabled.
        this.enabled = true;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return scope.plus(Dispatchers.getDefault());
    }
}
