/*
 * Supplies and updates the about screen's AboutData for TokenService. It starts empty and loads
 * the three texts only while in the loading state. Any error becomes a generic message, and fetch
 * steps back from an open page to the index.
 */
package com.cydalia.mep.p2p.feature.about_app

import android.content.Context
import com.cydalia.mep.p2p.components.viewModelActivity.TokenService
import com.cydalia.mep.p2p.feature.enroll.views.awaitSingle
import com.cydalia.mep.p2p.model.json.PrivacyPolicy
import com.cydalia.mep.p2p.model.json.Terms
import com.cydalia.mep.p2p.network.ApiCallFunction
import com.cydalia.mep.p2p.network.ApiServices
import fi.cydalia.mep.p2p.R
import okhttp3.ResponseBody

class AboutViewModel(
    private val api: ApiServices,
    private val context: Context
) : TokenService<AboutData> {

    override suspend fun submit(currentData: AboutData): AboutData
    {
        return loadData(currentData)
    }

    override fun fetch(currentData: AboutData): AboutData?
    {
        // Returns null when no page is open. Otherwise it clears pageType, which resolveState
        // reads as INDEX once content is loaded and no error is set.
        return if (currentData.pageType == null) null else currentData.copy(pageType = null)
    }

    override fun handleError(currentData: AboutData, error: Throwable): AboutData
    {
        return currentData.copy(error = context.getString(R.string.error_generic))
    }

    override fun current(): AboutData
    {
        return initialData
    }

    private val initialData = AboutData(null, null, null)

    suspend fun loadData(currentData: AboutData): AboutData {
        // Only LOADING, meaning no error and no content, makes network calls; every other state is
        // returned unchanged.
        if (currentData.resolveState() != AboutState.LOADING) return currentData
        // The three calls run one after another. If any of them fails, loadData throws and no
        // content is set.
        val terms = (api.authenticator.execute(ApiCallFunction(api, 6))
            .awaitSingle() as Terms).termsAndConditions
        val policy = (api.authenticator.execute(ApiCallFunction(api, 1))
            .awaitSingle() as PrivacyPolicy).privacyPolicy
        val faq = (api.authenticator.execute(ApiCallFunction(api, 2))
            .awaitSingle() as ResponseBody).string()
        // Missing policy or terms texts become empty strings.
        return currentData.copy(content = AboutContent(policy.orEmpty(), terms.orEmpty(), faq))
    }
}
