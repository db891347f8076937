/*
 * An immutable pair of an Int key and an optional String value.
 */
package com.cydalia.mep.p2p.feature.payment

data class VerticalKeyValuePair(val key: Int, val value: String?) : com.urbanairship.util.c()
