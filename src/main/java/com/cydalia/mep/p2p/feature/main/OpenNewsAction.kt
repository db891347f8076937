package com.cydalia.mep.p2p.feature.main

import com.cydalia.mep.p2p.model.json.NewsItem

/**
 * Carries the news item that the user opened to the store.
 */
class OpenNewsAction(val news: NewsItem) : UiState()
