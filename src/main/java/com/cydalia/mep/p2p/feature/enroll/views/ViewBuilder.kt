/*
 * Implements a single one-argument function whose `selector`, fixed at construction, picks one of
 * 29 numbered bodies, with any other selector value falling through to a logout event. The bodies
 * set up image sources and layout params for view blocks, step `AuthInfo` and `TermsInfo` state
 * forward by data-class copy, turn NASA states into a `Single`, and build analytics events. Most
 * branches cast the argument to the type they expect, so passing the wrong type for a selector
 * throws `ClassCastException`. Nothing is kept between calls apart from the selector.
 */
package com.cydalia.mep.p2p.feature.enroll.views

import com.cydalia.mep.ui.components.asRow
import com.cydalia.mep.ui.components.matchParent
import com.cydalia.mep.ui.components.setSrc
import com.cydalia.mep.ui.components.wrapContent
import com.cydalia.mep.ui.components.binding.toOptional
import io.reactivex.Single

/**
 * Shared lambda bodies for view DSL blocks, state commits and analytics tracking,
 * picked by [selector].
 */
class ViewBuilder(val selector: Int) : kotlin.Function1<Any?, Any?>{
    /**
     * Selectors 2, 6, 26, 27, 28 and the fallback ignore the argument, so it may be null for
     * those.
     */
    override fun invoke(view: Any?): Any? {
        return when(selector){
            // Branches that only configure the receiver return `Unit` so the function still yields
            // a value.
            0 -> {
                (view as android.widget.ImageView).setSrc(fi.cydalia.mep.p2p.R.drawable.symbol_information)
                Unit
            }
            1 -> {
                (view as android.widget.FrameLayout.LayoutParams).matchParent()
                Unit
            }
            // Starts a fresh default `AuthInfo`; the next few selectors each mark one status on an
            // existing copy.
            2 -> com.cydalia.mep.p2p.feature.login.AuthInfo()
            3 -> (view as com.cydalia.mep.p2p.feature.login.AuthInfo).copy(policyStatus = com.cydalia.mep.p2p.feature.login.ApprovalStatus.APPROVED)
            4 -> (view as com.cydalia.mep.p2p.feature.login.AuthInfo).copy(loginStatus = com.cydalia.mep.p2p.feature.login.ApprovalStatus.UNKNOWN)
            5 -> (view as com.cydalia.mep.p2p.feature.login.AuthInfo).copy(termsStatus = com.cydalia.mep.p2p.feature.login.ApprovalStatus.APPROVED)
            6 -> com.cydalia.mep.app.common.analytics.LoginAnalytics.loginScreenEvent
            7 -> (view as com.cydalia.mep.p2p.feature.login.AuthInfo).copy(loginStatus = com.cydalia.mep.p2p.feature.login.ApprovalStatus.UNKNOWN)
            8 -> (view as com.cydalia.mep.p2p.feature.login.AuthInfo).copy(forceProgress = true)
            9 -> (view as com.cydalia.mep.p2p.feature.login.TermsInfo).copy(policyRead = true)
            10 -> (view as com.cydalia.mep.p2p.feature.login.TermsInfo).copy(termsRead = true)
            // When `nextStep()` yields null, the result falls back to a new default `TermsInfo`
            // rather than null, so callers always receive a state.
            11 -> (view as com.cydalia.mep.p2p.feature.login.TermsInfo).nextStep()
                   ?: com.cydalia.mep.p2p.feature.login.TermsInfo()
            12 -> {
                (view as android.widget.FrameLayout.LayoutParams).matchParent()
                Unit
            }
            13 -> (view as com.cydalia.mep.p2p.model.json.UserProfile).toOptional()
            // Only a `SigningSuccess` is emitted as a value; any other `NasaState` becomes an
            // error `Single` carrying `SessionTimeoutException`, which ends a downstream chain in
            // `onError`.
            14 -> when (view as com.cydalia.mep.npay.nasa.NasaState){
                      is com.cydalia.mep.npay.nasa.SigningSuccess -> Single.just<com.cydalia.mep.npay.nasa.NasaState>(view as com.cydalia.mep.npay.nasa.SigningSuccess)
                      else -> Single.error<com.cydalia.mep.npay.nasa.NasaState>(com.cydalia.mep.p2p.feature.login.SessionTimeoutException())
                  }
            // Same gating for `NasaBase`: `LoginSuccess` passes through, and anything else fails
            // with `SessionExpiredException`.
            15 -> when (view as com.cydalia.mep.npay.nasa.NasaBase){
                      is com.cydalia.mep.npay.nasa.LoginSuccess -> Single.just<com.cydalia.mep.npay.nasa.NasaBase>(view as com.cydalia.mep.npay.nasa.LoginSuccess)
                      else -> Single.error<com.cydalia.mep.npay.nasa.NasaBase>(com.cydalia.mep.p2p.feature.login.SessionExpiredException())
                  }
            16 -> {
                (view as android.view.ViewGroup.LayoutParams).matchParent()
                Unit
            }
            17 -> {
                (view as android.widget.LinearLayout.LayoutParams).asRow()
                Unit
            }
            // Unlike 17, this branch also sets `weight` to 1 after `asRow()`, so in a
            // `LinearLayout` the view takes a share of leftover space; for example, two siblings
            // built this way split it evenly.
            18 -> {
                val params = view as android.widget.LinearLayout.LayoutParams
                params.asRow()
                params.weight = 1f
                Unit
            }
            19 -> {
                (view as android.view.ViewGroup.LayoutParams).asRow()
                Unit
            }
            20 -> {
                (view as android.widget.LinearLayout.LayoutParams).wrapContent()
                Unit
            }
            21 -> {
                (view as android.widget.FrameLayout.LayoutParams).matchParent()
                Unit
            }
            22 -> {
                (view as android.widget.FrameLayout.LayoutParams).matchParent()
                Unit
            }
            23 -> {
                (view as android.widget.ImageView).setSrc(fi.cydalia.mep.p2p.R.drawable.ic_siirto_logo)
                Unit
            }
            24 -> {
                (view as android.widget.FrameLayout.LayoutParams).matchParent()
                Unit
            }
            // Returns the argument unchanged; the cast only makes a non-`ContactsData` input fail
            // at this point.
            25 -> view as com.cydalia.mep.p2p.feature.recipient.ContactsData
            // Analytics branches build new event objects from fixed path and action strings on
            // every call.
            26 -> com.cydalia.mep.common.analytics.ScreenView("/request-select-contact")
            27 -> com.cydalia.mep.common.analytics.InteractionEvent(
                      com.cydalia.mep.common.analytics.ScreenView("/send"), "transfer")
            28 -> com.cydalia.mep.common.analytics.InteractionEvent(
                      com.cydalia.mep.common.analytics.ScreenView("/send"), "scan-qr-code")
            else -> com.cydalia.mep.common.analytics.LogoutEvent(
                      com.cydalia.mep.common.analytics.EventCategory.SYSTEM_LOGOUT,
                      com.cydalia.mep.common.analytics.TriggerType.ON_ERROR)
        }
    }
}
