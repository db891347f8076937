/*
 * Immutable width and height pair compared by value, usable as a map key.
 */
package com.cydalia.mep.p2p.feature.payment.views;

public final class Size2 {
    public final int width;
    public final int height;

    public Size2(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof Size2 && this.width == ((Size2) o).width && this.height == ((Size2) o).height);
    }

    @Override
    public final int hashCode() {
        // Combines both fields as 31 * width + height, so Size2(2, 3) hashes to 65.
        return this.width * 31 + this.height;
    }

    @Override
    public final String toString() {
        return "Size(width=" + this.width + ", height=" + this.height + ')';
    }
}
