/*
 * Lays out TabView children in one horizontal row, each with weight 1 against a weight sum equal
 * to the child count, so tabs share the width equally. Tabs come either from XML, registered in
 * onFinishInflate, or from addTab, and each gets a back-reference to the bar and its index as its
 * position. A click on a tab or a call to selectTab restyles the children through setSelected,
 * then tells the registered listeners about unselection, selection or reselection. mTabViews and
 * the child order must stay in step, because a tab's position is also used as its child index.
 */
package com.evvabex.tabbar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class TabBar extends LinearLayout {

    private OnTabViewSelectedListener mSelectedListener;
    private TabView mSelectedView;
    /**
     * Tabs in registration order; index i holds the tab whose position is i.
     */
    private final ArrayList<TabView> mTabViews = new ArrayList<>();
    private final ArrayList<OnTabViewSelectedListener> mSelectedListeners = new ArrayList<>();

    public TabBar(Context context) {
        super(context);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Called only by the constructors that take attributes; the attrs argument is not read here.
     */
    public void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adding a tab that already belongs to this bar adds nothing again and only selects it when
     * asked; a tab owned by another bar is refused.
     */
    public void addTab(@NonNull TabView tabView, boolean setSelected) {
        if (tabView.mParent == null) {
            // A tab made in code joins at the end, sized as onFinishInflate sizes the others.
            tabView.mParent = this;
            tabView.setPosition(mTabViews.size());
            mTabViews.add(tabView);
            addView(tabView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
            // Recomputes the weight sum so each weight-1 tab takes an equal share, e.g. 4 children
            // give each a quarter of the width.
            setWeightSum(getChildCount());
        } else if (tabView.mParent != this) {
            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        }
        if (setSelected) {
            selectTab(tabView);
        }
    }

    /**
     * Returns the number of tabs in this tab layout.
     *
     * @return The tab count.
     */
    public int getTabCount() {
        return mTabViews.size();
    }

    /**
     * Returns the tab at the specified index.
     */
    @Nullable
    public TabView getTabAt(int index) {
        return mTabViews.get(index);
    }

    /**
     * Callback for tab selection, deselection and reselection.
     */
    public interface OnTabViewSelectedListener {

        public void onTabSelected(TabView tab);

        public void onTabUnselected(TabView tab);

        public void onTabReselected(TabView tab);
    }

    public int getSelectedTabPosition() {
        // -1 means no tab has been selected yet.
        return mSelectedView != null ? mSelectedView.getPosition() : -1;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setWeightSum(getChildCount());
        // Every child is cast to TabView, so a non-tab child declared in XML fails here with a
        // ClassCastException.
        for (int i = 0; i < getChildCount(); i++) {
            TabView tab = ((TabView) getChildAt(i));
            tab.mParent = this;
            // The position is the child index, which is what setSelectedTabView and getTabAt rely
            // on.
            tab.setPosition(i);
            tab.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
            mTabViews.add(tab);
        }
    }

    public void addOnTabSelectedListener(@NonNull OnTabViewSelectedListener listener) {
        // The contains check keeps a listener from being registered twice and so from getting each
        // event twice.
        if (!mSelectedListeners.contains(listener)) {
            mSelectedListeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(@NonNull OnTabViewSelectedListener listener) {
        mSelectedListeners.remove(listener);
    }

    /**
     * Marks only the child at position as selected and clears all others; a position at or past
     * the child count changes nothing.
     */
    private void setSelectedTabView(int position) {
        final int tabCount = getChildCount();
        if (position < tabCount) {
            for (int i = 0; i < tabCount; i++) {
                final TabView child = (TabView) getChildAt(i);
                child.setSelected(i == position);
            }
        }
    }

    public void selectTab(int position) {
        TabView tab = getTabAt(position);
        if (tab != null) {
            selectTab(tab);
        }
    }

    void selectTab(final TabView tab) {
        final TabView currentTab = mSelectedView;

        // Selecting the current tab again fires only reselect, and only when some tab is already
        // selected.
        if (currentTab == tab) {
            if (currentTab != null) {
                dispatchTabReselected(tab);
            }
        } else {
            final int newPosition = tab != null ? tab.getPosition() : -1;
            if (newPosition != -1) {
                setSelectedTabView(newPosition);
            }
            // Views are restyled first, then unselect fires (when a tab was selected), then
            // mSelectedView is updated, so getSelectedTabPosition already reports the new tab
            // inside onTabSelected.
            if (currentTab != null) {
                dispatchTabUnselected(currentTab);
            }
            mSelectedView = tab;
            dispatchTabSelected(tab);
        }
    }

    private void dispatchTabSelected(@NonNull TabView tab) {
        // Listeners are called newest first; walking backwards also lets a listener remove itself
        // during the call without the remaining ones being skipped.
        for (int i = mSelectedListeners.size() - 1; i >= 0; i--) {
            mSelectedListeners.get(i).onTabSelected(tab);
        }
    }

    private void dispatchTabUnselected(@NonNull TabView tab) {
        for (int i = mSelectedListeners.size() - 1; i >= 0; i--) {
            mSelectedListeners.get(i).onTabUnselected(tab);
        }
    }

    private void dispatchTabReselected(@NonNull TabView tab) {
        for (int i = mSelectedListeners.size() - 1; i >= 0; i--) {
            mSelectedListeners.get(i).onTabReselected(tab);
        }
    }

}
