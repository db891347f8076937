package com.cydalia.mep.p2p.feature.mydetails.biometric

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.security.keystore.KeyGenParameterSpec
import android.text.TextUtils
import androidx.appcompat.app.b0
import androidx.biometric.A
import androidx.biometric.C
import androidx.biometric.q
import androidx.biometric.u
import androidx.biometric.w
import androidx.core.content.h
import androidx.fragment.app.G
import androidx.fragment.app.X
import androidx.lifecycle.Y
import com.cydalia.mep.p2p.P2PApp
import com.cydalia.mep.p2p.feature.main.views.ViewInitializer
import com.cydalia.mep.p2p.service.ScreenLockManager
import com.cydalia.mep.ui.components.BaseDeclarativeActivity
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.verticalLayout
import com.tealium.library.r
import fi.cydalia.mep.p2p.R
import java.io.IOException
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.util.concurrent.Executor
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

/**
 * Lock screen that closes only after a successful authentication; back presses are ignored, so
 * there is no other way out of it.
 */
class ActivityBiometricAuth : BaseDeclarativeActivity() {

    /**
     * Set on a lockout error and cleared on a generic error; it drives the error text, the
     * fingerprint button's visibility and the retry in onResume.
     */
    val lockedOut = ObservableData(false)

    lateinit var biometricAuthManager: BiometricAuthManager
    lateinit var screenLockManager: ScreenLockManager

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(_COROUTINE.a.B(base, com.bumptech.glide.request.target.b.k(base).a()))
    }

    override fun finish() {
        super.finish()
        // Uses the same fade as onCreate, so the screen fades both in and out.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

        r.q(this)

        layoutParams(verticalLayout(BiometricAuthLambda(this, 1)), ViewInitializer(12))

        // The prompt starts straight away, without waiting for a tap.
        authenticate()
    }

    /**
     * Left empty so back cannot dismiss the lock screen without authenticating.
     */
    override fun onBackPressed() {
        // no-op
    }

    override fun onResume() {
        super.onResume()

        // Retries only after a lockout. After a generic error the user has to tap the fingerprint
        // button instead.
        if (lockedOut.get()) {
            authenticate()
        }
    }

    override fun onStop() {
        super.onStop()
        // Cleared once the screen is no longer visible; authenticate sets it again.
        P2PApp.allowToShowAuthScreen = false
    }

    fun authenticate() {
        // Set before prompting; the result handler clears it on every outcome.
        P2PApp.allowToShowAuthScreen = true

        val manager = biometricAuthManager
        val reference: Reference<ActivityBiometricAuth> = WeakReference(this)
        val resultHandler = BiometricAuthLambda(this, 0)
        val fragmentActivity: G? = reference.get()
        // If the reference is empty, a generic error is reported and no prompt is shown.
        if (fragmentActivity == null) {
            resultHandler(BiometricAuthResult.GENERIC_ERROR)
            return
        }
        val mainExecutor: Executor = h.getMainExecutor(fragmentActivity)
        val callback = BiometricAuthCallback(resultHandler)
        val fragmentManager: X? = fragmentActivity.supportFragmentManager
        val viewModel = Y(fragmentActivity).b(A::class.java)
        // The callback is given the main executor, so results reach the handler on the main
        // thread.
        viewModel.b = mainExecutor
        viewModel.c = callback
        val title = manager.context.getString(R.string.settings_biometric_text)
        // The title comes from a string resource; an empty title throws instead of showing an
        // untitled prompt.
        if (TextUtils.isEmpty(title)) {
            throw IllegalArgumentException("Title must be set and non-empty.")
        }
        if (!r.s(0)) {
            throw IllegalArgumentException(
                "Authenticator combination is unsupported on API " + Build.VERSION.SDK_INT + ": " + 0.toString()
            )
        }
        TextUtils.isEmpty(null)
        if (!TextUtils.isEmpty(null)) {
            throw IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.")
        }
        val promptInfo = w(title, 0)
        if (fragmentManager != null && !fragmentManager.K()) {
            // Looks up an existing fragment by its tag first, so repeated calls, for example from
            // onResume, reuse it rather than adding a second one.
            var fragment = fragmentManager.B("androidx.biometric.BiometricFragment") as androidx.biometric.r?
            if (fragment == null) {
                fragment = androidx.biometric.r()
                val transaction = androidx.fragment.app.a(fragmentManager)
                transaction.c(0, fragment, "androidx.biometric.BiometricFragment", 1)
                transaction.e(true)
                fragmentManager.x(true)
                fragmentManager.C()
            }
            val hostActivity: G? = fragment.activity
            // Without a host activity the method returns without prompting and without reporting a
            // result, so lockedOut keeps its previous value.
            if (hostActivity != null) {
                val fragmentViewModel = fragment.e
                fragmentViewModel.d = promptInfo
                if (Build.VERSION.SDK_INT < 30 && (0x8000 or 0xff) == 15) {
                    var cryptoObject: com.google.firebase.messaging.r? = null
                    // a failed key or cipher setup leaves the prompt without a crypto object
                    try {
                        val keyStore = KeyStore.getInstance("AndroidKeyStore")
                        keyStore.load(null)
                        val builder: KeyGenParameterSpec.Builder = C.b("androidxBiometric", 3)
                        C.d(builder)
                        C.e(builder)
                        val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                        C.c(keyGenerator, C.a(builder))
                        keyGenerator.generateKey()
                        val key = keyStore.getKey("androidxBiometric", null) as SecretKey?
                        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                        cipher.init(Cipher.ENCRYPT_MODE, key)
                        cryptoObject = com.google.firebase.messaging.r(cipher)
                    } catch (e: NoSuchPaddingException) {
                    } catch (e: NoSuchAlgorithmException) {
                    } catch (e: CertificateException) {
                    } catch (e: KeyStoreException) {
                    } catch (e: InvalidKeyException) {
                    } catch (e: InvalidAlgorithmParameterException) {
                    } catch (e: UnrecoverableKeyException) {
                    } catch (e: IOException) {
                    } catch (e: NoSuchProviderException) {
                    }
                    fragmentViewModel.e = cryptoObject
                } else {
                    fragmentViewModel.e = null
                }
                if (fragment.h()) {
                    fragment.e.i = fragment.getString(R.string.confirm_device_credential_password)
                } else {
                    fragment.e.i = null
                }
                if (fragment.h() && b0(u(hostActivity)).m() != 0) {
                    fragment.e.l = true
                    fragment.j()
                    return
                }
                if (fragment.e.n) {
                    // Continues after 600 ms instead of immediately when this flag is set.
                    fragment.b_2.postDelayed(q(fragment), 600L)
                    return
                }
                fragment.n()
                return
            }
        }
    }
}
