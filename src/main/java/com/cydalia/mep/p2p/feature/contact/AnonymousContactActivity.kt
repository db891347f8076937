package com.cydalia.mep.p2p.feature.contact

/**
 * Contact us before login: only the call to customer service, as the feedback form's address needs
 * a logged-in user.
 */
class AnonymousContactActivity : ContactActivity() {
    override val showsFeedback = false
}
