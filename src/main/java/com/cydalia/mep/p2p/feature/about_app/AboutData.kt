package com.cydalia.mep.p2p.feature.about_app

data class AboutData (
    val pageType: AboutPageType?,
    val content: AboutContent?,
    val error: String?
) {
    /**
     * Order matters: an error wins over loaded content, and missing content means loading whatever
     * pageType holds.
     */
    /** The state under the name the state binder reads it. */
    val state: AboutState get() = resolveState()

    fun resolveState(): AboutState {
        return when {
            error != null -> AboutState.ERROR
            content == null -> AboutState.LOADING
            pageType == null -> AboutState.INDEX
            else -> AboutState.CONTENT
        }
    }
}
