package com.cydalia.mep.p2p.components.viewModelActivity;

import com.cydalia.mep.p2p.network.P2PHttpException;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public interface TokenService {
    /**
     * A null result means dispatchPending launches nothing and returns false.
     */
    Object fetch(Object state);

    Object submit(Object state, RunContinuation continuation) throws P2PHttpException, IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException;

    Object current();

    Object handleError(Object state, Throwable error);
}
