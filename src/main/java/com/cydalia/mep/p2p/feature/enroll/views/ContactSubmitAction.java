/*
 * Wraps an ObservableData and a Kotlin callback as a no-argument function. Each invoke() reads the
 * data's value at that moment, passes it to the callback in the form mode selects, and returns
 * Unit.
 */
package com.cydalia.mep.p2p.feature.enroll.views;

import com.cydalia.mep.p2p.model.json.Contact;
import com.cydalia.mep.ui.components.binding.ObservableData;

public final class ContactSubmitAction implements kotlin.jvm.functions.Function0 {
    // 0 passes the raw value on, any other value wraps it into a Contact
    public final int mode;

    public final kotlin.jvm.functions.Function1 onValue;

    public final ObservableData data;

    public ContactSubmitAction(kotlin.jvm.functions.Function1 onValue, ObservableData data, int mode) {
        this.mode = mode;
        this.onValue = onValue;
        this.data = data;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: {
                final Object value = data.get();
                onValue.invoke(value);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // The value must be a String or null, otherwise the cast throws
                // ClassCastException; every other Contact field is set to null or false.
                final Contact contact = new Contact((String) data.get(), null, null, null,
                        null, null, null, null, null, null,
                        false, false, false);
                onValue.invoke(contact);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
