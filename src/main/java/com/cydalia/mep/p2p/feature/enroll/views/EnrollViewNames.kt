package com.cydalia.mep.p2p.feature.enroll.views

import android.content.Context
import com.cydalia.mep.p2p.components.views.ViewBinder2
import com.cydalia.mep.p2p.components.views.ViewBuilderFunction
import com.cydalia.mep.ui.components.DeclarativeFrameLayout
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.frameLayout
import com.cydalia.mep.ui.components.horizontalLayout
import com.cydalia.mep.p2p.feature.recipient.ContactsData
import com.cydalia.mep.p2p.feature.recipient.views.RecipientViews
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.p2p.model.json.UserProfile
import timber.log.Timber

// The merged view lambdas of this package under the other names their users give them.
typealias AccountItemsBinder = EnrollLayout
typealias EnrollDataLayout = EnrollContentBuilder
typealias RecommendationAction = BooleanEventAction
typealias ViewSequence = ViewChildrenSequence
typealias EditorActionSubmitListener = EditorDoneListener
typealias PhoneNumberSync = EnrollValueSetter
typealias TextViewBinding = TextViewBinder
typealias LayoutParamsSetter = ViewBuilder
typealias ImageBuilder = ViewBuilder
typealias EnrollParamsLambda = ViewBuilder
typealias ViewConfigurator2 = DecommissionBannerBuilder
typealias EnrollLayoutParams = DecommissionBannerBuilder
typealias EnrollTextLambda = TextViewStyler
typealias PaymentScreenLayout = FindViewListener
typealias ContinueButtonBuilder = EnrollLayoutBuilder
typealias AccountTitleMapper = TextViewStyler

/** What a payment form hands its edits to: the model's commit of a state change. */
typealias EventCallback = EnrollFunctionAdapter
typealias PaymentForm = EventCallback

/**
 * One input step: the content built by [content] from the step's error text and value, with a
 * submit button that hands the value to [onSubmit] once it is valid and not being submitted.
 */
fun accountSelectionView(
    context: Context,
    holder: ObservableData<*>,
    onSubmit: Function1<*, *>,
    content: Function2<*, *, *>
): DeclarativeFrameLayout = context.frameLayout(ViewBuilderFunction(context, content, holder, onSubmit as Any?, 3))

object AccountItemViews {
    /** A row showing one bank account. */
    @JvmStatic
    fun accountItemView(context: Context, data: IReadOnlyObservableData<*>): DeclarativeLinearLayout =
        context.horizontalLayout(ViewBinder2(context, data, 6))
}

object HttpStatus {
    /** True for the 2xx status codes. */
    @JvmStatic
    fun isSuccessful(code: Int): Boolean = EnrollViewUtils.isSuccessfulStatus(code)
}

/** Error handlers of background loads. */
enum class ErrorCallback : (Throwable) -> Unit {
    ON_USER_ERROR {
        override fun invoke(error: Throwable) {
            Timber.w(error, "Loading the user profile failed")
        }
    }
}

/**
 * The pay tab: the own-transfer and QR code actions above the recipient picker, whose chosen
 * contact goes to [onContact].
 */
@Suppress("UNCHECKED_CAST")
fun DeclarativeLinearLayout.payScreen(
    context: Context,
    contactsData: ObservableData<ContactsData>,
    onContact: Function1<*, *>,
    onOwnTransfer: Any?,
    profile: ObservableData<UserProfile>,
    onQrCode: Any?
) {
    layoutParams(context.horizontalLayout(ViewBuilderFunction(context, onOwnTransfer, profile, onQrCode, 6))) {
        width = android.view.ViewGroup.LayoutParams.MATCH_PARENT
    }
    layoutParams(RecipientViews.recipientSwitcher(context, contactsData, onContact as (Contact) -> Unit)) {
        width = android.view.ViewGroup.LayoutParams.MATCH_PARENT
        height = 0
        weight = 1f
    }
}
