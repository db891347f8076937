/*
 * Shows a full-screen lock that asks for biometrics or the device credential and stays until
 * authentication succeeds. onCreate injects dependencies, builds the view through
 * BiometricAuthLambda state 1 and starts the first prompt. authenticate attaches
 * BiometricAuthCallback, which hands a BiometricAuthResult to BiometricAuthLambda state 0. That
 * handler finishes the activity on success or otherwise writes lockedOut, which the layout
 * observes and onResume reads. P2PApp.allowToShowAuthScreen is true while a prompt is pending and
 * is cleared by a result or by onStop.
 */
package com.cydalia.mep.p2p.feature.mydetails.biometric

import android.content.Context
import android.os.Bundle
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.cydalia.mep.p2p.P2PApp
import com.cydalia.mep.p2p.feature.main.views.ViewInitializer
import com.cydalia.mep.p2p.service.ScreenLockManager
import com.cydalia.mep.ui.components.BaseDeclarativeActivity
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.verticalLayout
import dagger.android.AndroidInjection
import fi.cydalia.mep.p2p.R
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.concurrent.Executor

class ActivityBiometricAuth : BaseDeclarativeActivity() {

    /**
     * True after a TOO_MANY_ATTEMPTS result and false after GENERIC_ERROR; it controls the lockout
     * text, the fingerprint button and whether onResume prompts again.
     */
    val lockedOut = ObservableData(false)

    lateinit var biometricAuthManager: BiometricAuthManager
    lateinit var screenLockManager: ScreenLockManager

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(_COROUTINE.a.B(base, com.bumptech.glide.request.target.b.k(base).a()))
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

        // Must run before authenticate reads biometricAuthManager and before a result reads
        // screenLockManager, since both lateinit fields throw if read while unset.
        AndroidInjection.inject(this)

        verticalLayout(BiometricAuthLambda(this, 1)).layoutParams(ViewInitializer(12))

        authenticate()
    }

    /**
     * Back is swallowed, so the lock screen cannot be dismissed with it.
     */
    override fun onBackPressed() {
        // no-op
    }

    override fun onResume() {
        super.onResume()

        // Re-prompts only after a lockout; onCreate already prompts, so an ordinary resume does
        // not open a second prompt.
        if (lockedOut.get()) {
            authenticate()
        }
    }

    override fun onStop() {
        super.onStop()
        P2PApp.allowToShowAuthScreen = false
    }

    /** The fingerprint button asks again. */
    fun finishAuth() = authenticate()

    fun authenticate() {
        P2PApp.allowToShowAuthScreen = true

        val manager = biometricAuthManager
        val reference: Reference<ActivityBiometricAuth> = WeakReference(this)
        val resultHandler = BiometricAuthLambda(this, 0)
        val fragmentActivity: FragmentActivity? = reference.get()
        if (fragmentActivity == null) {
            resultHandler(BiometricAuthResult.GENERIC_ERROR)
            return
        }
        val mainExecutor: Executor = ContextCompat.getMainExecutor(fragmentActivity)
        val callback = BiometricAuthCallback(resultHandler)
        val title = manager.context.getString(R.string.settings_biometric_text)
        // The device PIN, pattern or password is offered besides biometrics, so the prompt has no
        // negative button of its own.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setDeviceCredentialAllowed(true)
            .build()
        BiometricPrompt(fragmentActivity, mainExecutor, callback).authenticate(promptInfo)
    }
}
