/*
 * Pairs a row's view with a nullable observable field that carries that row's data.
 */
package com.cydalia.mep.ui.components.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cydalia.mep.ui.components.binding.IObservableData

internal class ItemViewHolder<DataType>(
    view: View, val field: IObservableData<DataType?>
) : RecyclerView.ViewHolder(view)
