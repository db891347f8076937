package com.cydalia.mep.p2p.feature.mydetails;

import kotlin.coroutines.Continuation;

/**
 * Suspending methods in JVM form; the result may arrive through the continuation.
 */
public interface DetailsContract {

    Object load();

    Object submit(Object value, DetailsRequest request);

    /**
     * Takes the continuation explicitly, so the result may come through it rather than the return
     * value.
     */
    Object fetchDetails(Continuation continuation);

    String errorMessage(Throwable error);
}
