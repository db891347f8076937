package com.cydalia.mep.p2p.feature.login

import android.os.Bundle
import android.view.View
import com.cydalia.mep.p2p.components.viewModelActivity.ViewModelActivity
import com.cydalia.mep.p2p.feature.enroll.ObservableBinder
import com.cydalia.mep.ui.components.Screen
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.viewSwitcher

/**
 * Shown when the backend reports updated terms: it fetches the terms and the privacy policy, has
 * the user read and accept both, sends the acceptance and closes.
 */
class ActivityTermsUpdated : ViewModelActivity() {

    lateinit var viewModel: LoginReducer

    // Built on first access without locking, so these must only be touched from the main thread.
    private val errorView by lazy(LazyThreadSafetyMode.NONE) { TermsUpdatedContent(this, 1)() as View }
    private val loadingView by lazy(LazyThreadSafetyMode.NONE) { TermsUpdatedContent(this, 2)() as View }
    private val doneView by lazy(LazyThreadSafetyMode.NONE) { TermsUpdatedContent(this, 3)() as View }
    private val termsView by lazy(LazyThreadSafetyMode.NONE) { TermsUpdatedContent(this, 4)() as View }
    private val policyView by lazy(LazyThreadSafetyMode.NONE) { TermsUpdatedContent(this, 5)() as View }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val state = getDataFor(viewModel)
        val step = ObservableData(state.get().currentState())
        state.onChange(ObservableBinder(step, 19))
        viewSwitcher(step, listOf(
            Screen(setOf(TermsState.NEED_TO_READ_TERMS, TermsState.FINISHED), loadingView),
            Screen(TermsState.READ_TERMS, termsView),
            Screen(TermsState.READ_POLICY, policyView),
            Screen(TermsState.ERROR, errorView),
            // Mode 0 closes the screen once the acceptance was sent.
            Screen(TermsState.DONE, doneView, { TermsUpdatedContent(this, 0)() })
        )).layoutParams { }
    }

}
