package com.cydalia.mep.p2p.feature.enroll.views

import io.reactivex.Completable
import io.reactivex.SingleSource

// Suspending waits on the network calls' Single and Completable results.

suspend fun <T> SingleSource<T>.await(): T = EnrollViewUtils.awaitResult(this)

suspend fun Completable.await() = EnrollViewUtils.awaitCompletion(this)

suspend fun <T> SingleSource<T>.awaitSingle(): T = EnrollViewUtils.awaitResult(this)

suspend fun Completable.awaitCompletable() = EnrollViewUtils.awaitCompletion(this)
