package com.cydalia.mep.p2p.components.utils

import io.reactivex.subjects.PublishSubject

/**
 * One process-wide subject, shared by every caller and kept for the life of the process.
 */
object PermissionSubjectHolder {

    /**
     * A PublishSubject sends only the items emitted after a subscriber attaches.
     */
    val subject = PublishSubject.create<Any>()

}
