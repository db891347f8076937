/*
 * Returns an object chosen by providerId: 0 gives AppConstants.INSTANCE, 1 EventBus.getDefault(),
 * 2 a new OkHttpClient, 3 CommonUtils.INSTANCE, 4 a new ComponentHolder, 5 AppConstants.helper,
 * and any other id a new AirshipHelper. Ids 2, 4 and the default create a new object on every
 * get(), and P2pComponent wraps each use in DoubleCheck.
 */
package com.cydalia.mep.p2p.dagger;

import com.cydalia.mep.app.common.utils.AppConstants;
import com.cydalia.mep.app.common.utils.CommonUtils;
import com.cydalia.mep.p2p.components.ComponentHolder;
import com.cydalia.mep.p2p.feature.notification.AirshipHelper;

import okhttp3.OkHttpClient;

public final class SingletonFactory implements dagger.internal.Factory {
    public final int providerId;
    public final com.bumptech.glide.manager.l module;

    public SingletonFactory(com.bumptech.glide.manager.l module, int providerId) {
        this.providerId = providerId;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch(this.providerId) {
            case 0:
                // module.getClass() serves as a null check: with a null module, every case throws
                // NullPointerException before returning.
                this.module.getClass();
                return AppConstants.INSTANCE;
            case 1:
                this.module.getClass();
                return org.greenrobot.eventbus.EventBus.getDefault();
            case 2:
                this.module.getClass();
                return new OkHttpClient();
            case 3:
                this.module.getClass();
                return CommonUtils.INSTANCE;
            case 4:
                this.module.getClass();
                return new ComponentHolder();
            case 5:
                this.module.getClass();
                return AppConstants.helper;
            default:
                this.module.getClass();
                return new AirshipHelper();
        }
    }
}
