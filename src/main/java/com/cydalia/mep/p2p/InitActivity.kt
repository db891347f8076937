/*
 * A start-up activity. onCreate hands its layout setup to layoutParams, with a transparent and a
 * white colour and ActivityCallback(this, 0). Every onResume fetches the profile from the network
 * through the injected ProfileRepository. The fetch's success, error and event side effects run
 * before the final subscribe consumers, and each subscription is collected in disposables, which
 * onDestroy disposes.
 */
package com.cydalia.mep.p2p

import android.graphics.Color
import android.os.Bundle
import com.cydalia.mep.p2p.service.ProfileRepository
import com.cydalia.mep.ui.components.binding.ObservableData
import io.reactivex.disposables.CompositeDisposable
import com.cydalia.mep.p2p.components.ScopedActivity
import com.cydalia.mep.app.common.utils.ActionHandler
import com.cydalia.mep.npay.nasa.LambdaConsumer
import com.urbanairship.util.c
import javax.inject.Inject

class InitActivity : ScopedActivity() {

    companion object {
        @JvmField
        val INITIAL_STATE = 0
    }

    @Inject
    lateinit var userManager: ProfileRepository
    @Inject
    lateinit var analytics: TealiumTracker
    @JvmField
    val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutParams(
            c.q(
                this,
                ObservableData(getColor(android.R.color.transparent)),
                ObservableData(Color.WHITE)
            ),
            ActivityCallback(this, 0)
        )

    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun finish() {
        // Called before super.finish so that the activity closes with no exit animation.
        overridePendingTransition(0, 0)
        super.finish()
    }

    override fun onResume() {
        super.onResume()
        disposables.add(
            userManager.fetchProfileFromNetwork()
                .doOnSuccess(
                    LambdaConsumer(
                        ActivityCallback(this, 1),
                        5
                    )
                )
                .doOnError(
                    LambdaConsumer(
                        ActivityCallback(this, 2),
                        6
                    )
                )
                .doOnEvent(com.urbanairship.job.a(20, MultiCallback(0, this)))
                .subscribe(
                    LambdaConsumer(
                        ActionHandler(9),
                        7
                    ),
                    LambdaConsumer(
                        ActionHandler(10),
                        4
                    )
                )
        )
    }

}
