/*
 * A SelectorViewModel built on a DetailsContract that adds no members of its own.
 */
package com.cydalia.mep.p2p.feature.mydetails;

public final class DetailsPresenter extends SelectorViewModel {
    public DetailsPresenter(DetailsContract detailsContract) {
        super(detailsContract);
    }
}
