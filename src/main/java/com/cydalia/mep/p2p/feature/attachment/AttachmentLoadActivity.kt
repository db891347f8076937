/*
 * Shows a loading overlay while an attachment taken from the launching intent is downloaded off
 * the main thread, then hands the outcome to AttachmentOpenHandler. The RxJava chain runs the
 * download on the IO scheduler, maps the file through FunctionMapper, and on the main thread
 * routes success to handler mode 0 and any error to mode 1. The subscription is kept in
 * disposables so that onDestroy can cancel it.
 */
package com.cydalia.mep.p2p.feature.attachment

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import androidx.work.impl.utils.e
import com.cydalia.mep.npay.nasa.DispatchingLambda
import com.cydalia.mep.npay.nasa.FunctionMapper
import com.cydalia.mep.npay.nasa.LambdaConsumer
import com.cydalia.mep.p2p.components.ScopedActivity
import com.cydalia.mep.p2p.model.json.Transaction
import com.cydalia.mep.p2p.utils.attachments.AttachmentDownloader
import com.cydalia.mep.p2p.utils.attachments.AttachmentService
import fi.cydalia.mep.p2p.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AttachmentLoadActivity : ScopedActivity() {

    val disposables = CompositeDisposable()
    /**
     * Created with the constructing thread's looper; AttachmentOpenHandler posts the delayed
     * finish through it.
     */
    val handler = Handler()

    lateinit var binding: e
    lateinit var downloader: androidx.emoji2.viewsintegration.a

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The overlay's root view is also its container
        val view = layoutInflater.inflate(R.layout.include_loading_overlay, null, false)
            ?: throw NullPointerException("rootView")
        // The cast fails if the overlay layout's root is not a FrameLayout.
        val layout = view as FrameLayout
        binding = e(layout, layout)
        setContentView(layout)
        // A missing extra, or one that is not an attachment, becomes null through the safe cast.
        val transaction = intent?.extras
            ?.getSerializable("DATA") as? Transaction.Attachment
        // With no URL there is nothing to fetch, so the screen closes before any download starts.
        if (transaction == null || transaction.url.isEmpty()) {
            finish()
            return
        }
        (binding.e as FrameLayout).visibility = View.VISIBLE
        (binding.e as FrameLayout).announceForAccessibility(getString(R.string.loading_desc))

        transaction.let {
            downloader.run {
                // fromCallable defers the download until subscribe runs; the key and
                // initialization vector are null when the attachment has no encryption block.
                Single.fromCallable<Any>(
                    AttachmentDownloader(
                        f_2 as AttachmentService,
                        it.url,
                        it.encryption?.key,
                        it.encryption?.initializationVector
                    )
                )
                    .subscribeOn(Schedulers.io())
                    // Turns the downloaded file into a DownloadResult
                    .map(FunctionMapper(DispatchingLambda(8, this@AttachmentLoadActivity), 11))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        LambdaConsumer(AttachmentOpenHandler(this@AttachmentLoadActivity, 0), 15),
                        LambdaConsumer(AttachmentOpenHandler(this@AttachmentLoadActivity, 1), 16)
                    )
            }
        }.also { disposables.add(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing on destroy disposes the download, so closing the screen stops it and no handler
        // runs afterwards.
        disposables.clear()
    }

    companion object {
        const val DEFAULT_CODE = 0

        // Read by the result consumers so that this class is initialised first.
        const val stableFlag = DEFAULT_CODE
    }
}
