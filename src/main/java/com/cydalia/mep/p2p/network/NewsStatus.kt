/*
 * Holds a single dismissed flag; @Keep stops shrinkers from removing or renaming the class.
 */
package com.cydalia.mep.p2p.network

import androidx.annotation.Keep

@Keep
data class NewsStatus(val dismissed: Boolean)
