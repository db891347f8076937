/*
 * Settings activity that shows a loading or an error layout, depending on the status of the
 * details data tied to model. onCreate reads that data, copies its status into a separate
 * ObservableData through a binder, and lets viewSwitcher pick the screen. model must be set before
 * onCreate runs, and biometricHelper before biometricAuthManager is read, or the lateinit access
 * throws UninitializedPropertyAccessException.
 */
package com.cydalia.mep.p2p.feature.mydetails

import android.os.Bundle
import com.google.zxing.oned.rss.expanded.decoders.l
import com.cydalia.mep.p2p.components.viewModelActivity.ViewModelActivity
import com.cydalia.mep.p2p.feature.main.views.ObservableDataBinder
import com.cydalia.mep.p2p.feature.main.views.ViewInitializer
import com.cydalia.mep.p2p.feature.mydetails.biometric.BiometricAuthManager
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.Screen
import com.cydalia.mep.ui.components.viewSwitcher
import com.cydalia.mep.ui.components.binding.ObservableData

class ActivitySettings: ViewModelActivity() {

    companion object {
        const val LOADING_INDEX = 0
    }

    val biometricAuthManager: BiometricAuthManager
        get() = biometricHelper

    /**
     * The cast throws if the factory returns any other view type. Index 0 is used for loading and
     * 1 for the error view.
     */
    fun viewSettings(index: Int): DeclarativeLinearLayout = SettingsViewFactory(this, index)() as DeclarativeLinearLayout

    lateinit var model: l

    lateinit var biometricHelper: BiometricAuthManager

    /**
     * Lazy, so the layouts are built when onCreate first reads them rather than while the activity
     * is being constructed.
     */
    private val loadingView: DeclarativeLinearLayout by lazy { viewSettings(LOADING_INDEX) }
    private val errorView: DeclarativeLinearLayout by lazy { viewSettings(1) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = getDataFor(model)
        // Assumes the data currently holds MyDetails. The status is read once here, and later
        // changes arrive through the binder on the next line.
        val status = ObservableData((data.get() as MyDetails).status())
        data.onChange(ObservableDataBinder(status, 22))
        // Both LOADING_BASIC_INFO and ALL_LOADED show the loading view; ERROR shows the error
        // view.
        viewSwitcher(status, listOf(Screen(setOf(MyDetailsStatus.LOADING_BASIC_INFO, MyDetailsStatus.ALL_LOADED), loadingView),
                Screen(MyDetailsStatus.ERROR, errorView))).layoutParams(ViewInitializer(10))
    }
}
