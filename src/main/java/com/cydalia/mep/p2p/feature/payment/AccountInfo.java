/*
 * Immutable pair of the current account and the list of accounts, with value equality over both
 * fields.
 */
package com.cydalia.mep.p2p.feature.payment;

import com.cydalia.mep.p2p.model.json.Account;

import java.util.ArrayList;

public final class AccountInfo {

    public final Account currentAccount;
    public final ArrayList accounts;

    public AccountInfo(Account account, ArrayList arrayList) {
        this.currentAccount = account;
        this.accounts = arrayList;
    }

    /**
     * Equal only to another AccountInfo whose current account and account list are both equal.
     * This object's fields must be non-null, because each one is dereferenced here.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AccountInfo) {
                AccountInfo accountInfo = (AccountInfo) obj;
                if (currentAccount.equals(accountInfo.currentAccount)) {
                    if (accounts.equals(accountInfo.accounts)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Computed as 31 times the currentAccount hash plus the accounts hash, so hashes 2 and 5 give
     * 67. It throws NullPointerException if either field is null.
     */
    @Override
    public final int hashCode() {
        return accounts.hashCode() + (currentAccount.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "AccountInfo(currentAccount=" + currentAccount + ", accounts=" + accounts + ")";
    }
}
