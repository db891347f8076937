package com.cydalia.mep.p2p.feature.mydetails.views

import android.content.Context
import com.cydalia.mep.p2p.components.views.ViewLayoutBuilder
import com.cydalia.mep.ui.components.DeclarativeFrameLayout
import com.cydalia.mep.ui.components.frameLayout
import com.cydalia.mep.ui.components.binding.IObservableData
import com.cydalia.mep.ui.components.binding.ObservableData

object SelectableItemFrame {

    @JvmStatic
    fun selectableFrameLayout(
        context: Context,
        selectedItem: IObservableData,
        label: ObservableData,
        selectedDate: String,
        onSelectionChanged: (Boolean) -> Unit
    ): DeclarativeFrameLayout =
        context.frameLayout(ViewLayoutBuilder(context, selectedItem, label, selectedDate, onSelectionChanged))
}
