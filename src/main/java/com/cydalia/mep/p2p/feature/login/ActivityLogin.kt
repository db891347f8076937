package com.cydalia.mep.p2p.feature.login

import android.os.Bundle
import android.view.View
import com.cydalia.mep.p2p.TealiumTracker
import com.cydalia.mep.p2p.components.viewModelActivity.ViewModelActivity
import com.cydalia.mep.p2p.feature.enroll.ObservableBinder
import com.cydalia.mep.p2p.network.MockTokenClient
import com.cydalia.mep.ui.components.Screen
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.viewSwitcher

/**
 * The login screen: it shows the view of LoginViewModel's current step (the login button, the mock
 * login form, progress, the terms and the privacy policy to accept, an error) and starts the bank
 * sign-in or the mock login from them. The screen closes once the login is done.
 */
class ActivityLogin : ViewModelActivity() {

    lateinit var viewModel: LoginViewModel
    lateinit var analytics: TealiumTracker
    lateinit var apiService: MockTokenClient
    lateinit var router: SessionController
    lateinit var requestManager: com.bumptech.glide.manager.l
    lateinit var errorAnnotator: AuthErrorMapper

    /** The names the mock login job reaches the token client and the session under. */
    val authApi: MockTokenClient get() = apiService
    val authService: SessionController get() = router

    // Built on first access without locking, so these must only be touched from the main thread.
    private val termsView by lazy(LazyThreadSafetyMode.NONE) { LoginScreenContent(this, 0)() as View }
    private val policyView by lazy(LazyThreadSafetyMode.NONE) { LoginScreenContent(this, 7)() as View }
    private val errorView by lazy(LazyThreadSafetyMode.NONE) { LoginScreenContent(this, 8)() as View }
    private val loginView by lazy(LazyThreadSafetyMode.NONE) { LoginScreenContent(this, 9)() as View }
    private val mockLoginView by lazy(LazyThreadSafetyMode.NONE) { LoginScreenContent(this, 10)() as View }
    private val progressView by lazy(LazyThreadSafetyMode.NONE) { LoginScreenContent(this, 11)() as View }
    private val doneView by lazy(LazyThreadSafetyMode.NONE) { LoginScreenContent(this, 12)() as View }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val state = getDataFor(viewModel)
        val status = ObservableData(state.get().status)
        state.onChange(ObservableBinder(status, 14))
        // Errors are reported to analytics and crash logging as they come.
        status.onChange(LoginActionHandler(this, 0))
        viewSwitcher(status, listOf(
            Screen(LoginState.NEEDS_LOGIN, loginView),
            Screen(LoginState.MOCK_LOGIN, mockLoginView),
            Screen(setOf(
                LoginState.IN_PROGRESS,
                LoginState.LOGIN_IN_PROGRESS,
                LoginState.TOKEN_FETCH_IN_PROGRESS,
                LoginState.ACCEPTING_TERMS_AND_POLICY,
                LoginState.FINISH_AUTH
            ), progressView),
            Screen(LoginState.NEEDS_TERMS_APPROVAL, termsView),
            Screen(LoginState.NEEDS_POLICY_APPROVAL, policyView),
            Screen(LoginState.ERROR, errorView),
            // Any mode past 12 finishes the screen.
            Screen(LoginState.DONE, doneView, { LoginScreenContent(this, 13)() })
        )).layoutParams { }
    }
}
