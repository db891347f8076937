/*
 * Builds parts of several screens, one branch per selector value. Each instance holds up to three
 * captured values in first, second and third, and invoke casts them, and its single argument, to
 * the types that branch expects. Most branches take a layout or view, add children or set
 * properties, bind them to observable data, then return Unit. Selector 16 instead returns a Single
 * of the payment, and the else branch returns what createTabs returns. The captured values are
 * typed Any?, so the constructor used and the selector must agree, or a cast fails with
 * ClassCastException only when invoke runs.
 */
package com.cydalia.mep.p2p.components.views

import com.cydalia.mep.p2p.feature.login.LoginActionHandler
import com.cydalia.mep.p2p.feature.login.LoginScreenContent
import com.cydalia.mep.p2p.feature.main.DismissAction
import com.cydalia.mep.p2p.feature.main.MainEventHandler
import com.cydalia.mep.p2p.feature.main.views.HeaderLayoutBuilder
import com.cydalia.mep.p2p.feature.main.views.ViewAnimations
import com.cydalia.mep.p2p.feature.psd2.PSD2ViewBuilder
import com.cydalia.mep.app.common.utils.ActionHandler
import com.cydalia.mep.npay.nasa.DispatchingLambda
import com.cydalia.mep.npay.nasa.LambdaConsumer
import com.cydalia.mep.p2p.TealiumTracker
import com.cydalia.mep.p2p.feature.enroll.views.EnrollFunctionAdapter
import com.cydalia.mep.p2p.feature.login.views.LoginButtonInitializer
import com.cydalia.mep.p2p.feature.login.views.LoginLayoutInitializer
import com.cydalia.mep.p2p.feature.login.views.NavigationAction
import com.cydalia.mep.p2p.feature.main.MainLayoutParams
import com.cydalia.mep.p2p.feature.main.views.DialogActions
import com.cydalia.mep.p2p.feature.main.views.RequestViewStyler
import com.cydalia.mep.p2p.feature.payment.FunctionConsumer
import com.cydalia.mep.p2p.feature.payment.views.ActionInvoker
import com.cydalia.mep.p2p.feature.payment.views.ContactViewAction
import com.cydalia.mep.p2p.feature.payment.views.PaymentObservableMapper
import com.cydalia.mep.p2p.feature.payment.views.PaymentViewConfigurator
import com.cydalia.mep.p2p.feature.payment.views.PaymentViewStyler
import com.cydalia.mep.p2p.utils.android.CancelAction
import com.cydalia.mep.p2p.utils.android.OkAction
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.text.InputType
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.feature.about_app.AboutAppLayoutParams
import com.cydalia.mep.p2p.feature.add_account.AddAccountLambda
import com.cydalia.mep.p2p.feature.enroll.ActivityEnrollment
import com.cydalia.mep.p2p.feature.enroll.EnrollmentCallbacks
import com.cydalia.mep.p2p.feature.enroll.EnrollmentInput
import com.cydalia.mep.p2p.feature.enroll.EnrollmentMapper
import com.cydalia.mep.p2p.feature.enroll.EnrollmentStatus
import com.cydalia.mep.p2p.feature.enroll.EnrollmentObserver
import com.cydalia.mep.p2p.feature.enroll.EnrollmentViewState
import com.cydalia.mep.p2p.feature.enroll.views.EnrollLayoutParams
import com.cydalia.mep.p2p.feature.enroll.views.EnrollParamsLambda
import com.cydalia.mep.p2p.feature.enroll.views.EnrollTextLambda
import com.cydalia.mep.p2p.feature.enroll.views.PhoneNumberSync
import com.cydalia.mep.p2p.feature.main.MainState
import com.cydalia.mep.p2p.feature.main.Chat
import com.cydalia.mep.p2p.feature.main.MainScreenMapper
import com.cydalia.mep.p2p.feature.main.MainTab
import com.cydalia.mep.p2p.feature.main.views.NavigationDrawerItems
import com.cydalia.mep.p2p.feature.main.views.MainScreenBuilder
import com.cydalia.mep.p2p.feature.mydetails.views.MyDetailsMapper
import com.cydalia.mep.p2p.feature.payment.PaymentActions
import com.cydalia.mep.p2p.feature.payment.PaymentData
import com.cydalia.mep.p2p.feature.payment.PaymentEvent
import com.cydalia.mep.p2p.feature.payment.PaymentEventImmediate
import com.cydalia.mep.p2p.feature.payment.PaymentStepFunction
import com.cydalia.mep.p2p.feature.payment.PaymentStage
import com.cydalia.mep.p2p.feature.payment.PaymentType
import com.cydalia.mep.p2p.feature.payment.PaymentViewLambda
import com.cydalia.mep.p2p.feature.payment.PaymentViewModel
import com.cydalia.mep.p2p.feature.payment.views.PaymentSummaryState
import com.cydalia.mep.p2p.model.json.AccessToken
import com.cydalia.mep.ui.components.setClickable_
import com.cydalia.mep.ui.components.setVisible
import com.cydalia.mep.ui.components.setBackgroundColor_
import com.cydalia.mep.ui.components.setChecked_
import com.cydalia.mep.ui.components.setEnabled_
import com.cydalia.mep.ui.components.setFont
import com.cydalia.mep.ui.components.setPadding
import com.cydalia.mep.ui.components.setText_
import com.cydalia.mep.ui.components.setVisible_
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeFrameLayout
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.DeclarativeRelativeLayout
import com.cydalia.mep.ui.components.Page
import com.cydalia.mep.ui.components.Screen
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.Optional
import com.cydalia.mep.ui.components.button
import com.cydalia.mep.ui.components.createTabs
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.frameLayout
import com.cydalia.mep.ui.components.horizontalLayout
import com.cydalia.mep.ui.components.imageView
import com.cydalia.mep.ui.components.keyboardVisibilityObservable
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.backgroundColor_
import com.cydalia.mep.ui.components.setBorders
import com.cydalia.mep.ui.components.isChecked_
import com.cydalia.mep.ui.components.isClickable_
import com.cydalia.mep.ui.components.isEnabled_
import com.cydalia.mep.ui.components.font
import com.cydalia.mep.ui.components.padding
import com.cydalia.mep.ui.components.text_
import com.cydalia.mep.ui.components.isVisible
import com.cydalia.mep.ui.components.isVisible_
import com.cydalia.mep.ui.components.space
import com.cydalia.mep.ui.components.textColor
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.verticalLayout
import com.cydalia.mep.ui.components.viewSwitcher
import fi.cydalia.mep.p2p.R
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import java.lang.ref.WeakReference

