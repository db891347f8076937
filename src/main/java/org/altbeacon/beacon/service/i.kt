package org.altbeacon.beacon.service

import com.cydalia.mep.p2p.feature.communication.ChatAction
import com.cydalia.mep.p2p.feature.main.Chat
import com.cydalia.mep.p2p.model.json.AuthErrorResponse
import com.cydalia.mep.p2p.network.P2PHttpException
import com.cydalia.mep.p2p.utils.network.NetworkErrorType
import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * The app's own small helpers, merged into one class under this package name.
 */
object i {

    /**
     * A phone number in the international form the backend knows numbers by: only digits after
     * a leading +, with 00 and a national leading 0 turned into +358.
     */
    @JvmStatic
    fun p(number: String): String {
        val plain = number.filter { it.isDigit() || it == '+' }
        val digits = plain.filter { it.isDigit() }
        return when {
            plain.startsWith("+") -> "+$digits"
            digits.startsWith("00") -> "+" + digits.substring(2)
            digits.startsWith("0") -> "+358" + digits.substring(1)
            else -> digits
        }
    }

    /** The actions a conversation offers: money can be requested from others only. */
    @JvmStatic
    fun h(chat: Chat): List<ChatAction> =
        if (chat.isWithSelf) listOf(ChatAction.PAY) else listOf(ChatAction.REQUEST, ChatAction.PAY, ChatAction.CONTACT_DETAILS)

    /** True when error is the backend's answer with the given HTTP status and error code. */
    @JvmStatic
    fun m(error: Throwable?, status: Int, type: NetworkErrorType): Boolean {
        if (error !is P2PHttpException || error.statusCode != status) {
            return false
        }
        val body = error.detail
        if (body.isNullOrBlank()) {
            return false
        }
        val response = try {
            Gson().fromJson(body, AuthErrorResponse::class.java)
        } catch (e: JsonParseException) {
            null
        }
        return NetworkErrorType.parser.j(response?.error ?: response?.code) == type
    }
}
