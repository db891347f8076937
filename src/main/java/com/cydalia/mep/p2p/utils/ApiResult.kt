package com.cydalia.mep.p2p.utils

/**
 * The result of a call that returns no content: a successful Completable becomes this value.
 */
object ApiResult
