package com.cydalia.mep.p2p.feature.payment

/**
 * The backend asked for open banking signing but sent no URL to sign at.
 */
class MissingSigningUrlException : Exception("PSD2 signing required but no signing URL given")
