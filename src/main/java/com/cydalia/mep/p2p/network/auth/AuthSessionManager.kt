package com.cydalia.mep.p2p.network.auth

import android.util.Base64
import com.cydalia.mep.app.common.utils.CommonUtils
import com.cydalia.mep.app.common.utils.getOrCreateKeyPair
import com.cydalia.mep.p2p.feature.payment.AuthorizedRequestFunction
import com.cydalia.mep.p2p.network.ApiServices
import com.cydalia.mep.p2p.network.HeaderInterceptor
import com.cydalia.mep.p2p.network.P2PHttpException
import com.cydalia.mep.p2p.service.AppSettings
import dagger.Lazy
import java.security.KeyStore
import kotlinx.coroutines.rx2.await

class AuthSessionManager(
  private val p2PApi: Lazy<ApiServices>,
  private val keyStore: CommonUtils,
  private val rsa: Any,
  val settingsManager: AppSettings,
  val notifier: AuthHelpers,
) {
  suspend fun registerAuthorizationKey() {
    try {
      // The same alias is deleted in the catch below, so both strings must stay identical.
      val kpub = getOrCreateKeyPair("Cydalia Siirto Authorization Key").public
      val api = p2PApi.get()
      // The public key is bound to this device; the bind id it gets serves the device token.
      val publicKey = Base64.encodeToString(kpub.encoded, Base64.NO_WRAP)
      api.requestExecutor.execute { bearer ->
        api.bindingService.bindDevice(bearer, publicKey, HeaderInterceptor.getDeviceModel())
      }.doOnSuccess {
        BindDeviceCallback(this, 0).invoke(it)
      }.ignoreElement().onErrorComplete {
        // A 409 counts as success: the pending flag is still cleared, but the bind id keeps
        // its old value.
        it is P2PHttpException && it.statusCode == 409
      }.doOnError {
        // Reached only for non-409 errors, which then propagate to the catch below.
        settingsManager.nasaDeviceBindId = null
      }.doOnComplete {
        settingsManager.pendingAuthKeyRegistration = false
      }.await()
    } catch (e: Exception) {
      // Registration failed: drop the key so it is recreated next time
      val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
        load(null)
      }
      keyStore.deleteEntry("Cydalia Siirto Authorization Key")
    }
  }

  suspend fun processBindIds() {
    // Blank ids are skipped. updateBindId puts a failed id back, so it is retried on the next run.
    settingsManager.pendingRemovals.filter(String::isNotBlank).forEach {
      updateBindId(it)
    }
  }

  suspend fun updateBindId(bindId: String) {
    // A 404 means the binding is already gone on the server
    val deleted = try {
      val api = p2PApi.get()
      api.requestExecutor.execute(AuthorizedRequestFunction(api, bindId, 5)).await()
      true
    } catch (err: Throwable) {
      // Any other failure keeps the id pending.
      err is P2PHttpException && err.statusCode == 404
    }
    if (deleted) {
      settingsManager.pendingRemovals -= bindId
    } else {
      settingsManager.pendingRemovals += bindId
    }
  }
}
