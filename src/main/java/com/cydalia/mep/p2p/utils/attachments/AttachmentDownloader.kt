/*
 * Fetches one attachment over HTTP on the thread that runs this Callable and reads the whole body
 * into memory. It wraps the bytes in a Payload whose extension and media type come from the
 * response's content type. When both a hex key and a hex IV are given, the bytes are AES-CBC
 * decrypted first.
 */
package com.cydalia.mep.p2p.utils.attachments

import com.google.android.gms.common.util.Hex
import java.io.IOException
import java.util.concurrent.Callable
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.OkHttpClient
import okhttp3.Request

class AttachmentDownloader(
        private val service: AttachmentService,
        private val url: String,
        private val key: String?,
        private val iv: String?
) : Callable<Payload?> {

    override fun call(): Payload? {
        // The service must have been built with an OkHttpClient, or this cast throws
        // ClassCastException; execute() blocks until the response arrives.
        val response = (service.target as OkHttpClient).newCall(
                Request.Builder().url(url).build()
        ).execute()
        if (!response.isSuccessful) {
            response.close()
            throw IOException("Attachment download failed with HTTP ${response.code}")
        }
        val body = response.body ?: throw androidx.concurrent.futures.b(10)
        // Both use blocks close the stream even if reading fails, and the full body is held in one
        // array.
        val retInBytes = body.byteStream().use { stream -> stream.buffered().use { it.readBytes() } }
        val contentType = body.contentType()
        return Payload(
                contentType?.subtype ?: "tmp",
                contentType?.toString() ?: "",
                if (this.key != null && this.iv != null) {
                    // NoPadding keeps the output the same length as the input, so the body must be
                    // a multiple of 16 bytes or doFinal throws, and any padding bytes stay in the
                    // returned data.
                    Cipher.getInstance("AES/CBC/NoPadding").apply {
                        init(
                                Cipher.DECRYPT_MODE,
                                SecretKeySpec(Hex.stringToBytes(key), "AES"),
                                IvParameterSpec(Hex.stringToBytes(this@AttachmentDownloader.iv))
                        )
                    }.doFinal(retInBytes)
                } else {
                    retInBytes
                })
    }
}
