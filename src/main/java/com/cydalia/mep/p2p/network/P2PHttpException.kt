package com.cydalia.mep.p2p.network

/**
 * toString leaves out detail and extras. They still count in equals and hashCode, as all data
 * class properties do.
 */
data class P2PHttpException(val method: String, val path: String?, val statusCode: Int, val detail: String?, val extras: Map<*, *>) : Exception() {

    // Only method, path and status code are part of the textual form
    override fun toString(): String =
            "P2PHttpException(" + mapOf("method" to method, "path" to path, "statusCode" to statusCode)
                    .toList()
                    .joinToString(", ") { (key, value) -> "$key=$value" } + ")"

    /** The HTTP status code of the answer. */
    val code: Int get() = statusCode

    companion object {
        const val DEFAULT_STATUS = 0
    }
}
