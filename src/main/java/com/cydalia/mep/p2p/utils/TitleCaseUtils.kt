package com.cydalia.mep.p2p.utils

import java.util.Locale

object TitleCaseUtils {
    private val wordDelimiters : Set<Char?> = hashSetOf(null, ' ', '\n', '-', '(')

    // NOTE: does not handle unicode surrogates correctly

    /**
     * Lowercases the string and uppercases each character that starts a word.
     */
    fun String.capitalizeWords(): String = lowercase().mapIndexed { i, c ->
        c.let {
            // At index 0, getOrNull returns null, which is a delimiter, so the first character is
            // uppercased. "ANNA-LIISA" becomes "Anna-Liisa".
            if (getOrNull(i - 1) in wordDelimiters) it.uppercase()
            else it
        }
    }.joinToString("")

    /** The same, called with the text as argument. */
    @JvmName("capitalizeText")
    fun capitalizeWords(text: String): String = text.capitalizeWords()

}
