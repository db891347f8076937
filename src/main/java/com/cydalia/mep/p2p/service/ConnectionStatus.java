/*
 * Immutable value that pairs an attempt count with an ok flag, with equality, hashing and a text
 * form over both fields.
 */
package com.cydalia.mep.p2p.service;

public final class ConnectionStatus
{
    public final int attemptsLeft;
    public final boolean isOk;
    
    public ConnectionStatus(final int attemptsLeft, final boolean isOk) {
        this.attemptsLeft = attemptsLeft;
        this.isOk = isOk;
    }
    
    @Override
    public final boolean equals(final Object o) {
        boolean b = true;
        if (this != o) {
            if (!(o instanceof ConnectionStatus)) {
                return false;
            }
            final ConnectionStatus connectionStatus = (ConnectionStatus)o;
            final int attemptsLeft = connectionStatus.attemptsLeft;
            // b starts true and can only be narrowed, so the result is simply whether both fields
            // are equal.
            b = (b && this.attemptsLeft == attemptsLeft && this.isOk == connectionStatus.isOk && b);
        }
        return b;
    }
    
    @Override
    public final int hashCode() {
        int n2;
        // Same as 31 * attemptsLeft + Boolean.hashCode(isOk); for example, 2 attempts with ok set
        // gives 62 + 1231 = 1293.
        final int n = n2 = this.attemptsLeft * 31;
        if (this.isOk) {
            n2 = n + 1231;
        }
        else {
            n2 = n + 1237;
        }
        return n2;
    }
    
    @Override
    public final String toString() {
        // The text starts with "Status", not the class name, for example Status(attemptsLeft=2,
        // isOk=true).
        final StringBuilder sb = new StringBuilder("Status(attemptsLeft=");
        sb.append(this.attemptsLeft);
        sb.append(", isOk=");
        sb.append(this.isOk);
        sb.append(")");
        return sb.toString();
    }
}
