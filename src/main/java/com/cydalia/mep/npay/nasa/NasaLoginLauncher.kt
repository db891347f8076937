/*
 * A two-mode function object whose kind is fixed by the constructor that built it and decides what
 * invoke does. In kind 0 it takes a CodeVerifier, starts NasaActivity with the authorization
 * parameters as extras, and returns a Single over a fresh subject stored in c.i, mapped to a
 * NasaBase. In kind 1 it takes a Renderer and registers view builders for Chat and NewsItem rows.
 * Both modes share the same fields under combined names, so each field's real type depends on kind
 * and is only cast inside invoke.
 */
package com.cydalia.mep.npay.nasa

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import com.cydalia.mep.app.common.utils.CodeVerifier
import com.cydalia.mep.p2p.components.views.ViewBuilderFunction
import com.cydalia.mep.p2p.components.views.ViewLayoutBuilder
import com.cydalia.mep.p2p.feature.communication.CommunicationActionReference
import com.cydalia.mep.p2p.feature.enroll.views.EnrollFunctionAdapter
import com.cydalia.mep.p2p.feature.main.Chat
import com.cydalia.mep.p2p.feature.main.MainEventHandler
import com.cydalia.mep.p2p.feature.main.MainViewFactory
import com.cydalia.mep.p2p.model.json.AccessToken
import com.cydalia.mep.p2p.model.json.NewsItem
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.list.Renderer
import fi.cydalia.mep.p2p.R
import io.reactivex.subjects.SingleSubject
import java.io.Serializable
import java.security.SecureRandom

class NasaLoginLauncher : Function1<Any, Any> {
    val kind: Int
    val receiver: Any
    val context: Context
    /**
     * In kind 0, the fields with Or in their names hold the authority, client id, redirect Uri,
     * scopes, external Uri list and ui locales. In kind 1 they hold the communication action,
     * enroll adapter, news handler, chat handler, news factory and access token, so reading one
     * with the other mode's type throws.
     */
    val authorityOrAction: Any
    val clientIdOrAdapter: Any
    val redirectUriOrNewsHandler: Any?
    val scopesOrChatHandler: Any?
    val externalUrisOrNewsFactory: Any?
    val uiLocalesOrAccessToken: Any?

    constructor(config: NasaConfig, activity: Activity, nasaAuthority: String, nasaClientId: String, redirectUri: Uri,
        scopes: String?, urisToOpenExternally: List<Uri>, uiLocales: String?) : super() {
        kind = 0
        this.receiver = config
        this.context = activity
        this.authorityOrAction = nasaAuthority
        this.clientIdOrAdapter = nasaClientId
        this.redirectUriOrNewsHandler = redirectUri
        this.scopesOrChatHandler = scopes
        this.externalUrisOrNewsFactory = urisToOpenExternally
        this.uiLocalesOrAccessToken = uiLocales
    }

    public override fun invoke(input: Any): Any {
        when (kind) {
            0 -> {
                val codeVerifier = input as CodeVerifier
                // random URL-safe state value
                val randomBytes = ByteArray(32)
                SecureRandom().nextBytes(randomBytes)
                // The 32 random bytes encode to 44 characters, the last being one '=' pad. '-' and
                // '_' replace '+' and '/' and there are no line breaks, so the value can sit in a
                // URL unescaped.
                val state = Base64.encodeToString(randomBytes, Base64.URL_SAFE or Base64.NO_WRAP)
                val activity = context as Activity
                val nasaAuthority = authorityOrAction as String
                val nasaClientId = clientIdOrAdapter as String
                val redirectUri = redirectUriOrNewsHandler as Uri
                val scopes = scopesOrChatHandler as String?
                @Suppress("UNCHECKED_CAST")
                val urisToOpenExternally = externalUrisOrNewsFactory as List<Uri>
                val uiLocales = uiLocalesOrAccessToken as String?
                val intent = Intent(activity, NasaActivity::class.java)
                val bundle = Bundle()
                bundle.putString("authority", nasaAuthority)
                bundle.putString("clientId", nasaClientId)
                // Only the challenge derived from the verifier goes into the extras. The verifier
                // itself stays in this process, captured by the DispatchingLambda used below.
                bundle.putString("challenge", codeVerifier.challenge)
                bundle.putString("state", state)
                bundle.putString("scopes", scopes)
                bundle.putString("ui_locales", uiLocales)
                bundle.putParcelable("redirectUri", redirectUri)
                // The list is copied into an ArrayList because putParcelableArrayList accepts only
                // that type.
                bundle.putParcelableArrayList("externalUris", ArrayList(urisToOpenExternally))
                activity.startActivity(intent.putExtras(bundle))
                activity.overridePendingTransition(R.anim.anim_enter_from_top, R.anim.hold)
                // The returned Single emits only after something calls onSuccess on the stored
                // subject. Storing it overwrites any subject a previous launch left in c.i, so an
                // earlier caller's Single no longer has its subject there.
                val subject = SingleSubject.create<NasaResult>()
                com.bumptech.glide.c.i = subject
                return subject.map(FunctionMapper(DispatchingLambda(0, codeVerifier), 0))
            }
            else -> {
                // Any kind other than 0 reaches this branch. The Renderer's type argument is not
                // checked at runtime, only the Renderer class itself.
                val renderer = input as Renderer<Any>
                val itemBuilder = ViewLayoutBuilder(receiver as IReadOnlyObservableData<*>, context,
                    authorityOrAction as CommunicationActionReference, clientIdOrAdapter as EnrollFunctionAdapter,
                    scopesOrChatHandler as MainEventHandler)
                // Chat rows are built by a ViewLayoutBuilder over the observable items. NewsItem
                // rows below are built by a ViewBuilderFunction that may receive a null access
                // token. This mode returns Unit.
                renderer.itemView<Chat>(Chat::class, itemBuilder)
                val newsBuilder = ViewBuilderFunction(context, uiLocalesOrAccessToken as AccessToken?,
                    redirectUriOrNewsHandler as MainEventHandler, externalUrisOrNewsFactory as MainViewFactory, 4)
                renderer.itemView<NewsItem>(NewsItem::class, newsBuilder)
                return Unit
            }
        }
    }

    /**
     * Builds the renderer mode, kind 1; none of the kind 0 authorization fields apply.
     */
    constructor(items: IReadOnlyObservableData<*>, context: Context, communicationAction: CommunicationActionReference,
        enrollAdapter: EnrollFunctionAdapter, chatHandler: MainEventHandler,
        accessToken: AccessToken?, newsHandler: MainEventHandler, newsFactory: MainViewFactory) : super() {
        kind = 1
        this.receiver = items
        this.context = context
        this.authorityOrAction = communicationAction
        this.clientIdOrAdapter = enrollAdapter
        this.scopesOrChatHandler = chatHandler
        this.uiLocalesOrAccessToken = accessToken
        this.redirectUriOrNewsHandler = newsHandler
        this.externalUrisOrNewsFactory = newsFactory
    }
}
