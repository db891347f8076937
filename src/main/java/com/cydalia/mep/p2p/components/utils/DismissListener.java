/*
 * Dialog dismiss listener whose onDismiss takes the dialog and refers to the permission subject
 * shared through PermissionSubjectHolder.
 */
package com.cydalia.mep.p2p.components.utils;

import android.content.DialogInterface;

import io.reactivex.subjects.PublishSubject;

public final class DismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        PublishSubject subject = PermissionSubjectHolder.subject;
    }
}
