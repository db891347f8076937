package com.cydalia.mep.p2p.feature.login

/**
 * The scopes a login token is asked for, under the names the sign-in service knows them by.
 */
enum class Scope(val value: String) {
    OPENID("openid"),
    ACCOUNTS("accounts"),
    NPAY("npay"),
    NPAY_ACCESS("npay_access"),
    ENROL("enrol"),
    LVP("lvp"),
    NPAY_AGREEMENT("npay_agreement"),
    AGREEMENT("agreement"),
    DEVICE_BIDING("device_biding"),
    NDF("ndf"),
    PROFILE("profile")
}
