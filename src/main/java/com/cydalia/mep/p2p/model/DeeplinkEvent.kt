package com.cydalia.mep.p2p.model

/**
 * What happened to a deep link being opened.
 */
abstract class DeeplinkEvent : BaseModel()

/**
 * The deep link has been handled: its screen has been opened.
 */
object DeeplinkCompleted : DeeplinkEvent()
