/*
 * Drives login as a state machine over AuthInfo, where each submit call advances the state one
 * step by its status. An initialized login gets an auth code from the external login. The next
 * step exchanges that code for a token and stores it, then moves to terms or to logged in. The
 * logged-in step routes to the next screen and marks the flow finished. hasNetbankAgreement is
 * written in the signing step and read in the logged-in step, so both must run on the same
 * instance in that order.
 */
package com.cydalia.mep.p2p.feature.login

import android.app.Activity
import com.cydalia.mep.npay.nasa.LoginSuccess
import com.cydalia.mep.p2p.components.viewModelActivity.TokenService
import com.cydalia.mep.p2p.feature.enroll.views.await
import com.cydalia.mep.p2p.model.json.AccessToken
import com.cydalia.mep.p2p.network.MockTokenClient
import com.cydalia.mep.p2p.service.AppSettings
import kotlinx.coroutines.runBlocking

class LoginViewModel(
    private val activity: Activity,
    private val session: SessionController,
    private val errorMapper: AuthErrorMapper,
    private val profileLoader: com.urbanairship.analytics.data.b,
    private val authApi: MockTokenClient,
    private val stateHelper: com.bumptech.glide.manager.l,
    private val authFlow: TermsRepository,
    private val settingsManager: AppSettings
) : TokenService<AuthInfo> {

    // Netbank agreement flag of the last received token, passed on to the enrollment screen
    private var hasNetbankAgreement = false
    private val initialState = AuthInfo()

    /**
     * Both current and termsApprovalView return the single initialState instance created with the
     * model.
     */
    override fun current() = initialState

    /**
     * The state a declined terms or policy sheet leads to: the login starts over, and the
     * NEEDS_LOGIN step drops the session the token began.
     */
    val termsApprovalView: AuthInfo
        get() = initialState

    /**
     * Asks the session's terms repository for the login state and passes it, with the given state,
     * to stateHelper; used once terms are accepted.
     */
    suspend fun fetchAuthResult(state: AuthInfo): AuthInfo {
        val newState = session.authService.fetchLoginState()
        return stateHelper.a(state, newState)
    }

    override suspend fun submit(state: AuthInfo): AuthInfo {
        return when (state.status) {
            LoginState.LOGGED_OUT -> {
                session.clearSession()
                state
            }
            LoginState.INITIALIZED -> {
                // Mock login skips the external login: the screen asks for the mock user instead.
                if (settingsManager.mockLogin) {
                    state.copy(mockLogin = true)
                } else {
                    try {
                        // The login result is awaited synchronously; its auth code, verifier value
                        // and login hint make up the NeedsSigning step.
                        val loginSuccess: LoginSuccess = profileLoader.d(activity).blockingGet()
                        val loginState = NeedsSigning(
                            loginSuccess.authCode,
                            loginSuccess.codeVerifier.value,
                            loginSuccess.loginHint)
                        stateHelper.a(state, loginState)
                    } catch (e: Throwable) {
                        // Only a failure whose cause is SessionExpiredException restarts from the
                        // initial state; every other error propagates to the caller.
                        if (e.cause is SessionExpiredException) {
                            current()
                        } else {
                            throw e
                        }
                    }
                }
            }
            LoginState.NEEDS_SIGNING -> {
                // A NEEDS_SIGNING state must carry a NeedsSigning result, or this cast throws.
                val needsSigning = state.authResult as NeedsSigning
                val isNasaTest = settingsManager.nasaTest
                val clientSecret = if (isNasaTest) "NASA_TEST_CLIENT_SECRET_PLACEHOLDER" else "NASA_CLIENT_SECRET_PLACEHOLDER"
                // The code and verifier are exchanged for a token; the !! turns a null result into
                // an exception.
                val token: AccessToken = authApi.authService.getNasaToken(needsSigning.authCode, needsSigning.codeVerifier, clientSecret)
                        .blockingGet()!!

                session.accessTokenStore.saveAccessToken(token)
                session.settingsManager.nasaLoginHint = needsSigning.loginHint
                // Kept in a field because it is read only later, by routeAfterLogin in the
                // LOGGED_IN step.
                hasNetbankAgreement = token.hasNetbankAgreement

                // agreementAcceptanceNeeded is nullable, so only an explicit true fetches terms
                // and policy; false or null goes straight to LoggedIn.
                stateHelper.a(state, if (token.agreementAcceptanceNeeded == true) {
                    runBlocking { authFlow.fetchTermsAndPolicy() }
                } else {
                    LoggedIn
                })
            }
            LoginState.LOGGED_IN -> {
                if (settingsManager.mockLogin) {
                    session.screenLockManager.updateLastActive()
                    session.notificationManager.systemNotificationManager.cancelAll()
                    session.notificationManager.syncPushSettingsSafely().onErrorComplete().await()
                } else {
                    session.logout()
                }
                session.routeAfterLogin(hasNetbankAgreement)
                state.copy(isFinished = true)
            }
            LoginState.TERMS_ACCEPTED -> fetchAuthResult(state)
            else -> state
        }
    }

    /**
     * The cause, when present, chooses the message, while the original error is kept in the state.
     */
    override fun handleError(currentData: AuthInfo, error: Throwable): AuthInfo {
        val wrappedError = (error.cause ?: error)
        return currentData.copy(errorDescription = errorMapper.errorMessageFor(wrappedError), error = error)
    }

    override fun fetch(currentData: AuthInfo): AuthInfo? =
        when (currentData.status) {
            // No-auth and failed logins restart from the initial state; other statuses give null.
            LoginState.NO_AUTH, LoginState.LOGIN_FAILED -> initialState
            LoginState.NEEDS_POPUP -> currentData.copy(termsStatus = ApprovalStatus.UNKNOWN)
            else -> null
        }
}
