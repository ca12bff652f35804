/*
 * Base presenter that keeps its view behind a weak reference, an interactor picked by the subclass
 * and an optional token, and gathers RxJava subscriptions so onDestroy can cancel them and drop
 * the view.
 */
package com.zenrevik.android.presenter.common;

import android.util.Log;

import com.zenrevik.android.interactor.common.interactor.Interactable;
import com.zenrevik.android.module.framework.Viewable;

import java.lang.ref.WeakReference;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseDestroy<T extends Viewable, U extends Interactable> implements BasePresenter{

    private final static String TAG = "BaseDestroy";

    protected WeakReference<T> mWeakView;

    protected U mInteractor;

    private CompositeSubscription mSubscription = new CompositeSubscription();

    protected String mToken;

    abstract protected U setInteractor();

    public BaseDestroy(T view){
        mWeakView = new WeakReference<>(view);
        // Called from the constructor, so subclass versions must not rely on their own fields,
        // which are not yet initialized.
        mInteractor = setInteractor();
    }

    /*as some destroy has token to be send in request*/
    public BaseDestroy(T view, String token){
        mWeakView = new WeakReference<>(view);
        mToken = token;
        mInteractor = setInteractor();
    }

    protected void add(Subscription s){
        if(!mSubscription.isUnsubscribed()){
            mSubscription.add(s);
        }else{
            Log.e(TAG,"CompositeSubscription is already unsubscribed");
        }
    }

    @Override
    public void onDestroy() {
        if(!mSubscription.isUnsubscribed()){
            // clear unsubscribes the current subscriptions but leaves the composite open, so add
            // keeps accepting new ones afterwards.
            mSubscription.clear();
        }
        mWeakView.clear();
    }
}
