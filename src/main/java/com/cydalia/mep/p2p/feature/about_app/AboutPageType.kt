package com.cydalia.mep.p2p.feature.about_app

/**
 * The pages of the about screen; the first three are web pages loaded from the metadata endpoints.
 */
enum class AboutPageType {
    TERMS,
    POLICY,
    FAQ,
    LICENSES
}
