/*
 * Builds the about screen from the screen model: a title kept in step with the model's data, and a
 * view switcher that shows one of four views according to the data's state. The entries and the
 * map from page type to title are built lazily on first use. The helper methods forward to the
 * base activity's data lookup and state commit.
 */
package com.cydalia.mep.p2p.feature.about_app

import android.os.Bundle
import android.view.View
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.components.viewModelActivity.TokenService
import com.cydalia.mep.p2p.components.viewModelActivity.ViewModelActivity
import com.cydalia.mep.p2p.components.views.DataBinder
import com.cydalia.mep.ui.components.Screen
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.matchParent
import com.cydalia.mep.ui.components.title_
import com.cydalia.mep.ui.components.viewSwitcher
import fi.cydalia.mep.p2p.R

/**
 * About the app: a list of entries (terms, privacy policy, FAQ, licences) and the page of the one
 * chosen, loaded from the metadata endpoints. The title shows the page or, on the list, the version.
 */
class AboutAppActivity : ViewModelActivity() {

    lateinit var securityManager: Navigator
    lateinit var viewModel: AboutViewModel

    /** The licences entry opens its own screen instead of a page. */
    val entries: List<AboutEntry> by lazy {
        listOf(
            AboutEntry(AboutPageType.TERMS, R.string.about_app_terms_and_condition),
            AboutEntry(AboutPageType.POLICY, R.string.about_app_privacy_policy),
            AboutEntry(AboutPageType.FAQ, R.string.about_app_faq),
            AboutEntry(AboutPageType.LICENSES, R.string.about_app_licenses, onClick = AboutAppActions(this, 3))
        )
    }

    /**
     * associate keeps the last entry for a repeated page type; each of the four types appears once
     * here, so each type has one title.
     */
    val pageTitles: Map<AboutPageType, Int> by lazy { entries.associate { it.pageType to it.title } }

    fun viewModel(): AboutViewModel = viewModel

    fun getScreenModel(): AboutViewModel = viewModel

    fun <T> dataOf(model: TokenService<T>) = getDataFor(model)

    /**
     * update and handleScreenAction are the same call under two names.
     */
    fun <T> update(model: TokenService<T>, transform: T.() -> Any?) = commitState(model, transform)

    fun <T> handleScreenAction(model: TokenService<T>, transform: T.() -> Any?) = commitState(model, transform)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = dataOf(viewModel)

        val title = ObservableData("")
        // The binder is called once with the current data before the listener is registered, so
        // the title is right before the first change.
        TitleBinder(title, this, 1)(data.get())
        data.onChange(TitleBinder(title, this, 1))
        supportActionBar?.title_ = title

        // The state is seeded with the current state so the switcher opens on the right view; the
        // DataBinder registered next receives each later change.
        val state = ObservableData(data.get().state)
        data.onChange(DataBinder(state, 6))
        viewSwitcher(
            state,
            listOf(
                Screen(AboutState.LOADING, AboutAppActions(this, 0)() as View),
                Screen(AboutState.INDEX, AboutAppActions(this, 4)() as View),
                Screen(AboutState.CONTENT, AboutAppActions(this, 2)() as View),
                Screen(AboutState.ERROR, AboutAppActions(this, 1)() as View)
            )
        ).layoutParams { matchParent() }
    }
}
