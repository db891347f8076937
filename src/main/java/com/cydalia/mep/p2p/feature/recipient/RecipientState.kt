package com.cydalia.mep.p2p.feature.recipient

/** What the recipient picker shows: a spinner while the contacts load, then the lists. */
enum class RecipientState { LOADING, CONTENT }
