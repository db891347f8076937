/*
 * Builds view-model objects from a ServiceFactory delegate, picked by id: 0 yields an
 * AccountSelectorViewModel, and any other id yields a DetailsPresenter.
 */
package com.cydalia.mep.p2p.feature.mydetails;

public final class ModuleFactory implements dagger.internal.Factory {
    public final int id;
    public final dagger.internal.Factory delegate;

    public ModuleFactory(dagger.internal.Factory delegate, int id) {
        this.id = id;
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0: {
                // The delegate must be a ServiceFactory whose get() returns the cast type (id 0
                // here, id 1 below), or a ClassCastException follows.
                AccountSelectorDataSource dataSource = (AccountSelectorDataSource) ((ServiceFactory) this.delegate).get();
                return new AccountSelectorViewModel(dataSource);
            }
            default: {
                LocaleRestartHandler handler = (LocaleRestartHandler) ((ServiceFactory) this.delegate).get();
                return new DetailsPresenter(handler);
            }
        }
    }
}
