/*
 * Shows the maintenance notice with a retry button. On retry it calls the configuration service
 * off the main thread: success starts the app over through the navigator and closes this screen,
 * and a failure only logs and leaves the screen waiting for another tap. onCreate builds the views
 * and keeps them in Views so that retry can reveal the progress. The calls live in one
 * CompositeDisposable, which onDestroy clears.
 */
package com.cydalia.mep.p2p.feature

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import com.cydalia.mep.p2p.MultiCallback
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.components.ScopedActivity
import com.cydalia.mep.p2p.network.ApiServices
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.asRow
import com.cydalia.mep.ui.components.button
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.imageView
import com.cydalia.mep.ui.components.matchParent
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.padding
import com.cydalia.mep.ui.components.progressBar
import com.cydalia.mep.ui.components.src
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.verticalLayout
import fi.cydalia.mep.p2p.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Shown while the backend answers with a maintenance break. Try again asks for the configuration;
 * once the backend answers, the app starts over from its first screen.
 */
class MaintenanceBreakActivity : ScopedActivity() {

    /**
     * This must be set before a retry succeeds, because reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var securityManager: Navigator
    lateinit var api: ApiServices
    lateinit var binding: Views

    private val disposables = CompositeDisposable()

    /** The screen's views; f_2 is the progress shown while the configuration call runs. */
    class Views(@JvmField val root: View, @JvmField val f_2: View)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The progress is built before the layout and kept invisible, so it holds its space from
        // the start and retry only has to switch it on.
        val progress = progressBar { visibility = View.INVISIBLE }
        val root = verticalLayout {
            gravity = Gravity.CENTER
            padding = Bounds(dip(24))
            layoutParams(imageView { src = R.drawable.symbol_warning }) { asRow(); height = dip(64) }
            layoutParams(textView {
                gravity = Gravity.CENTER
                textSize = 20f
                setText(R.string.maintenance_break_title)
            }) { asRow(); topMargin = dip(24) }
            layoutParams(textView {
                gravity = Gravity.CENTER
                setText(R.string.maintenance_break_text)
            }) { asRow(); topMargin = dip(12) }
            layoutParams(button {
                setText(R.string.maintenance_break_retry)
                onClick { retry() }
            }) { asRow(); topMargin = dip(24) }
            layoutParams(progress) { topMargin = dip(16) }
        }
        // retry reads binding, so binding must be set here before any click can arrive.
        binding = Views(root, progress)
        root.layoutParams { matchParent() }
    }

    /** Asks the configuration again; an answer means the break is over. */
    fun retry() {
        binding.f_2.visibility = View.VISIBLE
        // The request runs on the io scheduler, and its results come back on the main thread,
        // where the views and finish may be touched.
        disposables.add(api.configurationService.getAndroidConf()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { conf, error -> MultiCallback(1, this).invoke(conf, error) }
            .subscribe({
                securityManager.startInit()
                finish()
            }, { Timber.w(it, "The backend is still on a break") }))
    }

    override fun onDestroy() {
        // clear disposes the running call so that no callback reaches a destroyed screen, and it
        // leaves the composite usable.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        /** Read by the consumers of this screen's calls to have the class loaded. */
        @JvmStatic
        val stableFlag: Int = 0
    }
}
