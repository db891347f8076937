/*
 * Adapts two callbacks to one two-argument function chosen by kind, always returning Unit. Kind 0
 * passes an entry's transaction and ItemAction to CommunicationEntryOpener.open; any other kind
 * dispatches ChatSelectedAction for a Chat to the MainPresenter's store. The receiver and both
 * arguments are cast to these types, so a mismatch throws ClassCastException.
 */
package com.cydalia.mep.p2p.feature.communication

import com.cydalia.mep.p2p.feature.main.Chat
import com.cydalia.mep.p2p.feature.main.ChatSelectedAction
import com.cydalia.mep.p2p.feature.main.MainPresenter

class CommunicationActionReference(val kind: Int, private val receiver: Any) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind){
            0->{
                with(  (receiver as CommunicationEntryOpener)){
                    open(transaction = (p1 as CommunicationEntry).transaction,
                    actionType = p2 as ItemAction)
                }
                Unit
            }
            else->{
                with((receiver as MainPresenter).store){
                    (p1 as Chat).let{ chat ->
                        if (p2 as Boolean) {
                            dispatch(ChatSelectedAction(chat, true))
                        } else {
                            dispatch(ChatSelectedAction(chat, false))
                        }
                    }
                }
                Unit
            }
        }
    }
}