/**
 * View builder lambdas of several screens, dispatched by [selector].
 */
@Suppress("UNCHECKED_CAST")
class DeclarativeViewBuilder : (Any?) -> Any? {
    /**
     * Chooses the branch of invoke and is fixed at construction; 0 to 23 each have a branch and
     * any other value falls to the tab-building else branch.
     */
    val selector: Int
    /**
     * The captured values' types depend on selector and are cast unchecked in invoke, so a
     * mismatch shows up only as a ClassCastException when that branch runs.
     */
    val second: Any?
    val third: Any?
    val first: Any?

    constructor(context: Context, frameLayout: DeclarativeFrameLayout, onDismiss: () -> Unit) {
        // This constructor always selects branch 1, the bottom sheet setup, with the frame layout
        // as second, the dismiss callback as third and the context as first.
        selector = 1
        second = frameLayout
        third = onDismiss
        first = context
    }

    /**
     * Runs the branch picked by selector on p1, whose own type also depends on selector (a layout,
     * view, event, URL string or payment).
     */
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            // Selector 0: a horizontally centred column with 24 dp padding, an image, a text bound
            // to the data in second and a button built around the retry callback in third.
            0 -> {
                val layout = p1 as DeclarativeLinearLayout
                layout.setGravity(Gravity.CENTER_HORIZONTAL)
                val context = first as Context
                val dip = context.dip(24)
                layout.setPadding(Bounds(horizontal = dip))
                layout.setBackgroundColor(context.getColor(R.color.veryLightPinkTwo))
                layout.space()
                // layoutParams is called with the layout as receiver, which needs this with block;
                // each new child gets its params from the lambda passed here.
                with(layout) {
                    context.imageView(ActionHandler(20)).layoutParams(ViewStyler(1, context))
                    val data = second as ObservableData<*>
                    context.textView(DataTextViewLambda(data, 0)).layoutParams(LayoutParamsLambda(2, context))
                    layout.space()
                    val retryAction = third as () -> Unit
                    context.button(ActionViewLambda(context, retryAction, 0)).layoutParams(LayoutParamsLambda(3, context))
                }
                Unit
            }
            // Selector 1: makes the frame layout the dialog's content and hands the keyboard
            // subscription and handler to the dialog's dismiss, cancel and show listeners.
            1 -> {
                val dialog = p1 as BottomSheetDialog
                val layout = second as DeclarativeFrameLayout
                dialog.setContentView(layout)
                val keyboardHandler = SheetKeyboardHandler(dialog)
                // Keeps the bottom sheet in sync with the soft keyboard
                val observable = layout.keyboardVisibilityObservable()
                val onKeyboardChange = DispatchingLambda(5, dialog)
                val onNext = LambdaConsumer(onKeyboardChange, 13)
                val onError = ActionHandler(25)
                // The error consumer is passed explicitly, so an error from the keyboard stream
                // goes to it rather than to RxJava's missing-handler path; the returned disposable
                // is handed to the dismiss and cancel listeners.
                val disposable = observable.subscribe(onNext, FunctionConsumer(onError, 0))
                // The layout, disposable and handler reach the dismiss and cancel listeners only
                // as weak references, so those listeners, stored on the dialog, do not by
                // themselves keep them reachable.
                val layoutReference = WeakReference(layout)
                val disposableReference = WeakReference(disposable)
                val handlerReference = WeakReference(keyboardHandler)
                val onDismiss = third as () -> Unit
                val context = first as Context
                // Dismiss and cancel get listeners built from the same callback, references and
                // context, so both ways of closing the sheet reach the same arguments.
                dialog.setOnDismissListener(SheetDismissListener(onDismiss, handlerReference, disposableReference, context, layoutReference))
                dialog.setOnCancelListener(SheetCancelListener(onDismiss, handlerReference, disposableReference, context, layoutReference))
                // Unlike the other two listeners, the show listener holds the layout and keyboard
                // handler directly.
                dialog.setOnShowListener(SheetShowListener(layout, keyboardHandler))
                Unit
            }
            // Selector 2: a frame whose background colour follows the data in second, holding an
            // image built from the data in third.
            2 -> {
                val layout = p1 as DeclarativeFrameLayout
                layout.setBackgroundColor_(second as IReadOnlyObservableData<Int>)
                val imageData = third as IReadOnlyObservableData<*>
                val imageBuilder = ObservableImageLambda(imageData, 0)
                val context = first as Context
                val view = context.imageView(imageBuilder)
                // Starts the progress animation if the drawable is animated
                val drawable = view.drawable
                // Only the AndroidX compat and the platform animated vector drawable are started;
                // any other drawable, or none, is left as is. The check runs once, on the drawable
                // present right after the view is built.
                if (drawable is AnimatedVectorDrawableCompat) {
                    (view.drawable as AnimatedVectorDrawableCompat).start()
                } else if (drawable is AnimatedVectorDrawable) {
                    (view.drawable as AnimatedVectorDrawable).start()
                }
                with(layout) {
                    view.layoutParams(LayoutParamsLambda(11, context))
                }
                Unit
            }
            // Selector 3: on the enrolment activity in first, adds a view switcher built from the
            // status data in second and the screen list in third, then attaches the activity's
            // content and overlay layouts.
            3 -> {
                val layout = p1 as DeclarativeFrameLayout
                val enrollment = first as ActivityEnrollment
                with(layout) {
                    // The casts below fail unless the activity's contentLayout is a linear layout
                    // and its overlayLayout a frame layout; the overlay is attached last.
                    enrollment.viewSwitcher(second as ObservableData<EnrollmentStatus>, third as List<Screen<EnrollmentStatus>>)
                            .layoutParams(AboutAppLayoutParams(12))
                    (enrollment.contentLayout as DeclarativeLinearLayout).layoutParams(AboutAppLayoutParams(13))
                    (enrollment.overlayLayout as DeclarativeFrameLayout).layoutParams(AboutAppLayoutParams(14))
                }
                Unit
            }
            // Selector 4: a single-line, centred phone number field tied to the enrolment input in
            // third and enabled by the view state in second.
            4 -> {
                val text = p1 as EditText
                text.gravity = Gravity.CENTER
                text.textSize = 18.0f
                text.maxLines = 1
                text.setSingleLine(true)
                // The key listener accepts only digits and '+'.
                text.keyListener = DigitsKeyListener.getInstance("0123456789+")
                text.inputType = InputType.TYPE_CLASS_PHONE
                val context = first as Context
                text.hint = context.getString(R.string.phone_number_text_hint)
                // A fixed id lets the platform save and restore the field's state and lets other
                // code find the field.
                text.id = R.id.phone_number_input
                val enrollmentInput = third as IObservableData<EnrollmentInput>
                // phoneNumber starts from the input's current value; each side then registers a
                // listener that holds the other, so a change on either side is passed across.
                val phoneNumber = ObservableData(enrollmentInput.get().value)
                phoneNumber.onChange(AddAccountLambda(enrollmentInput, 2))
                enrollmentInput.onChange(PhoneNumberSync(phoneNumber))
                text.setText_(phoneNumber)
                val state = second as IReadOnlyObservableData<EnrollmentViewState>
                // The field is editable unless the enrolment itself set the value, and follows later
                // state changes.
                val enabled = ObservableData(state.get().source != EnrollmentObserver.instance)
                state.onChange(EnrollmentMapper(enabled, 7))
                text.setEnabled_(enabled)
                // The default background is removed so that the 1 dp bottom border set below is
                // the only underline.
                text.background = null
                val dip = context.dip(1)
                text.setBorders(Bounds(bottom = dip), context.getColor(R.color.warmGrayTwo))
                Unit
            }
            // Selector 5: the resend verification code link, clickable only while the boolean in
            // second allows it.
            5 -> {
                val view = p1 as TextView
                view.id = R.id.resend
                val callbacks = third as EnrollmentCallbacks
                view.onClick(androidx.activity.e(5, callbacks))
                val context = first as Context
                view.textColor = context.getColor(R.color.lightRoyalBlue)
                view.text = context.getString(R.string.resend_verification_code)
                view.setClickable_(second as ObservableData<Boolean>)
                Unit
            }
            // Selector 6: a centred row with an optional cancel button and an ok button. A null
            // third leaves only the ok button; otherwise cancel is added first, so it comes before
            // ok.
            6 -> {
                val layout = p1 as DeclarativeLinearLayout
                layout.setGravity(Gravity.CENTER)
                val context = first as Context
                val cancelAction = third as (() -> Unit)?
                with(layout) {
                    if (cancelAction != null) {
                        context.button(ActionViewLambda(context, cancelAction, 2)).layoutParams(EnrollLayoutParams(7, context))
                    }
                    val okAction = second as () -> Unit
                    context.button(ActionViewLambda(context, okAction, 3)).layoutParams(EnrollLayoutParams(3, context))
                }
                Unit
            }
            // Selector 7: the login screen's actions, one button for the login content in second,
            // two for the navigator in third, and a text between them.
            7 -> {
                val layout = p1 as DeclarativeLinearLayout
                val context = first as Context
                val loginCallbacks = second as LoginScreenContent
                with(layout) {
                    context.button(ViewConfigurator(context, 7, loginCallbacks)).layoutParams(LoginLayoutInitializer(2, context))
                    layout.space()
                    val navigator = third as Navigator
                    context.button(LoginButtonInitializer(context, navigator, 0)).layoutParams(EnrollParamsLambda(20))
                    context.textView(LoginLayoutInitializer(3, context)).layoutParams(LoginLayoutInitializer(4, context))
                    context.button(DispatchingLambda(17, navigator)).layoutParams(LoginLayoutInitializer(5, context))
                }
                Unit
            }
            // Selector 8: the login button, whose click is built from the handler in third and the
            // data in second.
            8 -> {
                val view: TextView = p1 as Button
                view.text = (first as Context).getString(R.string.login)
                val controller = third as LoginActionHandler
                val data = second as ObservableData<*>
                view.onClick(ClickActionLambda(controller, 4, data))
                Unit
            }
            9 -> {
                val button = p1 as Button
                // Hidden until the bound visibility takes over; the button shows while the chat's
                // latest transaction is a pending debit, and is updated on every chat change.
                button.setVisible(false)
                val state = second as IReadOnlyObservableData<Chat>
                val visible = ObservableData(MainScreenMapper.isPendingDebitTransaction(state.get().latestTransaction))
                state.onChange(EnrollmentMapper(visible, 26))
                button.setVisible_(visible)
                val context = first as Context
                button.text = context.getString(R.string.open)
                button.textColor = -1
                button.textSize = 14.0f
                button.backgroundTintList = context.getColorStateList(R.color.coolBlue)
                button.elevation = 0.0f
                val actions = third as MainEventHandler
                // The click lambda is given the chat state data itself, not the single value read
                // above for the first visibility.
                button.onClick(ClickActionLambda(actions, 5, state))
                Unit
            }
            // Selector 10: loads the image at the URL in p1 into the image view in third, sending
            // the token's bearer value in an Authorization header.
            10 -> {
                val url = p1 as String
                val token = first as AccessToken?
                val bearer = token?.bearer ?: ""
                // LazyHeaders attaches the header to the request Glide makes for this URL.
                val headers = LazyHeaders.Builder()
                        .addHeader("Authorization", bearer)
                        .build()
                // GlideUrl's cache key is built from the URL string alone, so images for one URL
                // share a cache entry regardless of the header.
                val glideUrl = GlideUrl(url, headers)
                // Glide is given the relative layout's context and ties the request to the
                // lifecycle it derives from that context.
                val context = (second as DeclarativeRelativeLayout).context
                val imageView = third as ImageView
                // Centre-crop fills the image view and cuts off what overflows; the result
                // cross-fades in.
                Glide.with(context)
                        .load(glideUrl)
                        .transform(CenterCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView)
                Unit
            }
            // Selector 11: the payment history host, with progress, error, empty and content views
            // chosen by the switcher from the data in second.
            11 -> {
                val layout = p1 as DeclarativeFrameLayout
                val historyContent = third as MainScreenBuilder
                // historyContent is invoked here for the progress view and also passed to the
                // content frame's builder.
                val progressView = historyContent.invoke() as View
                val context = first as Context
                val errorLayout = context.verticalLayout(HeaderLayoutBuilder(context, R.drawable.symbol_warning,
                        R.string.payment_history_not_loaded_text_1, R.string.payment_history_not_loaded_text_2, 0))
                val emptyLayout = context.verticalLayout(HeaderLayoutBuilder(context, R.drawable.symbol_bell,
                        R.string.payment_history_empty_title, R.string.payment_history_empty_text, 0))
                val contentLayout = context.frameLayout(ContextViewLambda(historyContent, 14, context))
                // All four candidate views and the host layout go to the switcher, which is
                // registered for changes of the data in second and is not run here.
                val switcher = ViewStateSwitcher(progressView, errorLayout, emptyLayout, contentLayout, layout, 1)
                (second as ObservableData<*>).onChange(switcher)
                Unit
            }
            // Selector 12: a payment event handler. An immediate event passes true, 200 and 0 to
            // animateVisibility; any other passes false, 300 and 4000.
            12 -> {
                val event = p1 as PaymentEvent
                val immediate = event is PaymentEventImmediate
                val messages = third as ArrayList<*>
                val view = first as TextView
                val layout = second as DeclarativeFrameLayout
                if (immediate) {
                    ViewAnimations.animateVisibility(view, layout, messages, true, 200L, 0L)
                } else {
                    ViewAnimations.animateVisibility(view, layout, messages, false, 300L, 4000L)
                }
                Unit
            }
            // Selector 13: the navigation drawer with contact, about and logout items added in
            // that order, inside 38 dp padding.
            13 -> {
                val layout = p1 as DeclarativeLinearLayout
                val context = first as Context
                val dip = context.dip(38)
                layout.setPadding(Bounds(dip))
                val navigator = second as Navigator
                NavigationDrawerItems.addItem(layout, R.id.contact_us, R.string.navigation_drawer_action_contact,
                        NavigationAction(navigator, 3))
                NavigationDrawerItems.addItem(layout, R.id.about_app, R.string.navigation_drawer_action_about_app,
                        NavigationAction(navigator, 4))
                // The holder lets DialogActions, built before the dialog exists, reach it later:
                // the cancel handler and the logout item get the holder, and element is filled in
                // afterwards.
                val dialogRef = Ref.ObjectRef<Any?>()
                val session = third as TealiumTracker
                val logoutAction = ClickActionLambda(session, 8, navigator)
                val layoutContext = layout.context
                val message = context.getString(R.string.dialog_logout_confirmation_text)
                val confirmAction = OkAction(R.string.pin_logout_dialog_confirm, logoutAction)
                val cancelHandler = DialogActions(dialogRef, 0)
                // The dialog is built once, when the drawer is built, not on each logout tap; its
                // confirm action is the logout lambda built from the session and navigator.
                dialogRef.element = no.nordicsemi.android.support.v18.scanner.b.h(layoutContext, message, null, true,
                        confirmAction, CancelAction(android.R.string.cancel, cancelHandler))
                // The logout item gets the same holder, so it acts on that one dialog.
                NavigationDrawerItems.addItem(layout, R.id.logout, R.string.navigation_drawer_action_log_out,
                        DialogActions(dialogRef, 1))
                Unit
            }
            // Selector 14: a centred column with two texts, an image driven by the data in second
            // and a button built from the dismiss action in third.
            14 -> {
                val layout = p1 as DeclarativeLinearLayout
                layout.setGravity(Gravity.CENTER)
                val context = first as Context
                with(layout) {
                    context.textView(RequestViewStyler(0, context)).layoutParams(RequestViewStyler(1, context))
                    val data = second as ObservableData<*>
                    // The same data in second feeds both this text and the image builder.
                    context.textView(DataTextViewLambda(data, 7)).layoutParams(MainLayoutParams(29))
                    context.imageView(PaymentViewBuilder(data, context, 4)).layoutParams(RequestViewStyler(2, context))
                    val callbacks = third as DismissAction
                    context.button(ViewConfigurator(context, 16, callbacks)).layoutParams(RequestViewStyler(3, context))
                }
                Unit
            }
            // Selector 15: a switch whose text follows second and whose checked state follows
            // first; long text is cut with an ellipsis on a single line.
            15 -> {
                val switchView = p1 as Switch
                switchView.text_ = second as ObservableData<String>
                switchView.ellipsize = TextUtils.TruncateAt.END
                switchView.setSingleLine(true)
                switchView.setLines(1)
                switchView.textSize = 16.0f
                switchView.textColor = -16777216
                switchView.setChecked_(first as ObservableData<Boolean>)
                val listener = third as DispatchingLambda
                // The change listener is built from the lambda in third.
                switchView.setOnCheckedChangeListener(com.google.android.material.chip.a(1, listener))
                Unit
            }
            // Selector 16 returns a Single rather than Unit. The payment is stored in the view
            // model first, then a stage is derived from it to decide between validation and
            // passing the payment on.
            16 -> {
                val payment = p1 as PaymentData
                val viewModel = first as PaymentViewModel
                viewModel.payment.set(payment)
                val stage = com.urbanairship.util.n.l(payment)
                // === compares references: only when the derived stage is the very object in
                // second does the validation in third run; otherwise the payment is emitted
                // unchanged.
                val single: Single<PaymentData> = if (second as PaymentStage === stage) {
                    val validation = (third as (PaymentData) -> Single<PaymentData>).invoke(payment)
                            .subscribeOn(Schedulers.io())
                    val onValid = PaymentStepFunction(viewModel, 0)
                    validation.doOnSuccess(FunctionConsumer(onValid, 3))
                } else {
                    Single.just(payment)
                }
                single
            }
            // Selector 17: the payment summary column, with a title, two rows built from the data
            // in second and a button from the dismiss action in third.
            17 -> {
                val layout = p1 as DeclarativeLinearLayout
                val context = first as Context
                val vertical = context.dip(29)
                val horizontal = context.dip(24)
                layout.setPadding(Bounds(horizontal, vertical))
                with(layout) {
                    context.textView(PaymentViewStyler(1, context)).layoutParams(PaymentViewStyler(2, context))
                    val data = second as ObservableData<*>
                    context.horizontalLayout(PaymentViewBuilder(context, data, 8)).layoutParams(PaymentActions(11))
                    context.horizontalLayout(PaymentViewBuilder(context, data, 9)).layoutParams(PaymentViewStyler(3, context))
                    val callbacks = third as DismissAction
                    context.button(PaymentViewLambda(context, 1, callbacks)).layoutParams(PaymentViewStyler(4, context))
                }
                Unit
            }
            // Selector 18: the summary details button, shown while the summary state's
            // detailsVisible is true and updated on each state change.
            18 -> {
                val button = p1 as Button
                button.id = R.id.payment_summary_details
                val context = first as Context
                button.text = context.getString(R.string.payment_summary_details)
                button.textColor = context.getColor(R.color.darkBlue)
                button.setFont(R.font.cydalia_bold)
                // Colour 0 is fully transparent, so only the bold text shows.
                button.setBackgroundColor(0)
                val state = second as IReadOnlyObservableData<PaymentSummaryState>
                val visible = ObservableData(state.get().detailsVisible)
                state.onChange(MyDetailsMapper(visible, 23))
                button.setVisible_(visible)
                val actions = third as () -> Any?
                button.onClick(androidx.activity.e(23, actions))
                Unit
            }
            // Selector 19: the confirm button, shown when the payment needs consent and is not a
            // request, or when it can be confirmed.
            19 -> {
                val view: TextView = p1 as Button
                view.text = (first as Context).getString(R.string.payment_psd2_confirm)
                val state = second as IReadOnlyObservableData<PaymentData>
                val payment = state.get()
                // requiresConsent is compared with true, so null counts as false. Example:
                // requiresConsent true with type REQUEST makes the first part false, so the button
                // shows only if canConfirm() is true.
                val visible = (payment.requiresConsent == true && payment.type != PaymentType.REQUEST) || payment.canConfirm()
                val visibleData = ObservableData(visible)
                // Only the first value is computed here; later ones come from the mapper on each
                // payment change.
                state.onChange(PaymentObservableMapper(visibleData, 17))
                view.setVisible_(visibleData)
                val action = third as EnrollFunctionAdapter
                view.onClick(ActionInvoker(action, 1))
                Unit
            }
            // Selector 20: a rounded banner with the text in second and a close icon that runs the
            // callback in third, which slides and fades in.
            20 -> {
                val layout = p1 as DeclarativeLinearLayout
                val context = first as Context
                val left = context.dip(16)
                val top = context.dip(6)
                val right = context.dip(8)
                val bottom = context.dip(8)
                layout.padding = Bounds(left = left, top = top, right = right, bottom = bottom)
                layout.setGravity(Gravity.CENTER)
                layout.background = ViewAnimations.createRoundedBackground(context.getColor(R.color.veryLightBlue), 18.0f)
                val text = second as String
                with(layout) {
                    context.textView(PaymentViewLambda(context, text)).layoutParams(PaymentActions(25))
                    val onClose = third as () -> Unit
                    context.imageView(ButtonConfigurer(context, onClose, 4)).layoutParams(PaymentViewConfigurator(14, context))
                }
                // The banner starts 100 px down and fully transparent. The fade to opaque starts
                // at 500 ms and lasts 400 ms, ending at 900 ms, before the slide back to 0 starts
                // at 1000 ms and runs for 800 ms.
                layout.translationY = 100.0f
                layout.animate().translationY(0.0f).setStartDelay(1000L).setDuration(800L)
                layout.alpha = 0.0f
                ObjectAnimator.ofFloat(layout, View.ALPHA, 1.0f).apply { startDelay = 500L; duration = 400L; start() }
                Unit
            }
            // Selector 21: the next button, enabled only while the selection in second is not
            // Optional.None, and updated on each selection change.
            21 -> {
                val view: TextView = p1 as Button
                val selection = second as ObservableData<Optional<*>>
                // Example: a selection of Optional.None gives enabled false; any other Optional
                // gives true.
                val enabled = ObservableData(selection.get() !is Optional.None)
                selection.onChange(PaymentObservableMapper(enabled, 27))
                view.setEnabled_(enabled)
                view.text = (first as Context).getString(R.string.action_next)
                val action = third as EnrollFunctionAdapter
                // The click lambda is given the selection data along with the action in third.
                view.onClick(ClickActionLambda(selection, action, 13))
                Unit
            }
            // Selector 22: a centred column with an image, two texts, and primary and secondary
            // buttons for the callbacks in second and third, with a spacer between the buttons.
            22 -> {
                val layout = p1 as DeclarativeLinearLayout
                val context = first as Context
                val dip = context.dip(24)
                layout.setPadding(Bounds(dip))
                layout.setGravity(Gravity.CENTER_HORIZONTAL)
                with(layout) {
                    context.imageView(ContactViewAction(10)).layoutParams(PaymentViewConfigurator(29, context))
                    context.textView(PSD2ViewBuilder(0, context)).layoutParams(PSD2ViewBuilder(1, context))
                    context.textView(PSD2ViewBuilder(2, context)).layoutParams(PSD2ViewBuilder(3, context))
                    val primaryAction = second as () -> Any?
                    context.button(PaymentViewLambda(context, 6, primaryAction)).layoutParams(PSD2ViewBuilder(4, context))
                    layout.space()
                    val secondaryAction = third as () -> Any?
                    context.button(PaymentViewLambda(context, 7, secondaryAction)).layoutParams(PaymentViewConfigurator(28, context))
                }
                Unit
            }
            // Selector 23: two texts from the strings in second and third; first must be an
            // Activity here, not just a Context.
            23 -> {
                val layout = p1 as DeclarativeLinearLayout
                val firstText = second as String
                val firstTextBuilder = EnrollTextLambda(firstText, 8)
                val activity = first as Activity
                with(layout) {
                    activity.textView(firstTextBuilder).layoutParams(ViewStyler(16, activity))
                    val secondText = third as String
                    // The second text passes no builder to layoutParams, so it gets that call's
                    // defaults.
                    activity.textView(EnrollTextLambda(secondText, 9)).layoutParams()
                }
                Unit
            }
            else -> {
                // Any selector outside 0 to 23 lands here and returns what createTabs returns, not
                // Unit.
                val data = third as IObservableData<MainTab>
                val layout = p1 as DeclarativeLinearLayout
                createTabs(second as List<Page<MainTab>>, first as Context, data, layout)
            }
        }
    }

    /**
     * Stores the context as first, the data as second and value as third, with the caller's
     * selector.
     */
    constructor(context: Context, value: Any?, data: ObservableData<*>, selector: Int) {
        this.selector = selector
        first = context
        third = value
        second = data
    }

    /**
     * Stores the three values in the slots they are named after.
     */
    constructor(first: Any?, second: Any?, third: Any?, selector: Int) {
        this.selector = selector
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Takes second before first; fields are assigned by name, so only the order of arguments
     * differs for callers.
     */
    constructor(second: Any?, first: Any?, third: Any?, selector: Int, swapped: Boolean) {
        this.selector = selector
        this.second = second
        this.first = first
        this.third = third
    }

    /**
     * Puts the optional action in third and value in second, as in branch 6, where a null action
     * leaves out the cancel button.
     */
    constructor(action: (() -> Any?)?, context: Context, value: Any?, selector: Int) {
        this.selector = selector
        third = action
        first = context
        second = value
    }
}
