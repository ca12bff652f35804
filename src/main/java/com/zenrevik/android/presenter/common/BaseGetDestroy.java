/*
 * Concrete base presenter whose interactor is a new GetInteractorImpl, so subclasses get
 * mInteractor for GET requests, with or without a token passed to the base constructors.
 */
package com.zenrevik.android.presenter.common;

import com.zenrevik.android.interactor.common.simple.GetInteractor;
import com.zenrevik.android.interactor.common.simple.GetInteractorImpl;
import com.zenrevik.android.module.framework.Viewable;

public class BaseGetDestroy<T extends Viewable> extends BaseDestroy<T,GetInteractor> {
    public BaseGetDestroy(T view) {
        super(view);
    }

    public BaseGetDestroy(T view,String token){
        super(view,token);
    }

    @Override
    protected GetInteractor setInteractor() {
        return new GetInteractorImpl();
    }
}
