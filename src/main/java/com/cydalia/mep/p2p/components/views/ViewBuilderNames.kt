/*
 * Gives the view builders of this package more names, so each caller can use a name for the role
 * it plays while the same class does the work. A typealias makes no new type, so every alias of
 * one target is that target, and any change to the target's constructor or kinds reaches all of
 * its aliases at once.
 */
package com.cydalia.mep.p2p.components.views

// The names other screens give the view builders of this package.

typealias ContextBuilders = ViewStyler

typealias ButtonLayoutParams = ViewStyler

typealias ComponentBuilder = DeclarativeViewBuilder

/**
 * The generic aliases pass their type parameter straight through, so DualBinding<String> is
 * ObservableSetter2<String>.
 */
typealias DualBinding<T> = ObservableSetter2<T>

typealias FrameLayoutBuilder = ViewBuilderFunction

typealias ItemListBuilder = PaymentViewBuilder

typealias ReviewTextBuilder = PaymentViewBuilder

typealias SelectionViewBuilder = ViewLayoutBuilder

typealias LongClickAction = DeferredAction

typealias TextBinder<T> = PaymentViewBinder<T>

typealias ActionViewLambda = ButtonConfigurer

typealias ApiRequestFunction = ViewBuilderFunction

typealias BoundTextInitializer = ViewConfigurator

typealias ContextViewLambda = ViewConfigurator

typealias ButtonParams = ViewStyler

typealias ComponentStyler = ViewStyler

typealias LayoutParamsBuilder = ViewStyler

typealias LayoutParamsLambda = ViewStyler

typealias SheetLayoutParams = ViewStyler

typealias ChangeCallback = DeclarativeViewBuilder

typealias ControlInitializer = DeclarativeViewBuilder

/**
 * The click names point at two different targets, UnitAction and DeferredAction, so two click
 * aliases need not be the same type.
 */
typealias ClickAction = UnitAction

typealias ClickActionInvoker = UnitAction

typealias ClickActionLambda = DeferredAction

typealias ClickDispatcher = DeferredAction

typealias ClickHandler = DeferredAction

typealias ContentBinder = ViewBuilderFunction

typealias ContentBuilder = PaymentViewBuilder

typealias ContextViewInitializer = ViewBinder2

typealias ObservableDataHandler<T> = PaymentViewBinder<T>

typealias StateChangeUpdater<T> = PaymentViewBinder<T>

typealias DerivedValueUpdater<T> = ObservableSetter2<T>

typealias FieldMapper = DataBinder

typealias ObservableUpdater = DataBinder

typealias ObservableValueUpdater = DataBinder

typealias LayoutRefresher = RelativeLayoutStyler

typealias ObservableDataCallback = ViewBinder

typealias ObservableImageLambda = ViewBinder

typealias TextViewBinder = ViewBinder

typealias RowContentBuilder = ViewLayoutBuilder

typealias ViewStateSwitcher = ViewLayoutBuilder

typealias SectionBuilder = ButtonRowBuilder

typealias SheetDismissListener = DismissTracker

typealias SheetCancelListener = CancelTracker

typealias SheetShowListener = ShowFocusListener

typealias SheetKeyboardHandler = BottomSheetDetachListener

typealias DataTextViewLambda<T> = PaymentViewBinder<T>

typealias TextViewConfigurator<T> = PaymentViewBinder<T>
