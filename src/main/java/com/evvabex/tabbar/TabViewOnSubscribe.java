/*
 * Turns tab selections on a TabBar into an RxJava stream: each subscriber registers its own
 * listener on the bar, which passes the newly selected TabView to onNext. Unselect and reselect
 * events are ignored.
 */
package com.evvabex.tabbar;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class TabViewOnSubscribe implements Observable.OnSubscribe<TabView> {

    TabBar mTabBar;

    public TabViewOnSubscribe(TabBar tabBar) {
        mTabBar = tabBar;
    }

    @Override
    public void call(final Subscriber<? super TabView> subscriber) {

        final TabBar.OnTabViewSelectedListener listener = new TabBar.OnTabViewSelectedListener() {
            @Override
            public void onTabSelected(TabView tab) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(tab);
                }
            }

            @Override
            public void onTabUnselected(TabView tab) {

            }

            @Override
            public void onTabReselected(TabView tab) {

            }
        };
        mTabBar.addOnTabSelectedListener(listener);

        // Unsubscribing removes this subscriber's listener, so the bar stops calling into a
        // finished subscriber.
        subscriber.add(new Subscription() {
            @Override
            public void unsubscribe() {
                if (mTabBar != null) {
                    mTabBar.removeOnTabSelectedListener(listener);
                }
            }

            @Override
            public boolean isUnsubscribed() {
                return false;
            }
        });
    }
}
