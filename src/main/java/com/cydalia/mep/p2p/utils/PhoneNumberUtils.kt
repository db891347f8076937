package com.cydalia.mep.p2p.utils

import java.util.regex.Pattern

object PhoneNumberUtils {

    @JvmField
    val PHONE_NUMBER_PATTERN: Pattern = Pattern.compile("(\\+)?\\d+")
    private val letterPattern = Pattern.compile("\\p{Alpha}")

    @JvmStatic
    fun normalizePhoneNumber(number: String): String {
        // "00" must become "+" before a lone leading "0" becomes "+358", or "0046…" would turn
        // into "+358046…". For example, "040 123 4567" becomes "+358401234567".
        return number
            .replace("[^\\+\\d]".toPattern().toRegex(), "")
            .replaceFirst("^00".toPattern().toRegex(), "+")
            .replaceFirst("^0".toPattern().toRegex(), "+358")
    }

    /**
     * The number grouped for reading by the platform's formatter, with Finland as the home country;
     * a number it cannot format is returned as given.
     */
    @JvmStatic
    fun format(number: String): String =
        android.telephony.PhoneNumberUtils.formatNumber(normalizePhoneNumber(number), "FI") ?: number

    @JvmStatic
    fun isValidPhoneNumber(s: String?): Boolean {
        // Letters are rejected before normalizing, because normalizing would silently strip them.
        if (s?.trim().isNullOrEmpty() || letterPattern.matcher(s!!).find()) {
            return false
        }
        val normalized = normalizePhoneNumber(s)
        // The length counts the "+", so "+1234" passes.
        return PHONE_NUMBER_PATTERN.matcher(normalized).matches() && normalized.length >= 5
    }
}
