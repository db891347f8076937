/*
 * Retrofit interface for main-view data, news and per-peer transaction history, each call sending
 * the caller's Authorization header.
 */
package com.cydalia.mep.p2p.network;

import com.cydalia.mep.p2p.model.json.MainViewData;
import com.cydalia.mep.p2p.model.json.NewsItem;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TransactionService {
    /**
     * PATCH and GET share p2p/news/top: GET reads the top news item, PATCH sends a NewsStatus body
     * to it.
     */
    @PATCH("p2p/news/top")
    Completable changeNewsStatus(@Header("Authorization") String authorization, @Body NewsStatus newsStatus);

    @GET("p2p/main")
    Single<MainViewData> getMainViewData(@Header("Authorization") String authorization);

    @GET("p2p/news/top")
    Single<NewsItem> getNews(@Header("Authorization") String authorization);

    /**
     * limit and offset are boxed Integers, so null drops that parameter; limit=20 with offset=40
     * sends ?limit=20&offset=40.
     */
    @GET("p2p/{phoneNumber}/transactions")
    Single<TransactionList> getTransactionsForPeer(@Header("Authorization") String authorization, @Path("phoneNumber") String phoneNumber, @Query("limit") Integer limit, @Query("offset") Integer offset);
}
