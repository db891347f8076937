/*
 * Empty type; BiometricAuthState keeps an instance of it in its Companion field.
 */
package com.cydalia.mep.p2p.feature.mydetails.biometric;

public final class BiometricAuthStateCompanion {
}
