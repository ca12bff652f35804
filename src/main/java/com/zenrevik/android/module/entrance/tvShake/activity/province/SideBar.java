package com.zenrevik.android.module.entrance.tvShake.activity.province;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.zenrevik.android.module.entrance.tvShake.activity.province.alphabettouch.AlphabetIndex;
import com.zenrevik.android.module.entrance.tvShake.activity.province.alphabettouch.OnAlphabetChangeListener;

/**
 * 侧边字母索引条：A-Z 竖排，手指按下或滑动到某个字母时通知外部，抬起时通知松开
 */
public class SideBar extends View {

    private static final char[] ALPHABETS = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
            'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'
    };

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_CHOSEN = Color.parseColor("#eb4a4a");
    private static final int COLOR_TOUCHED_BG = Color.parseColor("#22000000");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final AlphabetIndex mAlphabetIndex = new AlphabetIndex(0, ALPHABETS.length - 1);

    /**
     * A no-op until setAlphabetChangeListener is called, so touches need no null check.
     */
    private OnAlphabetChangeListener mAlphabetChangeListener = new OnAlphabetChangeListener() {
        @Override
        public void onAlphabetChange(char c) {
        }

        @Override
        public void onAlphabetUnTouch() {
        }
    };

    /**
     * Index of the letter under the finger, or -1 while not touched.
     */
    private int mChosen = -1;
    private float mMaxTextSize;
    private int mDefaultWidth;

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        mDefaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAlphabetChangeListener(OnAlphabetChangeListener alphabetChangeListener) {
        if (alphabetChangeListener != null) {
            mAlphabetChangeListener = alphabetChangeListener;
        }
    }

    /**
     * wrap_content gives 24 dp wide; the height is whatever the parent allows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(mDefaultWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        if (itemHeight <= 0) {
            return;
        }
        if (mChosen != -1) {
            canvas.drawColor(COLOR_TOUCHED_BG);
        }
        mPaint.setTextSize(Math.min(mMaxTextSize, itemHeight * 0.8f));
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Centres each letter vertically in its slot.
        float baselineOffset = (itemHeight - fontMetrics.bottom - fontMetrics.top) / 2;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < ALPHABETS.length; i++) {
            boolean isChosen = i == mChosen;
            mPaint.setColor(isChosen ? COLOR_CHOSEN : COLOR_NORMAL);
            mPaint.setFakeBoldText(isChosen);
            float y = getPaddingTop() + itemHeight * i + baselineOffset;
            canvas.drawText(String.valueOf(ALPHABETS[i]), x, y, mPaint);
        }
    }

    /**
     * Down and move report the letter under the finger, once per letter change; up and cancel
     * report the release.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = getItemHeight();
                if (itemHeight <= 0) {
                    return true;
                }
                // A finger above the first or below the last letter stays on that letter.
                mAlphabetIndex.set((int) ((event.getY() - getPaddingTop()) / itemHeight));
                int index = mAlphabetIndex.get();
                if (index != mChosen) {
                    mChosen = index;
                    mAlphabetChangeListener.onAlphabetChange(ALPHABETS[index]);
                    invalidate();
                }
                // Keeps the parents from taking the gesture over as a scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChosen = -1;
                mAlphabetChangeListener.onAlphabetUnTouch();
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private float getItemHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) ALPHABETS.length;
    }
}
