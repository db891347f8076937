/*
 * Hosts the PSD2 signing flow. On creation it copies the launch extras into the view model's
 * signing state, derives the current screen from that state, and lets a view switcher swap between
 * the needs-signing, signing, error and done views as the state changes. SigningAction cases build
 * the views and the bottom sheet lazily. The error and done screens pass the state's pending
 * result to finishWithResult, which turns it into an activity result and closes with the reverse
 * slide animation.
 */
package com.cydalia.mep.p2p.feature.psd2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.components.viewModelActivity.ViewModelActivity
import com.cydalia.mep.p2p.feature.payment.views.ContactViewAction
import com.cydalia.mep.p2p.feature.payment.views.PaymentObservableMapper
import com.cydalia.mep.ui.components.DeclarativeFrameLayout
import com.cydalia.mep.ui.components.Screen
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.view
import com.cydalia.mep.ui.components.viewSwitcher
import fi.cydalia.mep.p2p.R

class ActivityPSD2Signing : ViewModelActivity() {

    lateinit var model: Psd2SigningViewModel
    lateinit var navigator: Navigator

    /**
     * Each lazy delegate runs its SigningAction case once, on first access; case 0 builds this
     * view.
     */
    private val signingView: Any? by lazy(SigningAction(this, 0))

    /**
     * Public because SigningAction case 1 reads it to show the sheet, and case 2 builds it on that
     * first read.
     */
    val bottomSheet: Any? by lazy(SigningAction(this, 2))

    private val needsSigningView: Any? by lazy(SigningAction(this, 3))

    private val doneView: Any? by lazy(SigningAction(this, 4))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)
        // Must run before getDataFor below, so the initial screen comes from state that already
        // holds the intent's URLs and rationale flag.
        commitState(model, SigningFunction(this, 1))
        val data = getDataFor(model)
        val screen = ObservableData((data.get() as PsdSigningInfo).screen())
        // Keeps the shown screen in sync with the signing state
        data.onChange(PaymentObservableMapper(screen, 28))
        // The ERROR and DONE screens are paired with SigningAction cases 5 and 6, which finish the
        // activity with whatever pendingState holds at that moment.
        viewSwitcher(screen, listOf(
                Screen(SigningState.NEEDS_SIGNING, needsSigningView as View),
                Screen(SigningState.SIGNING, signingView as DeclarativeFrameLayout),
                Screen(SigningState.ERROR, view(ContactViewAction(7)), SigningAction(this, 5)),
                Screen(SigningState.DONE, doneView as View, SigningAction(this, 6))
        )).layoutParams(ContactViewAction(8))
    }

    /**
     * Only SigningSuccess and SigningFailure set a result. Any other value, null included, leaves
     * the previous result, which on Android defaults to RESULT_CANCELED with no data, and the
     * activity still finishes.
     */
    fun finishWithResult(result: com.bumptech.glide.c?) {
        val intent = Intent()
        when (result) {
            is SigningSuccess -> {
                intent.putExtra("psd2SigningResponseCode", result.code)
                intent.putExtra("psd2SigningResponseStatus", result.state)
                setResult(Activity.RESULT_OK, intent)
            }
            is SigningFailure -> {
                intent.putExtra("signingError", result.error)
                setResult(Activity.RESULT_CANCELED, intent)
            }
            else -> {
            }
        }
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)
        finish()
    }


    /**
     * Back always ends the flow as a cancellation carrying Psd2FailureException, the same error
     * type PSD2Activity reports when the redirect says cancelled.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("signingError", Psd2FailureException())
        setResult(Activity.RESULT_CANCELED, intent)
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)
        finish()
    }
    companion object {
        val NO_FLAGS = 0
    }
}
