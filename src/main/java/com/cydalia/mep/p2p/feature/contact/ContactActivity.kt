/*
 * Builds the contact screen as one vertical layout: an intro text, a call button, and a feedback
 * button that stays hidden until a feedback address is known. Once the layout is built, a
 * coroutine asks the configuration service for that address and stores it in feedbackUrl. That
 * value both shows the button and supplies the address on click. Subclasses switch the lookup off
 * through showsFeedback.
 */
package com.cydalia.mep.p2p.feature.contact

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.components.ScopedActivity
import com.cydalia.mep.p2p.dagger.ComponentHolder
import com.cydalia.mep.p2p.model.json.FeedbackConfiguration
import com.cydalia.mep.p2p.network.ApiServices
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.asRow
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.bind
import com.cydalia.mep.ui.components.button
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.isVisible_
import com.cydalia.mep.ui.components.matchParent
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.padding
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.verticalLayout
import fi.cydalia.mep.p2p.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import timber.log.Timber

/**
 * Contact us for a logged-in user: a call to customer service and, when the configuration service
 * gives one, the link to the feedback form.
 */
open class ContactActivity : ScopedActivity() {

    lateinit var securityManager: Navigator

    /** The feedback form's address; empty while unknown, which hides the link. */
    val feedbackUrl = ObservableData("")

    /** Only a logged-in user can ask the configuration service for the feedback form. */
    open val showsFeedback = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.navigation_drawer_action_contact)
        verticalLayout {
            padding = Bounds(dip(24))
            layoutParams(textView {
                textSize = 16f
                setText(R.string.contact_us_text)
            }) { asRow() }
            layoutParams(button {
                // The support number is put into the call label's format string, so the label
                // shows the number.
                text = getString(R.string.contact_us_call, getString(R.string.contact_customer_support_number))
                onClick(androidx.activity.e(4, this@ContactActivity))
            }) { asRow(); topMargin = dip(24) }
            layoutParams(button {
                setText(R.string.contact_us_feedback)
                // The button is visible only while the address is non-empty; the address starts
                // empty, so the link stays hidden until the lookup sets it.
                isVisible_ = feedbackUrl.bind { it.isNotEmpty() }
                // The address is read at click time, so the button opens the latest value.
                onClick { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(feedbackUrl.get()))) }
            }) { asRow(); topMargin = dip(12) }
            gravity = Gravity.CENTER_HORIZONTAL
        }.layoutParams { matchParent() }
        // AnonymousContactActivity sets showsFeedback to false, so before login no call is made
        // and the link never appears.
        if (showsFeedback) loadFeedbackUrl(ComponentHolder.component.createNetworkClient())
    }

    private fun loadFeedbackUrl(api: ApiServices) {
        launch {
            try {
                // The authenticator hands the auth string to the lambda, and await suspends until
                // the Single gives the configuration or throws.
                val conf = api.authenticator.callWithAuthErrorHandling<FeedbackConfiguration> { auth: String ->
                    api.configurationService.getFeedbackConf(auth)
                }.await()
                // A missing url becomes empty, which keeps the link hidden.
                feedbackUrl.set(conf.url.orEmpty())
            } catch (e: Exception) {
                // Without the configuration only the call is offered.
                Timber.w(e, "No feedback form")
            }
        }
    }
}
