/*
 * Builds the child views of one of several declarative layouts, chosen by the integer kind, and is
 * invoked with the layout, or in two branches with a value, as its receiver. Each constructor
 * stores its arguments in five untyped fields. The constructors for kinds 2, 4, 5 and 8 fix the
 * kind, and the other two take it from the caller. invoke casts the receiver and those fields back
 * to the types its branch expects. Most branches seed a local ObservableData from a source's
 * current value, register a binder on that source's changes, and then add child views through
 * layoutParams in a fixed order.
 */
package com.cydalia.mep.p2p.components.views

import com.cydalia.mep.p2p.TealiumTracker
import com.cydalia.mep.p2p.feature.main.views.RequestViewStyler
import android.animation.LayoutTransition
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import com.cydalia.mep.app.common.utils.ActionHandler
import com.cydalia.mep.npay.nasa.DispatchingLambda
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.feature.communication.CommunicationActionReference
import com.cydalia.mep.p2p.feature.communication.ObservableBinder
import com.cydalia.mep.p2p.feature.enroll.views.EnrollFunctionAdapter
import com.cydalia.mep.p2p.feature.enroll.views.PaymentScreenLayout
import com.cydalia.mep.p2p.feature.login.views.LoginButtonInitializer
import com.cydalia.mep.p2p.feature.login.views.LoginLayoutInitializer
import com.cydalia.mep.p2p.feature.main.ContentState
import com.cydalia.mep.p2p.feature.main.MainEventHandler
import com.cydalia.mep.p2p.feature.main.MainState
import com.cydalia.mep.p2p.feature.main.MainViewFactory
import com.cydalia.mep.p2p.feature.main.ViewConfigurator
import com.cydalia.mep.p2p.feature.main.views.MainScreenBuilder2
import com.cydalia.mep.p2p.feature.main.views.ObservableDataBinder
import com.cydalia.mep.p2p.feature.main.views.ViewInitializer
import com.cydalia.mep.p2p.feature.mydetails.SelectedItem
import com.cydalia.mep.p2p.feature.mydetails.views.MyDetailsItemBuilder
import com.cydalia.mep.p2p.feature.payment.PaymentActions
import com.cydalia.mep.p2p.feature.payment.PaymentCancelled
import com.cydalia.mep.p2p.feature.payment.PaymentFailure
import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.p2p.feature.payment.PaymentSuccess
import com.cydalia.mep.p2p.feature.payment.PaymentType
import com.cydalia.mep.p2p.feature.payment.PaymentUnknown
import com.cydalia.mep.p2p.feature.payment.PaymentViewBuilder
import com.cydalia.mep.p2p.feature.payment.views.AmountEditText
import com.cydalia.mep.p2p.feature.payment.views.PaymentSummaryLayout
import com.cydalia.mep.p2p.feature.payment.views.PaymentViewStyler
import com.cydalia.mep.p2p.feature.payment.views.StatusPayload
import com.cydalia.mep.ui.components.setBackgroundColor_
import com.cydalia.mep.ui.components.setPadding
import com.cydalia.mep.ui.components.setVisible_
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeFrameLayout
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.addRippleEffect
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.Optional
import com.cydalia.mep.ui.components.binding.merge
import com.cydalia.mep.ui.components.binding.toNullable
import com.cydalia.mep.ui.components.button
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.frameLayout
import com.cydalia.mep.ui.components.imageView
import com.cydalia.mep.ui.components.list.verticalListView
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.backgroundColor_
import com.cydalia.mep.ui.components.padding
import com.cydalia.mep.ui.components.isVisible_
import com.cydalia.mep.ui.components.space
import com.cydalia.mep.ui.components.textColor
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.themeColor
import com.cydalia.mep.ui.components.verticalLayout
import fi.cydalia.mep.p2p.R
import kotlin.jvm.internal.Ref

/**
 * Builds the content of several declarative layouts; [kind] selects which one.
 */
