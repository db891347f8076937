/*
 * Packs two unrelated jobs into one function type, chosen by which public constructor is used.
 * Both constructors store their arguments in the shared id, enabled, parameter0 and parameter1
 * fields, and invoke casts them back according to id. Id 0 lays out the login frame, and id 1
 * forwards a call to the payment write service.
 */
package com.cydalia.mep.p2p.feature.login.views

import android.content.Context
import com.cydalia.mep.p2p.feature.enroll.views.DecommissionBannerBuilder
import com.cydalia.mep.p2p.feature.enroll.views.ViewBuilder
import com.cydalia.mep.p2p.network.ApiServices
import com.cydalia.mep.ui.components.DeclarativeFrameLayout
import com.cydalia.mep.ui.components.frameLayout
import com.cydalia.mep.ui.components.verticalLayout

// id 0 builds the login frame layout, id 1 accepts a payment request with the given auth header
class LoginScreenBuilder private constructor(private val id: Int, private val enabled: Boolean, private val parameter0: Any?, private val parameter1: Any?) : (Any?) -> Any? {
    /**
     * Id 0: parameter0 holds the Context, parameter1 the listener, and enabled carries
     * hasDecomBanner.
     */
    constructor(context: Context, hasDecomBanner: Boolean, listener: (Any?) -> Any?) : this(0, hasDecomBanner, context, listener)

    /**
     * Id 1: parameter0 holds ApiServices, parameter1 the transaction id, and enabled carries
     * isAccepted.
     */
    constructor(apiServices: ApiServices, transactionId: String, isAccepted: Boolean) : this(1, isAccepted, apiServices, transactionId)

    override fun invoke(p1: Any?): Any?{
        when (id) {
            0 -> {
                val frameLayout = p1 as DeclarativeFrameLayout
                val context = parameter0 as Context
                val listener = parameter1 as (Any?) -> Any?
                frameLayout.layoutParams(context.verticalLayout(LoginListLayoutBuilder(context, 0, listener)), ViewBuilder(21))
                if (enabled) {
                    val pattern = SharedRegexHolder.regex
                    frameLayout.layoutParams(context.frameLayout(DecommissionBannerBuilder(10, context)), ViewBuilder(22))
                }
                return Unit
            }
            else -> {
                // p1 must be a String and is passed to acceptPaymentRequest ahead of the stored
                // transaction id; the call's result is returned as is.
                return (parameter0 as ApiServices).paymentServiceWrite.acceptPaymentRequest(p1 as String, parameter1 as String, enabled)
            }
        }
    }
}
