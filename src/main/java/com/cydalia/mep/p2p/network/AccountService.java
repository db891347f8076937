/*
 * Retrofit interface for account calls, each returning an RxJava Single, so no request is sent
 * until a caller subscribes. Every method takes the Authorization header value from the caller and
 * sends it unchanged.
 */
package com.cydalia.mep.p2p.network;

import com.cydalia.mep.p2p.model.json.AccountList;
import com.cydalia.mep.p2p.model.json.Balance;
import com.cydalia.mep.p2p.model.json.PSD2SigningData;
import com.cydalia.mep.p2p.model.json.TupasAccountValidationResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AccountService {
    @GET("p2p/accounts")
    Single<AccountList> getAccounts(@Header("Authorization") String authorization);

    @GET("accounts/balance")
    Single<Balance> getBalance(@Header("Authorization") String authorization);

    @POST("p2p/open-banking/accounts-oauth-callbacks")
    Single<AccountList> getPSD2Accounts(@Header("Authorization") String authorization, @Body PSD2SigningData signingData);

    /**
     * All three values become URL query parameters, so the IBAN and names travel in the request
     * URL; Retrofit leaves out a query parameter whose value is null.
     */
    @GET("p2p-registry/nn-validate-account")
    Single<TupasAccountValidationResponse> validateAccount(@Header("Authorization") String authorization, @Query("iban") String iban, @Query("lastName") String lastName, @Query("firstNames") String firstNames);
}
