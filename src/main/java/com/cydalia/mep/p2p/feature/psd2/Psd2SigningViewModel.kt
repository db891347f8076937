package com.cydalia.mep.p2p.feature.psd2

import android.content.Context
import android.content.Intent
import com.cydalia.mep.p2p.components.viewModelActivity.TokenService
import io.reactivex.subjects.SingleSubject
import kotlinx.coroutines.rx2.await

/**
 * The PSD2 signing screen's model: once the permission rationale has been shown, it opens the bank's
 * page in PSD2Activity and waits for the redirect that PSD2Activity reports.
 */
class Psd2SigningViewModel(private val context: Context) : TokenService<PsdSigningInfo> {

    override fun current() = PsdSigningInfo(null, null, null, null, false)

    /** Back has no earlier state to return to. */
    override fun fetch(state: PsdSigningInfo): Any? = null

    override suspend fun submit(state: PsdSigningInfo): PsdSigningInfo {
        val openBankingUrl = state.openBankingUrl
        if (state.screen() != SigningState.SIGNING || openBankingUrl == null) {
            return state
        }
        // A later update of the same signing waits for the page already open instead of opening
        // it again.
        val result = pending?.takeUnless { it.hasValue() || it.hasThrowable() } ?: SingleSubject.create<PSD2Result>().also {
            pending = it
            context.startActivity(Intent(context, PSD2Activity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("psd2SigningOpenBankingUrl", openBankingUrl)
                    .putExtra("psd2SigningRedirectUrl", state.redirectUrl))
        }
        val signed = result.await()
        return state.copy(signingResult = SigningSuccess(signed.state, signed.code))
    }

    override fun handleError(state: PsdSigningInfo, error: Throwable) =
            state.copy(error = error, signingResult = SigningFailure(error))

    companion object {
        /** The signing PSD2Activity reports its outcome to; set for each page opened. */
        @JvmStatic
        @Volatile
        var pending: SingleSubject<PSD2Result>? = null
    }
}
