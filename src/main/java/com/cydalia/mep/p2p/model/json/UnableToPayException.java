package com.cydalia.mep.p2p.model.json;

/**
 * A checked Throwable carrying one name string, set once at construction and returned by getName;
 * nothing is passed to the Throwable message.
 */
public final class UnableToPayException extends Throwable {
    private final String name;

    public UnableToPayException(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}
