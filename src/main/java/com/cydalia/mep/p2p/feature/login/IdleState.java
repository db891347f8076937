/*
 * Login state with no data, shared through the IDLE constant.
 */
package com.cydalia.mep.p2p.feature.login;

public final class IdleState extends LoginState2 {
    public static final IdleState IDLE = new IdleState();
}
