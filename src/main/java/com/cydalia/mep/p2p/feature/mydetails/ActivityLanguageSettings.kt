/*
 * Supplies the shared details base with its injected presenter as the view model, and with a
 * content view built once on first request.
 */
package com.cydalia.mep.p2p.feature.mydetails

import android.view.View

class ActivityLanguageSettings: MyDetailsBaseActivity()
{
    companion object { const val screenId = 0 }

    private val contentView by lazy(LazyThreadSafetyMode.NONE) { androidx.activity.e(15, this)() }
    lateinit var model: DetailsPresenter

    override fun viewModel(): DetailsViewModel = model

    override fun contentView(): View = contentView as View
}
