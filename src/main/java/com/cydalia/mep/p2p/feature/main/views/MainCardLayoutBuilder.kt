/*
 * Builds the news card as three nested views, picked by mode: the default mode pads a linear
 * layout and adds a card view built in mode 0, and that card is styled and given a relative layout
 * built in mode 1. Each step creates a new builder with the same dependencies, so every level
 * shares one news source, the same handlers and the same token. Mode 1 seeds link and image
 * observables from the current news item and registers binders on newsData. It then hangs the
 * click binding and the image loader off those observables.
 */
package com.cydalia.mep.p2p.feature.main.views

import android.content.Context

import com.cydalia.mep.p2p.components.views.DeclarativeViewBuilder
import com.cydalia.mep.p2p.components.views.ViewConfigurator as ViewBinder
import com.cydalia.mep.p2p.components.views.ViewBinder2
import com.cydalia.mep.p2p.feature.communication.LayoutParamsConfigurer
import com.cydalia.mep.p2p.feature.login.views.LoginLayoutInitializer
import com.cydalia.mep.p2p.feature.main.MainEventHandler
import com.cydalia.mep.p2p.feature.main.MainViewFactory
import com.cydalia.mep.p2p.feature.main.ViewConfigurator
import com.cydalia.mep.p2p.model.json.AccessToken
import com.cydalia.mep.p2p.model.json.NewsItem
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeCardView
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.DeclarativeRelativeLayout
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.cardView
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.imageView
import com.cydalia.mep.ui.components.padding
import com.cydalia.mep.ui.components.relativeLayout
import com.cydalia.mep.ui.components.verticalLayout

import fi.cydalia.mep.p2p.R

class MainCardLayoutBuilder(
    private val context: Context,
    private val newsData: IReadOnlyObservableData<NewsItem>,
    private val clickHandler: MainEventHandler,
    private val accessToken: AccessToken?,
    private val linkHandler: MainViewFactory,
    private val mode: Int
) : Function1<Any?, Unit> {
    /**
     * Takes newsData before context and fixes mode 1, and mode 0 uses it for the inner relative
     * layout.
     */
    constructor(
        newsData: IReadOnlyObservableData<NewsItem>,
        context: Context,
        clickHandler: MainEventHandler,
        accessToken: AccessToken?,
        linkHandler: MainViewFactory
    ) : this(context, newsData, clickHandler, accessToken, linkHandler, 1)
    /**
     * Each mode casts p1 to a different view type, so passing the wrong view throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?) {
        // Shadows the views' own context inside the apply blocks below
        val context = this.context
        when (mode) {
            0 -> {
            (p1 as DeclarativeCardView).apply {
                padding = Bounds(context.dip(10))
                // Together these make the card pad its content for its shadow and rounded corners
                // instead of letting content overlap them.
                setPreventCornerOverlap(true)
                setUseCompatPadding(true)
                setCardBackgroundColor(context.getColor(R.color.darkBlue))
                // The radius is in pixels, not converted through dip like the padding.
                radius = 16f
                layoutParams(
                    relativeLayout(
                        context,
                        MainCardLayoutBuilder(
                            newsData,
                            context,
                            clickHandler,
                            accessToken,
                            linkHandler
                        )
                    ),
                    ViewConfigurator(2)
                )
            }
            }
            1 -> {
            (p1 as DeclarativeRelativeLayout).apply {
                background = null
                val link = newsData.get().link

                // Seeded from the current item, with a null link turned into an empty string, so
                // it holds a value before newsData first changes.
                val linkData = ObservableData<String>(link.orEmpty())
                newsData.onChange(ObservableDataBinder(linkData, 3))

                linkData.onChange(ViewBinder(this, 11, clickHandler))

                // Kept in a variable because the image loader below targets this view.
                val newsImage = imageView(context, ViewConfigurator(6))
                layoutParams(
                    newsImage,
                    ViewConfigurator(7)
                )

                val imageData = ObservableData<String>(newsData.get().mediaUrl.toString())
                newsData.onChange(ObservableDataBinder(imageData, 4))

                // accessToken is passed on as given, which may be null.
                imageData.onChange(DeclarativeViewBuilder(accessToken, this, newsImage, 10))

                layoutParams(
                    imageView(context, ViewBinder(context, 12, linkHandler)),
                    LoginLayoutInitializer(13, context)
                )

                layoutParams(
                    verticalLayout(context, ViewBinder2(context, newsData, 10)),
                    LoginLayoutInitializer(14, context)
                )
            }
            }
            else -> {
            (p1 as DeclarativeLinearLayout).apply {
                // The padding is 10dp on three edges and 0 on the remaining one.
                padding = Bounds(context.dip(10), context.dip(10), 0, context.dip(10))
                background = null
                layoutParams(
                    cardView(context, MainCardLayoutBuilder(context, newsData, clickHandler, accessToken, linkHandler, 0)),
                    LayoutParamsConfigurer(1, context, this)
                )
            }
            }
        }
    }
}
