/*
 * Handles an incoming deep link: it reads the link from the launching intent, starts the payment
 * view model's async handling of it and sends the result or error back to that view model. The
 * view model's state ties every step together. The request is abandoned once the state becomes
 * EmptyModel, DeeplinkEvent values are passed onward, and ErrorResult shows an error message.
 */
package com.cydalia.mep.p2p.feature.payment

import android.net.Uri
import android.os.Bundle
import android.view.animation.AlphaAnimation
import com.google.firebase.crashlytics.internal.model.u0
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.components.ScopedActivity
import android.widget.FrameLayout
import com.cydalia.mep.p2p.model.DeeplinkEvent
import com.cydalia.mep.p2p.model.EmptyModel
import com.cydalia.mep.p2p.model.ErrorResult
import com.cydalia.mep.p2p.model.PlainModel
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.toObservable
import fi.cydalia.mep.p2p.R
import io.reactivex.Single

class DeeplinkActivity : ScopedActivity() {

    /**
     * Must be assigned before onCreate runs, because both onCreate and onBackPressed read it and
     * an unassigned lateinit throws.
     */
    lateinit var deepLinkViewModel: PaymentViewModel2
    lateinit var securityManager: Navigator

    /**
     * Resetting the state to EmptyModel also ends a pending request through the takeUntil below,
     * so only a press made while the state is already empty leaves the screen.
     */
    public override fun onBackPressed() {
        if (deepLinkViewModel.state.get() != EmptyModel.instance)
            deepLinkViewModel.state.set(EmptyModel.instance)
        else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycle.addObserver(deepLinkViewModel)

        // The link comes either as the intent data or as a string extra
        val request = DeepLink(
            intent.data
                ?:
                (intent?.extras?.getSerializable("DATA") as? String)?.let { Uri.parse(it) }
        )
        val single = Single.just(request)
        // This is set before subscribing so the state is not EmptyModel when the cancel watch
        // starts, and so a first back press has a state to reset.
        deepLinkViewModel.state.set(PlainModel())
        single
            .flatMap { deepLinkViewModel.beginAsync(request) }
            // Stop waiting once the user has backed out of the operation
            .takeUntil(deepLinkViewModel.state.toObservable().any { it == EmptyModel.instance })
            .subscribe(
                deepLinkViewModel::handleSuccess,
                deepLinkViewModel::handleError
            )

        // Once the link's screen has been opened, this one closes.
        deepLinkViewModel.state.onChange { event ->
            if (event is DeeplinkEvent) PaymentLambda(2, this)(event)
        }
        
        // Seeded from the current state because the request may already have finished by now, and
        // the listener below keeps it in step afterwards. ErrorResult gives the error text, and
        // any other state gives an empty string.
        val text = ObservableData(if (deepLinkViewModel.state.get() is ErrorResult) getString(R.string.error_opening_deeplink) else "")

        deepLinkViewModel.state.onChange { text.set(if (it is ErrorResult) getString(R.string.error_opening_deeplink) else "") }
        
        val textView = u0.m(this, text) { finish() }
        // Fully transparent for the first 2000 ms, then fades in over 500 ms, so it reaches full
        // opacity 2.5 s after starting.
        val anim = AlphaAnimation(0f, 1f).apply {
            duration = 500
            startOffset = 2000
        }

        textView.startAnimation(anim)
        textView.layoutParams {
            width = FrameLayout.LayoutParams.MATCH_PARENT
            height = FrameLayout.LayoutParams.MATCH_PARENT
        }
    }

}
