package com.cydalia.mep.p2p.service

import com.cydalia.mep.p2p.model.json.UserProfile
import com.cydalia.mep.p2p.network.ApiServices
import dagger.Lazy
import io.reactivex.Single

class ProfileRepository(private val p2PApi: Lazy<ApiServices>) {

    /**
     * The cached profile; null until a network fetch has succeeded, or after logout clears it.
     */
    @JvmField
    var profile: UserProfile? = null

    /**
     * Throws NoSuchElementException until a network fetch has succeeded. loadProfile relies on
     * this error to fall back to the network.
     */
    fun getProfile(): UserProfile {
        return profile ?: throw NoSuchElementException()
    }

    /**
     * 1. Returns the cached profile
     * 2. If it does not exist, fetches the profile from remote
     */
    fun loadProfile(): Single<UserProfile> {
        return Single.fromCallable(::getProfile)
                .onErrorResumeNext { fetchProfileFromNetwork() }
    }

    /**
     * Loads profile only from the cache
     */
    fun getCachedProfile(): Single<UserProfile> {
        // Emits NoSuchElementException instead of fetching when nothing is cached.
        return Single.fromCallable(::getProfile)
    }

    fun fetchProfileFromNetwork(): Single<UserProfile> {
        // Only a successful fetch updates the cache. A failed fetch keeps the previous profile.
        return p2PApi.get().getProfile()
                .doOnSuccess { profile = it }
    }
}
