package com.cydalia.mep.p2p.feature.payment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import com.cydalia.mep.common.analytics.ScreenView
import com.cydalia.mep.p2p.TealiumTracker
import com.cydalia.mep.p2p.components.viewModelActivity.ViewModelActivity
import com.cydalia.mep.p2p.components.views.ViewConfigurator
import com.cydalia.mep.p2p.feature.enroll.PsdSigningCommit
import com.cydalia.mep.p2p.feature.login.AuthErrorMapper
import com.cydalia.mep.p2p.feature.login.SessionTimeoutException
import com.cydalia.mep.p2p.feature.main.MainUserProfileObserver
import com.cydalia.mep.p2p.feature.main.views.DialogActions
import com.cydalia.mep.p2p.feature.mydetails.views.ObservableFieldUpdater
import com.cydalia.mep.p2p.feature.notification.NotificationResultMapper
import com.cydalia.mep.p2p.feature.psd2.Psd2Exception2
import com.cydalia.mep.p2p.feature.psd2.Psd2FailureException
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.feature.recipient.ContactsData
import com.cydalia.mep.p2p.feature.recipient.RecipientLoader
import com.cydalia.mep.p2p.service.AppSettings
import com.cydalia.mep.p2p.utils.android.OkAction
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.PageState
import com.cydalia.mep.ui.components.Screen
import com.cydalia.mep.ui.components.viewSwitcher
import com.cydalia.mep.ui.components.binding.ObservableData
import com.urbanairship.util.n
import fi.cydalia.mep.p2p.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Payment flow for one PaymentType (SEND, REQUEST or CONFIRM_REQUEST). The screen shown at each
 * moment follows the view model's OperationStatus.
 */
class ActivityPayment : ViewModelActivity() {

    lateinit var viewModel: PaymentViewModel
    lateinit var balanceViewModel: PaymentPresenter
    lateinit var service: AppSettings

    /** The balance model under the name the injector gives it. */
    var presenter: PaymentPresenter
        get() = balanceViewModel
        set(value) {
            balanceViewModel = value
        }

    val settingsManager: AppSettings get() = service
    val navigator: Navigator get() = launcher
    val contactModel: RecipientLoader get() = recipientRepository
    val currentUserViewModel: MainUserProfileObserver get() = mainState
    val accountAdder: org.altbeacon.beacon.service.g get() = beaconManager
    val authErrorAnnotator: AuthErrorMapper get() = loginState

    /** For the Kotlin callers that ask by the getter's name; Java reaches the properties' own getters. */
    @JvmName("viewModelOf")
    fun getViewModel() = viewModel

    @JvmName("launcherOf")
    fun getLauncher() = launcher

    /** The contacts to pick the recipient from, loaded by the recipient model. */
    fun loadRecipientData(model: RecipientLoader): ObservableData<ContactsData> = getDataFor(model)

    /** Runs the flow on what the current screen has committed to the state. */
    suspend fun sendPayment() = withContext(Dispatchers.Main) {
        viewModel.updateState { it }
    }
    lateinit var recipientRepository: RecipientLoader
    lateinit var analytics: TealiumTracker
    lateinit var mainState: MainUserProfileObserver
    var flowController: com.google.android.material.datepicker.c? = null
    lateinit var beaconManager: org.altbeacon.beacon.service.g
    lateinit var loginState: AuthErrorMapper
    lateinit var preLoadedInfo: PaymentInfo
    lateinit var type: PaymentType

    /**
     * Reads PaymentInfo from the "DATA" extra. A missing extra, a value of the wrong class or a
     * null type finishes the activity and returns early, leaving preLoadedInfo and type
     * unassigned.
     */
    fun loadPaymentFromIntent(intent: Intent?) {
        val intentData = intent?.extras?.getSerializable("DATA") as? PaymentInfo
        if (intentData?.type == null) {
            finish()
            return
        }
        preLoadedInfo = intentData
        // type was checked non-null just above; the !! only restates that check.
        type = intentData.type!!
    }

    /**
     * Every view is built by ActivityPaymentFunction on first access; the number picks which view
     * is built.
     */
    val sendButtonView by lazy(PaymentViewBuilder(this, 18))
    val requestButtonView by lazy(PaymentViewBuilder(this, 21))
    val confirmButtonView by lazy(PaymentViewBuilder(this, 22))
    val recipientView by lazy(PaymentViewBuilder(this, 23))
    val pageState = ObservableData(PageState.NOT_LOADED)
    val detailsView by lazy(PaymentViewBuilder(this, 0))
    val reviewView by lazy(PaymentViewBuilder(this, 1))
    val doneView by lazy(PaymentViewBuilder(this, 2))
    val inviteView by lazy(PaymentViewBuilder(this, 3))
    val ibanView by lazy(PaymentViewBuilder(this, 4))
    val contactLayout by lazy(PaymentViewBuilder(this, 5))
    val accountView by lazy(PaymentViewBuilder(this, 19))
    val errorView by lazy(PaymentViewBuilder(this, 20))

