/*
 * Holds Android client version bounds and an API version, each defaulting to a zero value.
 */
package com.cydalia.mep.p2p.model.json

data class AndroidConfiguration(
    val clientMinimumVersion: Int = 0,
    val clientLatestVersion: String = "0.0.0",
    val apiVersion: Float = 0F
)
