package com.cydalia.mep.p2p.feature.mydetails

import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.p2p.model.json.UserProfile

/** Loading state of the settings screen's details. */
enum class MyDetailsStatus { LOADING_BASIC_INFO, ALL_LOADED, ERROR }

/** Which view a selection screen (accounts, language) shows. */
enum class ProfileDetails { LOADING, CONTENT, ERROR, DONE }

/** Progress of submitting a selection. */
enum class FormPhase { SUBMITTING, DONE }

/** Steps of changing the phone number or removing the registration. */
enum class RemoveAccountState { UNCONFIRMED, PROCESSING, ERROR, DONE }

/** Mappings used on loaded data. */
enum class MyDetailsFunctions : (Any?) -> Any? {
    /** A profile's registered bank accounts. */
    USER_ACCOUNTS {
        override fun invoke(profile: Any?): Any? = listOfNotNull((profile as UserProfile).account)
    }
}

// Older names callers use for the classes of this package.
typealias MyDetailsFactory = ServiceFactory
typealias MyDetailsModule = ModuleFactory
typealias MyDetailsState = MyDetails
typealias SelectAccountData = SelectorData
typealias DetailsScreenState = SelectorData
typealias DetailsViewModel = SelectorViewModel
typealias MyDetailsStore = ProfileRepository
typealias MyDetailsRepository = ProfileRepository
typealias MyDetailsReducer = ProfileRepository
typealias MyAccountsProfileCoroutine = AddPhoneAccountCoroutine
typealias MyAccountsAction = MyAccountsCallbacks
typealias MyAccountsActions = MyAccountsCallbacks
typealias MyDetailsAction = ChangePhoneNumberAction
typealias MyDetailsScreenAction = RemoveAccountActions
typealias AuthService = RemoveAccountState
typealias BasicInfoStatus = MyDetailsStatus
typealias SubmitStatus = FormPhase
typealias LoadStatus = ProfileDetails
