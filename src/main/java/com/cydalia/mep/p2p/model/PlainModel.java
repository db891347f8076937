/*
 * A memberless concrete BaseModel, Serializable through its parent type.
 */
package com.cydalia.mep.p2p.model;

public final class PlainModel extends BaseModel {
}
