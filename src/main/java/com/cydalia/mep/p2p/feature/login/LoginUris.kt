package com.cydalia.mep.p2p.feature.login

import android.net.Uri

object LoginUris {

    /**
     * Custom-scheme URI, reaching only apps that declare a matching intent filter.
     */
    val nasaAuthUri = Uri.parse("nordeasiirto://nasa-auth")

    /**
     * Deep links of the external apps that confirm the login.
     */
    val confirmUris = listOf(Uri.parse("nordeamta://confirm"), Uri.parse("bankid:///"))
}
