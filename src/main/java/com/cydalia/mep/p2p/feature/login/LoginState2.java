/*
 * Empty abstract base for login states; IdleState extends it.
 */
package com.cydalia.mep.p2p.feature.login;

public abstract class LoginState2 {
    public LoginState2() {
    }
}
