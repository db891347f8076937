/*
 * Plain news entry with a shared empty sentinel.
 */
package com.cydalia.mep.p2p.model.json

class NewsItem (val title : String, val content: String, val link :String, val mediaUrl : String?)
{
    /**
     * NewsItem is not a data class, so only the empty instance itself matches.
     */
    fun isEmpty() = this == empty

    companion object {
        val empty = NewsItem("", "", "", "")
    }
}
