/*
 * Base activity that gives each subclass a coroutine scope tied to its lifecycle, on the main
 * dispatcher, with a job created in onCreate and cancelled in onDestroy. It also injects
 * dependencies before the superclass onCreate, uses fade transitions when opening and finishing,
 * and treats the toolbar home button as back.
 */
package com.cydalia.mep.p2p.components

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.service.LocaleProvider
import com.cydalia.mep.ui.components.BaseDeclarativeActivity
import dagger.android.AndroidInjection
import fi.cydalia.mep.p2p.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class ScopedActivity : BaseDeclarativeActivity(), CoroutineScope {

    /**
     * Created in onCreate, so coroutineContext and onDestroy throw
     * UninitializedPropertyAccessException if reached before it.
     */
    private lateinit var job: Job

    lateinit var launcher: Navigator

    final override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    final override fun attachBaseContext(base: Context) {
        // Touches the locale provider's companion before wrapping the context.
        LocaleProvider.Companion
        super.attachBaseContext(_COROUTINE.a.B(base, com.bumptech.glide.request.target.b.k(base).a()))
    }

    final override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (overrideConfiguration != null) {
            val uiMode = overrideConfiguration.uiMode
            // setTo copies every field from the base context's configuration, so only uiMode,
            // saved above, survives from the requested override.
            overrideConfiguration.setTo(baseContext.resources.configuration)
            overrideConfiguration.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

        super.onCreate(savedInstanceState)
        job = Job()
    }

    override fun onDestroy() {
        no.nordicsemi.android.support.v18.scanner.b.g(this)
        // Cancelling the job cancels every coroutine launched in this scope.
        job.cancel()
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
