/*
 * Turns a numeric kind into a no-argument callback that opens one screen from the Navigator's
 * context. invoke() switches on the kind stored at construction. Most kinds build an explicit
 * Intent for one activity, add the task flags and start it through owner.context, while kind 8
 * hands off to the Navigator's PIN setup instead. Every branch returns Unit.INSTANCE, so the
 * action fits wherever a Kotlin Function0 is expected.
 */
package com.cydalia.mep.p2p.feature.login.views;

import android.content.Intent;

import com.cydalia.mep.p2p.Navigator;
import com.cydalia.mep.p2p.feature.about_app.AboutAppActivity;
import com.cydalia.mep.p2p.feature.contact.AnonymousContactActivity;
import com.cydalia.mep.p2p.feature.contact.ContactActivity;
import com.cydalia.mep.p2p.feature.mydetails.ActivityChangePhoneNumber;
import com.cydalia.mep.p2p.feature.mydetails.ActivityLanguageSettings;
import com.cydalia.mep.p2p.feature.mydetails.ActivityMyAccounts;
import com.cydalia.mep.p2p.feature.mydetails.ActivityRemoveAccount;
import com.cydalia.mep.p2p.feature.mydetails.ActivitySettings;
import com.cydalia.mep.p2p.feature.settings.DevSettingsActivity;

/**
 * Each instance opens one screen chosen by kind, so callers' kind values must match the cases in
 * invoke().
 */
public final class NavigationAction implements kotlin.jvm.functions.Function0 {
    /**
     * Picks the branch in invoke(). Values 0 to 9 have their own cases, and any other value,
     * negative ones included, reaches the default.
     */
    public final int kind;
    /**
     * Supplies the context that starts each activity, and the PIN setup call for kind 8.
     */
    public final Navigator owner;

    public NavigationAction(Navigator navigator, int i) {
        this.kind = i;
        this.owner = navigator;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Navigator owner = this.owner;
        // Both fields are final, so one object opens the same screen on every call.
        switch (this.kind) {
            case 0:
                Intent intent = new Intent(owner.context, AnonymousContactActivity.class);
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                intent.setFlags(335544320);
                owner.context.startActivity(intent);
                return unit;
            case 1:
                Intent intent2 = new Intent(owner.context, DevSettingsActivity.class);
                intent2.setFlags(335544320);
                owner.context.startActivity(intent2);
                return unit;
            case 2:
                Intent intent3 = new Intent(owner.context, ActivitySettings.class);
                intent3.setFlags(335544320);
                owner.context.startActivity(intent3);
                return unit;
            case 3:
                Intent intent4 = new Intent(owner.context, ContactActivity.class);
                intent4.setFlags(335544320);
                owner.context.startActivity(intent4);
                return unit;
            case 4:
                Intent intent5 = new Intent(owner.context, AboutAppActivity.class);
                intent5.setFlags(335544320);
                owner.context.startActivity(intent5);
                return unit;
            // Kinds 2 and 5 both open ActivitySettings with the same flags.
            case 5:
                Intent intent6 = new Intent(owner.context, ActivitySettings.class);
                intent6.setFlags(335544320);
                owner.context.startActivity(intent6);
                return unit;
            case 6:
                Intent intent7 = new Intent(owner.context, ActivityLanguageSettings.class);
                intent7.setFlags(335544320);
                owner.context.startActivity(intent7);
                return unit;
            case 7:
                Intent intent8 = new Intent(owner.context, ActivityRemoveAccount.class);
                intent8.setFlags(335544320);
                owner.context.startActivity(intent8);
                return unit;
            case 8:
                // No Intent is built here; the Navigator decides what to start, with false as its
                // only argument.
                owner.openPinSetup(false);
                return unit;
            case 9:
                Intent intent10 = new Intent(owner.context, ActivityChangePhoneNumber.class);
                intent10.setFlags(335544320);
                owner.context.startActivity(intent10);
                return unit;
            // A kind of 10 or -1 lands here and opens ActivityMyAccounts.
            default:
                Intent intent11 = new Intent(owner.context, ActivityMyAccounts.class);
                intent11.setFlags(335544320);
                owner.context.startActivity(intent11);
                return unit;
        }
    }
}
