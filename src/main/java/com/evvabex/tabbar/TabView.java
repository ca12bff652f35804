/*
 * Builds one tab: a FrameLayout holding a vertical, centred stack of an optional icon and an
 * optional one-line label, plus a badge overlay inflated from a layout. Styled attributes read in
 * init decide which parts exist, their colours and drawables, and the content padding. TabBar sets
 * mParent and the position; a click then goes from performClick to the bar's selectTab, which
 * calls setSelected on the tabs to swap label colour and icon drawable between normal and selected
 * forms. The badge is shown or hidden on its own through setNotificationNum and
 * setNotificationViewVisiable.
 */
package com.evvabex.tabbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tabbar.R;

public class TabView extends FrameLayout {

    private static final String TAG = "BottomView";
    public static final int INVALID_POSITION = -1;

    private ImageView mIconView;
    private TextView mTextView;
    private Drawable mSrc, mSrcSelected;
    private int mTextColor, mTextColorSelected;
    private int mTabPadding;
    private int mTabPaddingTop;
    private int mTabPaddingEnd;
    private int mTabPaddingStart;
    private int mTabPaddingBottom;
    /**
     * Index inside the owning TabBar, set by the bar; INVALID_POSITION until then.
     */
    private int mPosition = INVALID_POSITION;
    /**
     * Set by TabBar when the tab is added; performClick needs it.
     */
    public TabBar mParent;
    private boolean mShowNotification;
    private TextView mNotificationTextview;

    private FrameLayout mNotificationView;

