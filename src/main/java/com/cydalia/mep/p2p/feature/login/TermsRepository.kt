package com.cydalia.mep.p2p.feature.login

import com.cydalia.mep.p2p.feature.enroll.views.await
import com.cydalia.mep.p2p.model.json.PrivacyPolicy
import com.cydalia.mep.p2p.model.json.Terms
import com.cydalia.mep.p2p.network.ApiCallFunction
import com.cydalia.mep.p2p.network.ApiServices

/**
 * The login's terms steps on the backend: the texts to show, and their acceptance.
 */
class TermsRepository(private val networkClient: ApiServices) {

    suspend fun fetchTermsAndPolicy(): NeedsTermsAndConditions {
        val terms = networkClient.client.call(ApiCallFunction(networkClient, 6)).await() as Terms
        val policy = networkClient.client.call(ApiCallFunction(networkClient, 1)).await() as PrivacyPolicy
        return NeedsTermsAndConditions(terms.termsAndConditions ?: "", policy.privacyPolicy ?: "")
    }

    /**
     * Sends the acceptance of both texts; the login then only has to be finished.
     */
    suspend fun fetchLoginState(): LoginState2 {
        networkClient.client.call(ApiCallFunction(networkClient, 3)).await()
        return LoggedIn
    }
}
