package com.cydalia.mep.p2p.feature.communication

/** The names the conversation screen and the chat list give the classes of this package. */
typealias CommunicationState = ScreenState
typealias LoadRequest = ProxyInitialized
typealias TransactionLoader = TransactionRepository
typealias CommunicationViewFactory = CommunicationAction2
typealias CommunicationContentBuilder = CommunicationUi
typealias ContextualTextObserver = ObservableBinder
typealias TitleClickAction = AttachmentAction
typealias CommunicationAction = ChatAction
typealias MessageActions = CommunicationActionReference
typealias PaddingUpdateListener = ObservableBinder

/** The items of a conversation list: each day's date followed by that day's entries. */
fun communicationItems(transactions: List<com.cydalia.mep.p2p.model.json.Transaction>) =
    TransactionListBuilder.buildItems(transactions)
