package com.cydalia.mep.p2p.feature.login

/**
 * The token needs no terms acceptance: the login only has to be finished.
 */
object LoggedIn : LoginState2()
