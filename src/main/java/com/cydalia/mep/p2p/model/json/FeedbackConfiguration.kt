/*
 * Feedback settings; Gson fills url from the hyphenated JSON key feedback-url.
 */
package com.cydalia.mep.p2p.model.json

import com.google.gson.annotations.SerializedName

data class FeedbackConfiguration(
    @SerializedName("feedback-url")
    val url: String? = null)
