/*
 * Keeps the SideBar just below an AppBarLayout as the bar scrolls. CoordinatorLayout calls
 * layoutDependsOn to link the two views. It then calls onDependentViewChanged whenever the app bar
 * moves, and that method resets the SideBar's top margin from the bar's scroll state.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.province.behavior;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

import com.zenrevik.android.module.entrance.tvShake.activity.province.SideBar;

/**
 * 侧边字母条跟随AppBarLayout上下移动
 */

public class SideBarBehavior extends CoordinatorLayout.Behavior<SideBar> {

    private static final String TAG = SideBarBehavior.class.getSimpleName();

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, SideBar child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, SideBar child, View dependency) {

        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
        CoordinatorLayout.Behavior behavior = lp.getBehavior();
        // The offset is 0 when the bar is fully expanded and falls toward -totalScrollRange as it
        // collapses. This cast assumes the dependency's behavior is an AppBarLayout.Behavior.
        int ofcet = ((AppBarLayout.Behavior) behavior).getTopAndBottomOffset();
        if (dependency instanceof AppBarLayout) {
            AppBarLayout appbarLayout = (AppBarLayout) dependency;
            ViewGroup.LayoutParams params = child.getLayoutParams();
            int scrollRange = appbarLayout.getTotalScrollRange();
            // The top margin is totalScrollRange + offset. With a range of 300 and an offset of
            // -120, the margin is 180, so the SideBar follows the bar's edge upward as it
            // collapses.
            if (params instanceof CoordinatorLayout.LayoutParams) {
                ((CoordinatorLayout.LayoutParams) params).setMargins(0, scrollRange + ofcet, 0, 0);
                child.setLayoutParams(params);
            }
        }
        // Returning true tells CoordinatorLayout that the child's layout changed.
        return true;
    }
}
