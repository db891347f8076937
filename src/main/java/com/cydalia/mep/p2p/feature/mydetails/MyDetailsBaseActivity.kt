/*
 * Base for details screens that switch between loading, content and error views based on
 * view-model state. Subclasses supply the view model and the content view. onCreate reads the
 * state as DetailsScreenState and copies its screen() value into a local ObservableData. A binder
 * keeps that copy current, and it drives a three-screen view switcher. The loading and error views
 * are built lazily, on first access.
 */
package com.cydalia.mep.p2p.feature.mydetails

import android.os.Bundle
import android.view.View
import com.cydalia.mep.p2p.components.viewModelActivity.ViewModelActivity
import com.cydalia.mep.p2p.feature.main.views.ObservableDataBinder
import com.cydalia.mep.p2p.feature.main.views.ViewInitializer
import com.cydalia.mep.npay.nasa.DispatchingLambda
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.Screen
import com.cydalia.mep.ui.components.viewSwitcher
import com.cydalia.mep.ui.components.binding.ObservableData

abstract class MyDetailsBaseActivity: ViewModelActivity() {
    abstract fun viewModel(): SelectorViewModel
    abstract fun contentView(): View
    val loadingView by lazy(DetailsLambda(this@MyDetailsBaseActivity, 0))
    val errorView by lazy(DetailsLambda(this@MyDetailsBaseActivity, 1))

    fun stateOf(model: SelectorViewModel) = getDataFor(model)

    /**
     * Commits a state to the view model before finishing, so the model sees the close even though
     * the activity goes away.
     */
    open fun closeScreen() {
        commitState(viewModel(), ViewInitializer(9))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = viewModel()
        val dataPublisher = getDataFor(viewModel)
        // This cast fails if the view model's data holds anything other than a DetailsScreenState.
        val dataForScreen = ObservableData((dataPublisher.get() as DetailsScreenState).screen())
        dataPublisher.onChange(ObservableDataBinder(dataForScreen, 19))

        viewSwitcher(
            dataForScreen,
            listOf(
                Screen(ProfileDetails.LOADING, loadingView as View),
                Screen(ProfileDetails.CONTENT, contentView()),
                Screen(ProfileDetails.ERROR, errorView as DeclarativeLinearLayout),
            )
        ).layoutParams(ViewInitializer(8))

        // A second listener, registered only after the switcher exists, passes each state change
        // to this activity.
        getDataFor(viewModel()).onChange(DispatchingLambda(22, this))
    }
}