class ViewLayoutBuilder private constructor(
    private val kind: Int,
    private val context0: Any?,
    private val data: Any?,
    private val helper: Any?,
    private val callback: Any?,
    private val dependency: Any?,
) : (Any?) -> Any? {

    /**
     * Fixes kind 4, the titled list of selectable items. Its parameter order differs from the
     * primary constructor, so each argument goes into the field that branch 4 casts it from.
     */
    constructor(
        context0: Context,
        helper: IObservableData<Optional<Any?>>,
        data: ObservableData<List<Any?>>,
        callback: String,
        dependency: (Any?) -> Unit,
    ) : this(4, context0, data, helper, callback, dependency)

    /**
     * The caller supplies the kind, so the values passed must match the casts in that kind's
     * branch of invoke.
     */
    constructor(
        context0: Context,
        data: ObservableData<*>,
        helper: Any?,
        callback: Any?,
        dependency: Function<*>,
        kind: Int,
    ) : this(kind, context0, data, helper, callback, dependency)

    /**
     * Fixes kind 2, whose branch returns a new frame layout rather than filling the receiver.
     */
    constructor(
        data: IReadOnlyObservableData<*>,
        context0: Context,
        helper: CommunicationActionReference,
        callback: EnrollFunctionAdapter,
        dependency: MainEventHandler,
    ) : this(2, context0, data, helper, callback, dependency)

    /**
     * Accepts every value untyped with a caller-chosen kind. Its first three parameters come in
     * the order data, helper, context0, unlike the primary constructor.
     */
    constructor(
        data: Any?,
        helper: Any?,
        context0: Any?,
        callback: Any?,
        dependency: Any?,
        kind: Int,
    ) : this(kind, context0, data, helper, callback, dependency)

    /**
     * Fixes kind 5, a clickable row whose background follows a selected flag.
     */
    constructor(
        helper: (ObservableData<Any?>) -> View,
        data: ObservableData<Any?>,
        callback: ObservableData<Boolean>,
        context0: Context,
        dependency: DispatchingLambda,
    ) : this(5, context0, data, helper, callback, dependency)

    /**
     * Fixes kind 8, which has no branch of its own and is handled by the else branch of invoke.
     */
    constructor(
        helper: Ref.ObjectRef<AmountEditText>,
        context0: Context,
        callback: PaymentInfo,
        data: ObservableData<*>,
        dependency: ObservableData<*>,
    ) : this(8, context0, data, helper, callback, dependency)

    /**
     * In each branch the receiver and fields are cast to concrete types, so a kind paired with
     * values of other types fails with a ClassCastException at the first mismatching cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?): Any? {
        // Every branch returns Unit except branch 2, which returns the frame layout it builds.
        when (kind) {
            0 -> {
                val layout = receiver as DeclarativeLinearLayout
                val source = data as ObservableData<Any?>
                // The helper gets a separate ObservableData seeded with the source's current
                // value, and the next line registers an ObservableSetter on the source's changes
                // with this copy as its target.
                val contentState = ObservableData(source.get())
                source.onChange(ObservableSetter(contentState))
                layout.layoutParams((helper as (Any?) -> Any?).invoke(contentState) as View, ActionHandler(19))
                val context = context0 as Context
                val initializer = callback as ViewInitializer
                val dispatcher = dependency as DispatchingLambda
                // The button is built over the same contentState the helper view received, and is
                // added after that view.
                layout.layoutParams(context.button(ContentBinder(contentState, context, initializer, dispatcher, 0)), ButtonParams(0, context))
                return Unit
            }
            // Here the receiver is a ContentState value, not a layout, and the chosen view
            // replaces whatever the frame layout in dependency currently shows.
            1 -> {
                val state = receiver as ContentState
                // Pick the view that matches the current content state
                val viewToShow: View = when (state.ordinal) {
                    // Ordinals 0 and 4 both select the view stored in data.
                    0 -> data as View
                    1 -> helper as DeclarativeLinearLayout
                    2 -> context0 as DeclarativeLinearLayout
                    3 -> callback as DeclarativeFrameLayout
                    4 -> data as View
                    else -> throw NoWhenBranchMatchedException()
                }
                val layout = dependency as DeclarativeFrameLayout
                // Clearing first keeps at most one state view in the frame. Without it, each call
                // would add another child beside the old ones.
                layout.removeAllViews()
                layout.layoutParams(viewToShow, ViewConfigurator(17))
                return Unit
            }
            2 -> {
                val events = receiver as IReadOnlyObservableData<Any?>
                val mainState = data as IReadOnlyObservableData<MainState>
                // The flag starts as whether any chats are selected; for example, an empty
                // selectedChats gives false. A binder on mainState's changes is registered next.
                val observableData = ObservableData(mainState.get().selectedChats.isNotEmpty())
                mainState.onChange(ObservableDataBinder(observableData, 2))
                val context = context0 as Context
                val communication = helper as CommunicationActionReference
                val enrollFunction = callback as EnrollFunctionAdapter
                val eventHandler = dependency as MainEventHandler
                return context.frameLayout(
                    PaymentScreenLayout(events, context, eventHandler, communication, observableData, enrollFunction)
                )
            }
            3 -> {
                val layout = receiver as DeclarativeLinearLayout
                val context = context0 as Context
                val navigator = helper as Navigator
                // The layout transition is set only after the image is added, so it animates the
                // children added or removed from then on.
                layout.layoutParams(context.imageView(LoginButtonInitializer(context, navigator, 1)), LoginLayoutInitializer(24, context))
                layout.layoutTransition = LayoutTransition()
                val userProfile = data as ObservableData<Any?>
                layout.layoutParams(context.verticalLayout(MainScreenBuilder2(context, userProfile, navigator, 0)), ViewConfigurator(24))
                val config = callback as TealiumTracker
                layout.layoutParams(context.verticalLayout(DeclarativeViewBuilder(context, navigator, config, 13)), ViewConfigurator(25))
                // A space separates the tracker-driven section from the button added after it.
                layout.space()
                val viewFactory = dependency as MainViewFactory
                layout.layoutParams(context.button(com.cydalia.mep.p2p.components.views.ViewConfigurator(context, 15, viewFactory)), LoginLayoutInitializer(26, context))
                return Unit
            }
            4 -> {
                val layout = receiver as DeclarativeFrameLayout
                val title = callback as String
                val items = data as ObservableData<List<Any?>>
                val context = context0 as Context
                layout.layoutParams(context.textView(com.cydalia.mep.p2p.components.views.ViewConfigurator(title, 22, items)), ViewInitializer(18))
                val selection = helper as IObservableData<Optional<Any?>>
                // merged pairs the item list (first) with the optional selection (second) and is
                // read once here for the initial marks.
                val merged = merge(items, selection)
                val current = merged.get()
                // Each item is marked by equality with the unwrapped selection. For example, items
                // [a, b] with b selected give [(a, false), (b, true)]. An empty selection unwraps
                // to null, so it marks only null items.
                val selectedItems = ObservableData(current.first.map { SelectedItem(it, it == current.second.toNullable()) })
                merged.onChange(ObservableDataBinder(selectedItems, 24))
                val onSelect = dependency as (Any?) -> Unit
                val listView: View = context.verticalListView(
                    selectedItems,
                    ViewInitializer(19),
                    itemView = MyDetailsItemBuilder(context, onSelect, selection, 0),
                )
                // The list is shown only while items is non-empty, and this flag is re-derived
                // through a binder on items' changes.
                val hasItems = ObservableData(items.get().isNotEmpty())
                items.onChange(ObservableDataBinder(hasItems, 27))
                listView.setVisible_(hasItems)
                layout.layoutParams(listView, ViewInitializer(20))
                return Unit
            }
            5 -> {
                val layout = receiver as DeclarativeLinearLayout
                // Children are centred before the content view built by helper is added.
                layout.gravity = Gravity.CENTER
                val content = data as ObservableData<Any?>
                layout.layoutParams((helper as (ObservableData<Any?>) -> View).invoke(content), ViewInitializer(21))
                val dispatcher = dependency as DispatchingLambda
                // The whole row is clickable, and the handler receives the dispatcher together
                // with the same content passed to helper.
                layout.onClick(ClickHandler(dispatcher, 9, content))
                val selected = callback as ObservableData<Boolean>
                val context = context0 as Context
                // The starting colour is the theme's selected-item background when selected is
                // true and 0 otherwise. Later changes arrive through the ObservableBinder
                // registered on selected.
                val background = ObservableData(if (selected.get()) context.themeColor(R.attr.selectedListItemBackground) else 0)
                selected.onChange(ObservableBinder(background, context, 13))
                layout.setBackgroundColor_(background)
                // The padding is 24 dip on every side. The ripple is added after the background
                // colour binding.
                layout.setPadding(Bounds(context.dip(24)))
                layout.addRippleEffect()
                return Unit
            }
            6 -> {
                val layout = receiver as DeclarativeLinearLayout
                // A fixed resource id is assigned to this layout.
                layout.id = R.id.biometric_auth
                val context = context0 as Context
                // Only vertical padding is set, at 16 dip.
                layout.setPadding(Bounds(vertical = context.dip(16)))
                val icon = data as ObservableData<Any?>
                // The icon view comes first, followed by a vertical block built from title,
                // subtitle and the dispatcher.
                layout.layoutParams(context.imageView(PaymentViewBinder(icon as ObservableData<Any>, 10)), RequestViewStyler(17, context))
                val title = helper as ObservableData<Any?>
                val subtitle = callback as ObservableData<Any?>
                val dispatcher = dependency as DispatchingLambda
                layout.layoutParams(context.verticalLayout(ViewBuilderFunction(context, title, subtitle as Any?, dispatcher, 8)), RequestViewStyler(18, context))
                return Unit
            }
            7 -> {
                val layout = receiver as DeclarativeLinearLayout
                layout.gravity = Gravity.CENTER
                val context = context0 as Context
                layout.setPadding(Bounds(context.dip(14)))
                layout.layoutTransition = LayoutTransition()
                val info = data as ObservableData<PaymentInfo>
                // The payload is computed once from the current PaymentInfo, and later changes to
                // info reach it through the ObservableBinder registered below.
                val payment = info.get()
                val status = payment.status
                val payload = when (status) {
                    is PaymentSuccess -> {
                        val type = payment.type
                        // A REQUEST payment picks the request wording. For a success, the last
                        // payload flag is true only when the type is not REQUEST.
                        val textRes = if (type == PaymentType.REQUEST) R.string.payment_summary_request_status_text_success else R.string.payment_summary_status_text_success
                        val recipient = payment.recipient
                        // The name comes from the recipient's title when present and otherwise
                        // from the recipient contact.
                        val name = recipient?.title?.name ?: payment.recipientContact?.name
                        // The name is wrapped in strong tags before it is inserted into the
                        // formatted text.
                        val text = context.getString(textRes, "<strong>$name</strong>")
                        StatusPayload(R.drawable.animated_status_success, R.color.appleGreen, text, false, type != PaymentType.REQUEST)
                    }
                    is PaymentUnknown -> StatusPayload(
                        R.drawable.animated_status_warning, R.color.lightBlue, context.getString(status.code), false, false
                    )
                    is PaymentCancelled -> StatusPayload(
                        R.drawable.animated_status_error, R.color.cydalia_gray, context.getString(status.code), false, false
                    )
                    is PaymentFailure -> StatusPayload(
                        R.drawable.animated_status_error, R.color.tomato, context.getString(status.code), true, false
                    )
                    // A missing (or any other) status yields the shared empty payload instead of
                    // throwing.
                    else -> StatusPayload.EMPTY
                }
                // The summary layout and the first and last buttons all read this payload.
                val observableData = ObservableData(payload)
                info.onChange(ObservableBinder(observableData, context, 14))
                // The summary receives both the derived payload and the raw info, so it can show
                // fields the payload does not carry.
                layout.layoutParams(context.verticalLayout(PaymentSummaryLayout(context, observableData as ObservableData<Any>, info as ObservableData<Any>, 0)), PaymentActions(12))
                val primaryAction = helper as PaymentViewBuilder
                // The primary action button is built over the payload together with primaryAction.
                layout.layoutParams(context.button(DeclarativeViewBuilder(context, observableData, primaryAction, 18)), PaymentViewStyler(10, context))
                layout.layoutParams(context.textView(com.cydalia.mep.p2p.components.views.PaymentViewBuilder(context, info, 13)), PaymentViewStyler(11, context))
                val secondaryAction = callback as PaymentViewBuilder
                val closeAction = dependency as PaymentViewBuilder
                // The last button combines the payload with the secondary and close actions.
                layout.layoutParams(context.button(ContentBinder(observableData, context, secondaryAction, closeAction, 9)), PaymentViewStyler(12, context))
                return Unit
            }
            else -> {
                // Covers kind 8 and any other kind outside 0 to 7.
                val layout = receiver as DeclarativeLinearLayout
                val selection = data as ObservableData<Any?>
                val context = context0 as Context
                val amountEditText = AmountEditText(context)
                amountEditText.id = R.id.payment_form_amount
                amountEditText.textSize = 45.0f
                amountEditText.textColor = -16777216
                // The keyboard's action key is set to Done.
                amountEditText.imeOptions = EditorInfo.IME_ACTION_DONE
                // The field starts from the payment's amount, and each later value change is
                // passed on to selection.
                amountEditText.value.set((callback as PaymentInfo).amount)
                // This binder is registered after the initial set above, so that first value is
                // written before the binder is attached. Only changes made afterwards go through
                // it to selection.
                amountEditText.value.onChange(PaymentViewBinder(selection as ObservableData<Any>, 19))
                (helper as Ref.ObjectRef<AmountEditText>).element = amountEditText
                // The field is published through the ObjectRef before it is added, so the caller
                // can hold it after invoke returns.
                layout.layoutParams(amountEditText, PaymentActions(16))
                val errorText = dependency as ObservableData<Any?>
                // The block built from errorText is added below the amount field.
                layout.layoutParams(context.verticalLayout(com.cydalia.mep.p2p.components.views.PaymentViewBuilder(context, errorText, 14)), PaymentViewStyler(14, context))
                return Unit
            }
        }
    }
}
