/*
 * Maps the JSON key privacy-policy to a nullable privacyPolicy string.
 */
package com.cydalia.mep.p2p.model.json

import com.google.gson.annotations.SerializedName

data class PrivacyPolicy(@SerializedName(value = "privacy-policy") val privacyPolicy: String? = null)
