/*
 * Wraps the string in HTML bold tags and does not escape the text.
 */
@file:JvmName("StringKt")

package com.cydalia.mep.ui.components

fun String.getBold(): String = "<b>$this</b>"
