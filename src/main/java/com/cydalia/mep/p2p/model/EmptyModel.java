/*
 * A memberless BaseModel with one shared static instance that callers can reuse.
 */
package com.cydalia.mep.p2p.model;

public final class EmptyModel extends BaseModel {
    public static final EmptyModel instance = new EmptyModel();
}
