package com.cydalia.mep.p2p.feature.about_app

/**
 * What the about screen shows: the progress, the list of entries, one page, or the error with retry.
 */
enum class AboutState {
    LOADING,
    INDEX,
    CONTENT,
    ERROR
}
