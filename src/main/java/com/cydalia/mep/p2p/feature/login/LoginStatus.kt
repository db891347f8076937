/*
 * Progress of a load: not started, running, finished.
 */
package com.cydalia.mep.p2p.feature.login

enum class LoginStatus {
    IDLE,
    LOADING,
    DONE
}