    /**
     * Each call returns a new ObservableData seeded with the current state and kept in step by a
     * listener on stateHolder. Nothing here removes that listener, so every call adds one more.
     */
    fun observeStatus(): ObservableData<OperationStatus> {
        val paymentState = viewModel.stateHolder
        val status = ObservableData(n.l(paymentState.get()))
        paymentState.onChange(ObservableFieldUpdater(status, 5))
        return status
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadPaymentFromIntent(intent)
        if (!::type.isInitialized) return
        // A saved "modelState" wins over the launch extra, so a recreated activity continues from
        // where it was instead of restarting the flow.
        val initialState = savedInstanceState?.getSerializable("modelState") ?: preLoadedInfo
        viewModel.state.set(initialState as PaymentInfo)
        val paymentStateHolder = viewModel.stateHolder
        val observableStatus = ObservableData(n.l(paymentStateHolder.get()))
        paymentStateHolder.onChange(ObservableFieldUpdater(observableStatus, 3))
        observableStatus.onChange(PaymentUiAction(this, 0))

        // Exhaustive over PaymentType, so a new type needs a header here.
        val title = when(type) {
            PaymentType.SEND -> R.string.send_payment_header
            PaymentType.REQUEST -> R.string.request_payment_header
            PaymentType.CONFIRM_REQUEST -> R.string.confirm_payment_request_header
        }
        setTitle(title)

        lifecycle.addObserver(viewModel)
        lifecycle.addObserver(balanceViewModel)
        // Only SEND and REQUEST get screen tracking. CONFIRM_REQUEST leaves flowController null,
        // which onResume checks. REQUEST passes null where SEND has an "unknown" screen.
        flowController = when (type) {
            PaymentType.SEND -> com.google.android.material.datepicker.c(
                analytics,
                ScreenView("/send-select-contact"),
                ScreenView("/send-confirmation"),
                ScreenView("/send-success"),
                ScreenView("/send-fail"),
                ScreenView("/send-unknown"),
                observeStatus(),
                viewModel.stateHolder)
            PaymentType.REQUEST -> com.google.android.material.datepicker.c(
                analytics,
                ScreenView("/request-select-contact"),
                ScreenView("/request-confirmation"),
                ScreenView("/request-success"),
                ScreenView("/request-fail"),
                null,
                observeStatus(),
                viewModel.stateHolder)
            else -> null
        }
        // Looked up before the switcher is built because the ENTER_ACCOUNT_IBAN screen takes this
        // field as an argument.
        val ibanEditText = (ibanView as View).findViewById<EditText>(R.id.iban)
        val signingInProgress = setOf(
            OperationStatus.PERFORM_OPERATION,
            OperationStatus.SIGNING_IN_PROGRESS,
            OperationStatus.POOLING_SIGNING_STATUS,
            OperationStatus.PSD2_SIGNING_IN_PROGRESS)
        // Maps each status to the view shown for it. Many statuses share contactLayout, including
        // every status in signingInProgress.
        viewSwitcher(
            observeStatus(), listOf(
                Screen(setOf(
                    OperationStatus.FETCH_EXTRA_SERVER_DATA,
                    OperationStatus.FETCH_PROFILE_DATA,
                    OperationStatus.ENTER_ID,
                    OperationStatus.ENTER_SENDER,
                    OperationStatus.ENTER_TYPE,
                    OperationStatus.VALIDATE_RECIPIENT,
                    OperationStatus.VALIDATE_BANK_ACCOUNT,
                    OperationStatus.CHECKING_FIRST_TIME_CHATTING,
                    OperationStatus.NEEDS_SIGNING,
                    OperationStatus.NEEDS_PSD2_SIGNING,
                    OperationStatus.PERFORM_OPERATION), contactLayout as DeclarativeLinearLayout),
                Screen(OperationStatus.CATASTROPHIC_ERROR, errorView as View),
                Screen(OperationStatus.ENTER_RECIPIENT, recipientView as View, onLeave = PaymentViewBuilder(this, 6)),
                Screen(OperationStatus.INVITE_RECIPIENT, inviteView as View),
                Screen(OperationStatus.SELECT_ACCOUNT, accountView as View),
                Screen(OperationStatus.ENTER_ACCOUNT_IBAN, ibanView as View, androidx.activity.e(20, ibanEditText), PaymentViewBuilder(this, 7)),
                Screen(OperationStatus.ENTER_DETAILS, detailsView as DeclarativeLinearLayout, PaymentViewBuilder(this, 8), PaymentViewBuilder(this, 9)),
                Screen(OperationStatus.REVIEW_INFORMATION, reviewView as View),
                Screen(signingInProgress, contactLayout as DeclarativeLinearLayout),
                Screen(OperationStatus.DONE, doneView as DeclarativeLinearLayout)
            )
        ).layoutParams(NotificationResultMapper(2))

        val paymentState = viewModel.stateHolder
        val observablePaymentInfo = ObservableData(n.l(paymentState.get()))
        paymentState.onChange(ObservableFieldUpdater(observablePaymentInfo, 4))
        observablePaymentInfo.onChange(PaymentUiAction(this, 1))
        observeStatus().onChange(PaymentUiAction(this, 2))
    }

