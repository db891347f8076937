package com.cydalia.mep.p2p.feature.about_app

import android.webkit.WebView
import android.widget.LinearLayout
import com.cydalia.mep.ui.components.asSquare
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.bind
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.horizontalLayout
import com.cydalia.mep.ui.components.html_
import com.cydalia.mep.ui.components.list.Renderer

/**
 * The about screen's view lambdas, chosen by kind: 1 to 3 the layout params of a row's icon, title
 * and arrow, 4 the page's web view, 5 the row of each entry in the list.
 */
internal class AboutViewBuilder(
    private val activity: AboutAppActivity,
    private val kind: Int
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(target: Any?) {
        when (kind) {
            1 -> (target as LinearLayout.LayoutParams).apply {
                asSquare(activity.dip(24))
                rightMargin = activity.dip(16)
            }
            2 -> (target as LinearLayout.LayoutParams).rightMargin = activity.dip(16)
            3 -> (target as LinearLayout.LayoutParams).asSquare(activity.dip(16))
            // The page shows the content of the chosen entry and follows the state.
            4 -> (target as WebView).html_ = activity.dataOf(activity.viewModel()).bind { data ->
                when (data.pageType) {
                    AboutPageType.TERMS -> data.content?.terms
                    AboutPageType.POLICY -> data.content?.policy
                    AboutPageType.FAQ -> data.content?.faq
                    AboutPageType.LICENSES, null -> null
                } ?: ""
            }
            else -> (target as Renderer<AboutEntry>).itemView<AboutEntry>(AboutEntry::class) {
                activity.horizontalLayout(AboutRow(activity, this))
            }
        }
    }
}
