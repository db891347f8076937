package com.cydalia.mep.p2p.components.utils

import io.reactivex.subjects.PublishSubject

/**
 * One process-wide subject, shared by every caller; the main screen puts a new one in before each
 * permission request.
 */
object PermissionSubjectHolder {

    /**
     * A PublishSubject sends only the items emitted after a subscriber attaches.
     */
    @JvmField
    var subject: PublishSubject<Any> = PublishSubject.create()

}
