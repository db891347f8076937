/*
 * Abstract Serializable root for the model types, with no members of its own.
 */
package com.cydalia.mep.p2p.model;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {
}
