package com.cydalia.mep.p2p.feature.communication

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.cydalia.mep.p2p.utils.attachments.AttachmentDownloader
import com.cydalia.mep.p2p.utils.attachments.AttachmentService
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestHandler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okio.source

class AttachmentImageRequestHandler : RequestHandler {
    /**
     * 0 comes from the key/IV constructor and 1 from the Context one; any value other than 0 takes
     * the asset path.
     */
    val mode: Int
    val keyOrContext: Any
    val ivOrLock: Any
    /**
     * An AttachmentService in mode 0; in mode 1 it is null until the first load stores the
     * AssetManager.
     */
    var attachmentLoader: Any? = null

    constructor(key: String, iv: String) : super() {
        this.mode = 0
        this.attachmentLoader = AttachmentService(OkHttpClient())
        this.keyOrContext = key
        this.ivOrLock = iv
    }

    constructor(context: Context) : super() {
        this.mode = 1
        this.ivOrLock = Object()
        this.keyOrContext = context
    }

    override fun canHandleRequest(data: Request): Boolean {
        return when(mode){
            0->true
            else->{
                val uri = data.uri
                (SCHEME_FILE == uri.scheme) && !uri.pathSegments.isEmpty() && (ANDROID_ASSET == uri.pathSegments[0])
            }
        }
    }

    override fun load(data: Request?, networkPolicy: Int): RequestHandler.Result? {
        when(mode){
            0->{
                var result: RequestHandler.Result? = null
                val str: String? = data?.uri?.toString()
                if (str != null) {
                    var byteArray: ByteArray? = null

                    try {
                        val loader = attachmentLoader as AttachmentService
                        val key = keyOrContext as String
                        val iv = ivOrLock as String
                        // blockingGet holds the calling thread until the download on the IO
                        // scheduler completes.
                        byteArray =
                                Single.fromCallable { AttachmentDownloader(loader, str, key, iv).call() }
                                        .subscribeOn(Schedulers.io())
                                        .blockingGet()
                                        ?.data
                    } catch (e: Throwable) {
                        // a failed download or decryption yields no image
                    }

                    if (byteArray != null) {
                        // decodeByteArray returns null for bytes that are not an image, so such a
                        // download also ends in a null result.
                        val bitmap: Bitmap? = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                        if (bitmap != null) {
                            result = RequestHandler.Result(bitmap, Picasso.LoadedFrom.NETWORK)
                        }
                    }
                }
                return result
            }
            else->{
                if (attachmentLoader == null) {
                    // The lookup happens on the first load while holding ivOrLock, which in this
                    // mode is the private lock object.
                    synchronized(ivOrLock) {
                        if (attachmentLoader == null) {
                            attachmentLoader = (keyOrContext as Context).assets
                        }
                    }
                }
                // 22 is the length of "file:///android_asset/"
                return RequestHandler.Result((attachmentLoader as AssetManager).open(data!!.uri.toString().substring(22)).source(), Picasso.LoadedFrom.DISK)
            }
        }

    }

    private val SCHEME_FILE = "file"
    private val ANDROID_ASSET = "android_asset"
}
