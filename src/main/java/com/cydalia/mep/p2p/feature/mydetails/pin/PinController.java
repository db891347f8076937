/*
 * Two-method interface: dismiss() returns nothing, and getPin() returns the PIN as a String.
 */
package com.cydalia.mep.p2p.feature.mydetails.pin;

public interface PinController {
    void dismiss();

    String getPin();
}
