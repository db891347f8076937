package com.cydalia.mep.p2p.model.json;

/**
 * Read-only view of a payment result as four strings, with no setters.
 */
public interface PaymentResponse {
    String getArchiveReference();

    String getPaymentId();

    String getPaymentTime();

    String getResponseCode();
}
