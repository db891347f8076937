/*
 * Gives a MyDetailsBaseActivity three callbacks through one Function0 type, chosen by id. Id 0
 * wraps the dark blue color in ObservableData and passes it to c.r. Id 1 passes an error-text
 * holder to u0.m. Every other id closes the screen and returns Unit.
 */
package com.cydalia.mep.p2p.feature.mydetails;

import android.content.Context;

import com.google.firebase.crashlytics.internal.model.u0;
import com.cydalia.mep.p2p.feature.main.views.ObservableDataBinder;
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData;
import com.cydalia.mep.ui.components.binding.ObservableData;

import fi.cydalia.mep.p2p.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Callbacks of MyDetailsBaseActivity, chosen by id.
public final class DetailsLambda implements Function0 {
    public final int id;
    public final MyDetailsBaseActivity activity;

    public DetailsLambda(MyDetailsBaseActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0: {
                Context context = this.activity;
                Integer color = context.getColor(R.color.darkBlue);
                return com.urbanairship.util.c.r(context, null, new ObservableData<>(color), 1);
            }
            case 1: {
                MyDetailsBaseActivity myDetailsBaseActivity = this.activity;
                IReadOnlyObservableData state = myDetailsBaseActivity.getDataFor(myDetailsBaseActivity.viewModel());
                // Reads the view model's current SelectorData once; a null error description
                // becomes the empty string, so the holder never starts as null.
                String text = ((SelectorData) state.get()).getErrorDescription();
                String initialText = text == null ? "" : text;
                ObservableData observableData = new ObservableData<>(initialText);
                // The binder over the new holder is registered with state.onChange only after the
                // holder is seeded from the current value.
                state.onChange(new ObservableDataBinder(observableData, 18));
                // The new DetailsLambda with id 2 matches no case, so invoking it runs the default
                // branch and closes the screen.
                return u0.m(myDetailsBaseActivity, observableData, new DetailsLambda(myDetailsBaseActivity, 2));
            }
            default:
                this.activity.closeScreen();
                return Unit.INSTANCE;
        }
    }
}
