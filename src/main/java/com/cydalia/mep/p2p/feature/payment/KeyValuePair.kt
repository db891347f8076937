/*
 * Pairs an integer key with optional text; being a data class, equality and copy use both fields.
 */
package com.cydalia.mep.p2p.feature.payment

data class KeyValuePair(val key: Int, val value: String?) : com.urbanairship.util.c()
