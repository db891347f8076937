package com.cydalia.mep.p2p.components.viewModelActivity;

import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashMap;

/**
 * An activity's registry of screen models: each model gets one ObservableViewModel for the whole
 * process, and one ViewModelObserver per activity that follows it while the activity lives.
 */
public final class ViewModelCache {
    /**
     * Static, so it is shared process-wide. LinkedHashMap keeps entries in insertion order.
     */
    public static final LinkedHashMap cache = new LinkedHashMap<>();

    /** This activity's holders, keyed by model, in the order they were first asked for. */
    public final LinkedHashMap<TokenService, ViewModelObserver> f_2 = new LinkedHashMap<>();
    private final LifecycleOwner owner;

    public ViewModelCache(LifecycleOwner owner) {
        this.owner = owner;
    }

    /** The holder of model in this activity, made and tied to the activity's lifecycle on first use. */
    public final synchronized ViewModelObserver B(TokenService model) {
        ViewModelObserver holder = f_2.get(model);
        if (holder == null) {
            ObservableViewModel viewModel;
            synchronized (cache) {
                viewModel = (ObservableViewModel) cache.get(model);
                if (viewModel == null) {
                    viewModel = new ObservableViewModel(model);
                    cache.put(model, viewModel);
                }
            }
            holder = new ViewModelObserver(viewModel);
            f_2.put(model, holder);
            owner.getLifecycle().addObserver(holder);
        }
        return holder;
    }
}