    override fun onResume() {
        super.onResume()
        // Tracking runs on every resume, not only on first creation.
        val controller = flowController
        if (controller != null) {
            (controller.a_2 as TealiumTracker).track(PaymentLambda(3, controller))
        }
    }

    /**
     * requestCode is the value passed when the signing screen was started; 4322 and 5432 must stay
     * equal to those values.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            // PSD2 authorization result
            4322 -> when (resultCode) {
                RESULT_OK -> {
                    // A missing status or code is sent as an empty string. A result with no extras
                    // changes nothing.
                    intent?.extras?.let {
                        viewModel.updateState((PsdSigningCommit(
                            1,
                            it.getString("psd2SigningResponseStatus") ?: "",
                            it.getString("psd2SigningResponseCode") ?: "")) as (PaymentInfo) -> PaymentInfo)
                    }
                }
                // A cancel without a "signingError" extra passes null, which handleError sends to
                // the generic branch.
                RESULT_CANCELED -> handleError(intent?.getSerializableExtra("signingError") as Throwable?)
            }
            5432 -> when (resultCode) {
                RESULT_OK -> viewModel.updateState(ViewConfigurator(intent, 24, this) as (PaymentInfo) -> PaymentInfo)
                RESULT_CANCELED -> handleError(intent?.getSerializableExtra("signingError") as Throwable?)
            }
        }
    }

    /**
     * Session timeout and PSD2 failure restart the flow. Psd2Exception2 gets its own state update.
     * Any other error, null included, goes to the generic update.
     */
    fun handleError(t: Throwable?) {
        when (t) {
            is SessionTimeoutException -> relaunchWithPreloadedInfo()
            is Psd2FailureException -> relaunchWithPreloadedInfo()
            is Psd2Exception2 -> viewModel.updateState(PaymentUiAction(this, 3) as (PaymentInfo) -> PaymentInfo)
            else -> viewModel.updateState(ViewConfigurator(this, 25, t) as (PaymentInfo) -> PaymentInfo)
        }
    }

    /**
     * Finishes, then starts a new instance carrying the current state with detailsSet taken from
     * the launch info. Throws if stateHolder holds null.
     */
    fun relaunchWithPreloadedInfo() {
        finish()
        val launcher = getLauncher()
        val info = viewModel.stateHolder.get()!!.copy(
            detailsSet = preLoadedInfo.detailsSet)
        val context: Context = launcher.context
        val intent = Intent(context, ActivityPayment::class.java)
        // NEW_TASK lets a context that is not an activity start the screen. CLEAR_TOP removes
        // activities above an existing instance.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("DATA", info)
        context.startActivity(intent)
    }

    override fun onStop() {
        super.onStop()

        // The result is set to canceled every time the screen stops.
        setResult(RESULT_CANCELED)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.payment_menu, menu)
        // A new listener is added each time the menu is created; it updates this menu on every
        // state change.
        viewModel.stateHolder.onChange { info: PaymentInfo ->
            menu.findItem(R.id.more)?.isVisible = !info.personalMessage.isNullOrBlank()
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.more -> {
                val state = viewModel.stateHolder.get()
                // the OK action dismisses the dialog through this reference
                val dialogRef = Ref.ObjectRef<Dialog>()
                val dialog = no.nordicsemi.android.support.v18.scanner.b.h(
                    this,
                    getString(R.string.payment_request_details_title),
                    state!!.personalMessage,
                    true,
                    OkAction(android.R.string.ok, DialogActions(dialogRef, 2)),
                    null)
                dialogRef.element = dialog
                dialog.show()
                true
            }
            android.R.id.home -> {
                val state = n.l(viewModel.stateHolder.get())
                // Up is consumed in all cases: ignored when the state allows neither going back
                // nor finishing, finishes in a final state, and otherwise acts as back.
                if (state.canGoBack || state.isFinal) {
                    if (n.l(viewModel.stateHolder.get()).isFinal) {
                        finish()
                        true
                    } else {
                        onBackPressed()
                        true
                    }
                } else {
                    true
                }
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        val state = n.l(viewModel.stateHolder.get())
        // Back is ignored while the state neither allows going back nor is final. In a final state
        // back finishes the screen, as Up does.
        if (!state.canGoBack && !state.isFinal) {
            return
        }
        if (!n.l(viewModel.stateHolder.get()).isFinal) {
            val model = viewModel
            // The queue is emptied first, so no pending action is applied after the step changes.
            model.actionQueue.clear()
            val navigation = model.navigation
            val backStack = navigation.backStack
            // step back to the previous screen, or leave when there is none
            val previous = if (backStack.isEmpty()) null else backStack[backStack.size - 1]
            if (previous != null) {
                backStack.removeAt(backStack.size - 1)
            }
            if (previous == null) {
                super.onBackPressed()
                return
            }
            // Both the stored step and the observable step are set so that observers and
            // navigation agree.
            navigation.currentStep = previous
            navigation.observableStep.set(previous)
        } else finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only preLoadedInfo and type are replaced. The view model state and the title are left as
        // they were.
        loadPaymentFromIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under "modelState", the key that onCreate reads first.
        outState.putSerializable("modelState", viewModel.state.get())
    }
}
