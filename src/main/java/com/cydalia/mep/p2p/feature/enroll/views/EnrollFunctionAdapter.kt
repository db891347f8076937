/*
 * Packs many unrelated single-argument callbacks into one FunctionReferenceImpl subclass. Only
 * klass picks the behaviour, and the constructor's receiver supplies the object each branch acts
 * on. Branches build item views, open the chat screen for a Chat, or pass state updaters to
 * PaymentViewModel. Others react to network errors by opening the maintenance or login screen, or
 * fail a CompletableDeferred. The name, signature and flags passed to the superclass only describe
 * the reference, and invoke never reads them.
 */
package com.cydalia.mep.p2p.feature.enroll.views

import android.content.Context
import android.content.Intent
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.feature.MaintenanceBreakActivity
import com.cydalia.mep.p2p.feature.communication.ActivityCommunication
import com.cydalia.mep.p2p.feature.main.Chat
import com.cydalia.mep.p2p.feature.payment.PaymentViewModel
import com.cydalia.mep.p2p.feature.recipient.views.ViewConfigurator
import com.cydalia.mep.p2p.components.views.ViewBinder2
import com.cydalia.mep.p2p.network.InsufficientTokenError
import com.cydalia.mep.p2p.network.MaintenanceBreakError
import com.cydalia.mep.p2p.network.NetworkErrorHandler
import com.cydalia.mep.p2p.network.NotLoggedInException
import com.cydalia.mep.p2p.network.auth.AuthError
import com.cydalia.mep.p2p.utils.network.NetworkErrorType
import com.cydalia.mep.ui.components.horizontalLayout
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.CompletableDeferred

class EnrollFunctionAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val klass: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? = when (klass) {
        0 -> {
            val data = p as IReadOnlyObservableData<*>
            val context = receiver as Context
            context.horizontalLayout(ViewBinder2(context, data, 6))
        }
        1 -> {
            val chat = p as Chat
            val context = (receiver as Navigator).context
            val intent = Intent(context, ActivityCommunication::class.java)
            intent.flags = 809500672
            // The chat is handed to ActivityCommunication under the DATA extra.
            intent.putExtra("DATA", chat)
            context.startActivity(intent)
            Unit
        }
        2 -> {
            val data = p as IReadOnlyObservableData<*>
            val context = receiver as Context
            context.textView(ViewBinder2(data, context, 11))
        }
        // The state updater's parameter type is not known here, so it is cast to the widest function type.
        3 -> (receiver as PaymentViewModel).updateState(p as (Any?) -> Nothing)
        4 -> (receiver as PaymentViewModel).updateState(p as (Any?) -> Nothing)
        5 -> (receiver as PaymentViewModel).updateState(p as (Any?) -> Nothing)
        6 -> (receiver as PaymentViewModel).updateState(p as (Any?) -> Nothing)
        // Kinds 7 and 8 act only on MaintenanceBreakError, by opening MaintenanceBreakActivity;
        // any other error is dropped and Unit returned.
        7 -> {
            val error = p as Throwable
            val handler = receiver as NetworkErrorHandler
            if (error is MaintenanceBreakError) {
                val context = handler.launcher.context
                val intent = Intent(context, MaintenanceBreakActivity::class.java)
                intent.flags = 270532608
                context.startActivity(intent)
            }
            Unit
        }
        8 -> {
            val error = p as Throwable
            val handler = receiver as NetworkErrorHandler
            if (error is MaintenanceBreakError) {
                val context = handler.launcher.context
                val intent = Intent(context, MaintenanceBreakActivity::class.java)
                intent.flags = 270532608
                context.startActivity(intent)
            }
            Unit
        }
        9 -> {
            val error = p as Throwable
            val handler = receiver as NetworkErrorHandler

            // Login conditions are tested first: either of the two i.m checks with status 401, or
            // an AuthError, NotLoggedInException or InsufficientTokenError. When one holds, the
            // maintenance screen is not opened, even for a MaintenanceBreakError. When none holds
            // and the error is not a maintenance break, nothing happens.
            if (org.altbeacon.beacon.service.i.m(error, 401, NetworkErrorType.ERROR_INVALID_TOKEN) ||
                error is AuthError ||
                error is NotLoggedInException ||
                error is InsufficientTokenError ||
                org.altbeacon.beacon.service.i.m(error, 401, NetworkErrorType.ERROR_INCOMPLETE_AUTHENTICATION)
            ) {
                Navigator.startLogin(handler.launcher)
                // After the login screen is started, an analytics event built from
                // ViewConfigurator kind 14 is tracked.
                handler.analytics.track(ViewConfigurator(14))
            } else if (error is MaintenanceBreakError) {
                val context = handler.launcher.context
                val intent = Intent(context, MaintenanceBreakActivity::class.java)
                intent.flags = 270532608
                context.startActivity(intent)
            }
            Unit
        }
        else -> {
            (receiver as CompletableDeferred<*>).completeExceptionally(p as Throwable)
            Unit
        }
    }
}
