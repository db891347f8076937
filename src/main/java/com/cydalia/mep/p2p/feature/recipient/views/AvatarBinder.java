/*
 * One-argument Kotlin function that turns a Contact into an avatar drawable and pushes it into the
 * stored observable, returning Unit.
 */
package com.cydalia.mep.p2p.feature.recipient.views;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.cydalia.mep.p2p.model.json.Contact;
import com.cydalia.mep.p2p.model.json.ContactKt;
import com.cydalia.mep.ui.components.binding.ObservableData;

import fi.cydalia.mep.p2p.R;

import kotlin.jvm.functions.Function1;

public final class AvatarBinder implements Function1 {
    public final ObservableData target;
    public final Context context;
    public final int size;

    public AvatarBinder(ObservableData target, Context context, int size) {
        this.target = target;
        this.context = context;
        this.size = size;
    }

    @Override
    public Object invoke(Object o) {
        Contact contact = (Contact) o;
        Context context = this.context;
        // The avatar is drawn with the dark blue colour resolved through the context and the size
        // given at construction; any non-Contact argument fails the cast above.
        Drawable avatar = ContactKt.avatar(context,
                contact,
                context.getColor(R.color.darkBlue),
                this.size);
        target.set(avatar, true);
        return kotlin.Unit.INSTANCE;
    }
}