    public TabView(Context context) {
        super(context);
        init(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The TypedArray is recycled in the finally block even if reading an attribute throws.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TabView, 0, 0);
        try {
            String text = ta.getString(R.styleable.TabView_text);
            // Label colours fall back to fixed defaults when the attributes are absent.
            mTextColor = ta.getColor(R.styleable.TabView_text_color, Color.parseColor("#FFFFFF"));
            mTextColorSelected = ta.getColor(R.styleable.TabView_text_selected_color, Color.parseColor("#17FF17"));
            mSrc = ta.getDrawable(R.styleable.TabView_src);
            mSrcSelected = ta.getDrawable(R.styleable.TabView_src_selected);
            mTabPadding = ta.getDimensionPixelOffset(R.styleable.TabView_tab_padding, dpToPx(3));
            mTabPaddingStart = mTabPaddingTop = mTabPaddingBottom = mTabPaddingEnd = mTabPadding;
            // The content padding actually applied comes from the per-side attributes, defaulting
            // to 0 at start and end and 3dp at top and bottom.
            mTabPaddingStart = ta.getDimensionPixelOffset(R.styleable.TabView_tab_padding_start, dpToPx(0));
            mTabPaddingEnd = ta.getDimensionPixelOffset(R.styleable.TabView_tab_padding_end, dpToPx(0));
            mTabPaddingTop = ta.getDimensionPixelOffset(R.styleable.TabView_tab_padding_top, dpToPx(3));
            mTabPaddingBottom = ta.getDimensionPixelOffset(R.styleable.TabView_tab_padding_bottom, dpToPx(3));
            mShowNotification = ta.getBoolean(R.styleable.TabView_show_notification, false);

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.setPadding(mTabPaddingStart, mTabPaddingTop, mTabPaddingEnd,
                    mTabPaddingBottom);
            content.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // No icon view is made without a src attribute, so the icon setters and setSelected
            // have nothing to update on such a tab.
            if (mSrc != null) {
                mIconView = new ImageView(context);
                mIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mIconView.setImageDrawable(mSrc);
                // Icon height is fixed at 32dp and label height at 16dp, e.g. 64px and 32px at
                // density 2.
                content.addView(mIconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(32)));
            }
            if (text != null) {
                mTextView = new TextView(context);
                mTextView.setText(text);
                mTextView.setMaxLines(1);
                mTextView.setTextColor(mTextColor);
                mTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                content.addView(mTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(16)));
            }
            content.requestLayout();
            addView(content);
            setClickable(true);
        } finally {
            ta.recycle();
        }
        // Runs after the content is added, so the badge is the last child and FrameLayout draws it
        // above the icon and label.
        createNotification();
    }

    private void createNotification() {
        if (mNotificationView == null) {
            // The inflated layout must contain a TextView with id notification_text, which
            // setNotificationNum writes into.
            mNotificationView = (FrameLayout) inflate(getContext(), R.layout.minor_notification, null);
            if (mNotificationTextview == null) {
                mNotificationTextview = (TextView) mNotificationView.findViewById(R.id.notification_text);
            }
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
        // Pins the badge to the top-right corner, 6dp from the top and 34dp in from the right
        // edge; INVISIBLE rather than GONE keeps its space in the layout while hidden.
        params.setMargins(0, dpToPx(6), dpToPx(34), 0);
        mNotificationView.setPadding(5, 5, 5, 5);
        mNotificationView.setLayoutParams(params);
        mNotificationView.setVisibility(mShowNotification ? VISIBLE : INVISIBLE);
        addView(mNotificationView);
        invalidate();
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * The new drawable appears at once only when the tab is unselected; while selected, the
     * selected drawable stays on screen.
     */
    public void setSrc(@NonNull Drawable src) {
        mSrc = src;
        if (mIconView != null) {
            if (isSelected()) {
                mIconView.setImageDrawable(mSrcSelected);
            } else {
                mIconView.setImageDrawable(mSrc);
            }
        }
    }

    public void setSrcSelected(@NonNull Drawable srcSelected) {
        mSrcSelected = srcSelected;
        if (mIconView != null) {
            if (isSelected()) {
                mIconView.setImageDrawable(mSrcSelected);
            } else {
                mIconView.setImageDrawable(mSrc);
            }
        }
    }

    public void setNotificationNum(int num) {
        // Counts below 100 are shown as digits, e.g. 7 shows "7", while 100 or more shows "..";
        // zero or a negative count leaves the badge's text and visibility as they were.
        if (num > 0) {
            mNotificationTextview.setText(num < 100 ? String.valueOf(num) : "..");
            mNotificationView.setVisibility(VISIBLE);
        }
    }

    public void setNotificationViewVisiable(boolean visiable) {
        mNotificationView.setVisibility(visiable ? VISIBLE : INVISIBLE);
    }

    @Override
    public boolean performClick() {
        // The superclass call runs any click listener and accessibility handling before the bar
        // changes the selection; a tab never given to a TabBar throws instead.
        super.performClick();
        if (mParent != null) {
            mParent.selectTab(this);
        } else {
            throw new IllegalArgumentException("Tab not attached to a TabLayout");
        }
        return true;
    }

    @Override
    public void setSelected(final boolean selected) {
        // Restyling happens only on a real change, so TabBar's loop leaves tabs already in the
        // right state untouched.
        final boolean changed = isSelected() != selected;
        super.setSelected(selected);
        if (changed) {
            if (selected) {
                // The accessibility event is sent only when the tab gains selection.
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
                if (mTextView != null) {
                    mTextView.setSelected(selected);
                    mTextView.setTextColor(mTextColorSelected);
                }
                if (mIconView != null) {
                    mIconView.setSelected(selected);
                    // Without a selected drawable the normal icon is kept.
                    mIconView.setImageDrawable(mSrcSelected != null ? mSrcSelected : mSrc);
                }
            } else {
                if (mTextView != null) {
                    mTextView.setSelected(selected);
                    mTextView.setTextColor(mTextColor);
                }
                if (mIconView != null) {
                    mIconView.setSelected(selected);
                    mIconView.setImageDrawable(mSrc);
                }
            }
        }
    }

    private LinearLayout.LayoutParams getParams() {
        return new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    private int dpToPx(int dps) {
        // Multiplies by screen density and rounds, e.g. 3dp at density 1.5 gives 4.5, rounded to
        // 5px.
        return Math.round(dps * getResources().getDisplayMetrics().density);
    }

    private int spToPx(int sps) {
        return Math.round(sps * getResources().getDisplayMetrics().scaledDensity);
    }
}
