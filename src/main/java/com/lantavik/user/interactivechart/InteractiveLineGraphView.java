/*
 * Turns a GraphConfig into a bar-and-line chart that can be revealed, panned, zoomed and tapped.
 * setGraphConfig resets the viewport, kept in data units as mViewportLeft and mViewportWidth, and
 * starts mRevealFrame, which raises mRevealStep and invalidates on each frame. onDraw recomputes
 * the plot rectangle and maps data to pixels through toPixelX and toPixelY, drawing only columns
 * whose centre lies left of the reveal edge. Touches feed the scale and gesture detectors. Drags,
 * pinches and flings all move the viewport through setViewportLeft, which clamps it to the x axis;
 * flings are advanced by the OverScroller in computeScroll. Until a config is set, nothing is
 * plotted and touches go to the base View.
 */
package com.lantavik.user.interactivechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Draws a GraphConfig's data as a bar per item with a line through the bar tops. Item i sits in
 * the column [xMin + i * unit, xMin + (i + 1) * unit]. The graph first shows mFirstTimePercent of
 * the x range from xMin and reveals itself from left to right in mDrawSteps frames; it then pans
 * with a drag or fling, zooms with a pinch, and tapping a column selects its item and tells the
 * OnGraphBarClickedListener. The y range is fixed; values beyond it are cut off.
 */
public class InteractiveLineGraphView<T extends IGraphData> extends View {

    private static final int DEFAULT_DATA_COLOR = 0xFFFF5A5F;
    private static final int COLOR_GRID = 0xFFE6E6E6;
    private static final int COLOR_LABEL = 0xFF999999;
    private static final int Y_DIVISIONS = 5;
    private static final long REVEAL_FRAME_MS = 30;

    private GraphConfig<T> mConfig;
    private OnGraphBarClickedListener mListener;
    /**
     * -1 means no selection. Only a tap inside an item's column sets it, and setGraphConfig clears
     * it.
     */
    private int mSelected = -1;
    private int mLineColor;
    private int mBarColor;
    private int mBarSelectedColor;

    /**
     * The x range on screen, in data units.
     */
    private float mViewportLeft;
    /**
     * Starts at 1 so the divisions in toPixelX and fromPixelX are nonzero before setGraphConfig
     * replaces it; afterwards setGraphConfig and onScale keep it at least mUnit and at most
     * xRange().
     */
    private float mViewportWidth = 1;

    /**
     * Reveal progress: steps drawn so far, out of mConfig.mDrawSteps.
     */
    private int mRevealStep;

    private final Rect mContentRect = new Rect();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint();
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mBar = new RectF();
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
    /**
     * Read once; every dp size below is multiplied by it to get pixels.
     */
    private final float mDensity;

    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private final OverScroller mScroller;

    public InteractiveLineGraphView(Context context) {
        this(context, null);
    }

    public InteractiveLineGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InteractiveLineGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = getResources().getDisplayMetrics().density;

        // Derives all three data colours, so the paints hold a colour even if the caller never
        // sets one.
        setDataColor(DEFAULT_DATA_COLOR);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * mDensity);
        mBarPaint.setStyle(Paint.Style.FILL);
        mGridPaint.setColor(COLOR_GRID);
        mGridPaint.setStrokeWidth(1);
        mLabelPaint.setColor(COLOR_LABEL);
        mLabelPaint.setTextSize(10 * mDensity);

        // The listener fields are initialised before this constructor body runs, so the detectors
        // never receive null.
        mGestureDetector = new GestureDetector(context, mGestureListener);
        mScaleDetector = new ScaleGestureDetector(context, mScaleListener);
        mScroller = new OverScroller(context);
    }

    /**
     * Shows config's data from the start, with no item selected, and runs the reveal.
     */
    public void setGraphConfig(GraphConfig<T> config) {
        mConfig = config;
        mSelected = -1;
        mScroller.forceFinished(true);
        float range = xRange();
        // Clamped between one unit and the whole range. Example: xMin 0, xMax 30, unit 1,
        // mFirstTimePercent 0.2 gives range 30 and width 6, so six columns are visible; a percent
        // of 2 would be cut down to 30.
        mViewportWidth = Math.min(range, Math.max(config.mUnit, config.mFirstTimePercent * range));
        mViewportLeft = config.mAxisXMin;
        mRevealStep = 0;
        // Removing any pending frame first keeps a second config from running two reveal loops at
        // once, which would reveal twice as fast.
        removeCallbacks(mRevealFrame);
        postDelayed(mRevealFrame, REVEAL_FRAME_MS);
        invalidate();
    }

    /**
     * Colour of the line and points; the bars take it faded, the selected bar less so.
     */
    public void setDataColor(int color) {
        // The caller's alpha is dropped and the RGB kept, so even a translucent input gives an
        // opaque line; the bars get alpha 0x33 and the selected bar 0x99.
        int rgb = color & 0x00FFFFFF;
        mLineColor = 0xFF000000 | rgb;
        mBarColor = 0x33000000 | rgb;
        mBarSelectedColor = 0x99000000 | rgb;
        mLinePaint.setColor(mLineColor);
        invalidate();
    }

    public void setOnGraphBarClickedListener(OnGraphBarClickedListener listener) {
        mListener = listener;
    }

    private final Runnable mRevealFrame = new Runnable() {
        @Override
        public void run() {
            // The loop ends once mRevealStep reaches mDrawSteps, or after a config is cleared; it
            // reposts itself only while steps remain.
            if (mConfig == null || mRevealStep >= mConfig.mDrawSteps) {
                return;
            }
            mRevealStep++;
            invalidate();
            postDelayed(this, REVEAL_FRAME_MS);
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At least 200dp tall unless the height spec forbids it; the width is whatever the spec
        // offers.
        int minHeight = (int) (200 * mDensity);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.max(minHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateContentRect();
    }

    /**
     * The plot area: inside the padding, right of the y labels and above the date labels.
     */
    private void updateContentRect() {
        float labelHeight = mLabelPaint.getFontSpacing();
        // The y labels are right-aligned against the plot, so the left margin must fit the widest
        // one; formatValue(yMax) plus an extra "0" gives a little slack, and "0000" stands in
        // before a config exists.
        String widest = mConfig == null ? "0000" : formatValue(mConfig.mAxisYMax) + "0";
        int left = getPaddingLeft() + (int) (mLabelPaint.measureText(widest) + 6 * mDensity);
        int top = getPaddingTop() + (int) (labelHeight + 4 * mDensity);
        int right = getWidth() - getPaddingRight() - (int) (8 * mDensity);
        int bottom = getHeight() - getPaddingBottom() - (int) (labelHeight + 6 * mDensity);
        // Width and height are kept at least 1 pixel so the pixel/data conversions never divide by
        // zero on a tiny view.
        mContentRect.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mConfig == null) {
            return;
        }
        // Recomputed on each draw because onSizeChanged may run before a config arrives, and the
        // label width depends on the config's yMax.
        updateContentRect();
        drawGrid(canvas);

        List<T> data = mConfig.mRedBags;
        float unit = mConfig.mUnit;
        // Example: xMin 0, range 30, mDrawSteps 10 and step 4 give revealX 12, so the columns with
        // centres up to 12 (items 0 to 11 at unit 1) are drawn.
        float revealX = mConfig.mAxisXMin
                + xRange() * Math.min(1f, (float) mRevealStep / Math.max(1, mConfig.mDrawSteps));

        int save = canvas.save();
        // Clipping cuts off bars and line outside the viewport and values beyond the y range; the
        // save count lets the labels drawn afterwards fall outside the plot.
        canvas.clipRect(mContentRect);
        mPath.reset();
        boolean started = false;
        for (int i = 0; i < data.size(); i++) {
            // Example: xMin 0 and unit 2 put item 3's centre at 7; its bar spans 6.4 to 7.6, 0.6
            // of a unit wide.
            float centerX = mConfig.mAxisXMin + (i + 0.5f) * unit;
            if (centerX > revealX) {
                // Centres grow with i when mUnit is positive, so the first one past the reveal
                // edge ends the loop.
                break;
            }
            float px = toPixelX(centerX);
            float py = toPixelY(data.get(i).getGraphAmount());
            mBarPaint.setColor(i == mSelected ? mBarSelectedColor : mBarColor);
            mBar.set(toPixelX(centerX - 0.3f * unit), py, toPixelX(centerX + 0.3f * unit),
                    mContentRect.bottom);
            canvas.drawRect(mBar, mBarPaint);
            if (started) {
                mPath.lineTo(px, py);
            } else {
                mPath.moveTo(px, py);
                started = true;
            }
        }
        canvas.drawPath(mPath, mLinePaint);
        // The same paint draws the filled dots, then goes back to STROKE so the next frame's path
        // is a line again.
        mLinePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < data.size(); i++) {
            float centerX = mConfig.mAxisXMin + (i + 0.5f) * unit;
            if (centerX > revealX) {
                break;
            }
            // The selected item's point is 4dp across instead of 2.5dp.
            float radius = (i == mSelected ? 4 : 2.5f) * mDensity;
            canvas.drawCircle(toPixelX(centerX), toPixelY(data.get(i).getGraphAmount()), radius,
                    mLinePaint);
        }
        mLinePaint.setStyle(Paint.Style.STROKE);
        canvas.restoreToCount(save);

        drawLabels(canvas, data, unit);
    }

    private void drawGrid(Canvas canvas) {
        float yMin = mConfig.mAxisYMin;
        // Y_DIVISIONS + 1 evenly spaced lines; yMin 0 and yMax 100 give lines and labels at 0, 20,
        // 40, 60, 80 and 100.
        float yStep = (mConfig.mAxisYMax - yMin) / Y_DIVISIONS;
        mLabelPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= Y_DIVISIONS; i++) {
            float value = yMin + i * yStep;
            float y = toPixelY(value);
            canvas.drawLine(mContentRect.left, y, mContentRect.right, y, mGridPaint);
            // Moving the baseline down by a third of the text size roughly centres the label on
            // its grid line.
            canvas.drawText(formatValue(value), mContentRect.left - 4 * mDensity,
                    y + mLabelPaint.getTextSize() / 3, mLabelPaint);
        }
    }

    /**
     * Dates under the visible columns, and the selected item's value above its point.
     */
    private void drawLabels(Canvas canvas, List<T> data, float unit) {
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        float dateY = mContentRect.bottom + mLabelPaint.getFontSpacing();
        // lastRight is the right edge of the last drawn date plus a 2dp gap; dates of off-screen
        // columns and null dates are skipped without moving it.
        float lastRight = Float.NEGATIVE_INFINITY;
        for (int i = 0; i < data.size(); i++) {
            float px = toPixelX(mConfig.mAxisXMin + (i + 0.5f) * unit);
            if (px < mContentRect.left || px > mContentRect.right) {
                continue;
            }
            Date date = data.get(i).getGraphDate();
            if (date == null) {
                continue;
            }
            String text = mDateFormat.format(date);
            float half = mLabelPaint.measureText(text) / 2;
            // Labels that would overlap the previous one are skipped when zoomed out.
            if (px - half > lastRight) {
                canvas.drawText(text, px, dateY, mLabelPaint);
                lastRight = px + half + 2 * mDensity;
            }
        }
        if (mSelected >= 0 && mSelected < data.size()) {
            float amount = data.get(mSelected).getGraphAmount();
            float px = toPixelX(mConfig.mAxisXMin + (mSelected + 0.5f) * unit);
            // The value sits 6dp above its point and is pinned to the top of the plot when the
            // amount lies beyond yMax.
            float py = Math.max(mContentRect.top, toPixelY(amount)) - 6 * mDensity;
            if (px >= mContentRect.left && px <= mContentRect.right) {
                mLabelPaint.setColor(mLineColor);
                canvas.drawText(formatValue(amount), px, py, mLabelPaint);
                mLabelPaint.setColor(COLOR_LABEL);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mConfig == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = mScaleDetector.onTouchEvent(event);
        // The gesture detector is called first in the expression so that a handled scale event
        // cannot short-circuit it away.
        handled = mGestureDetector.onTouchEvent(event) || handled;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Horizontal drags belong to the graph, not to a scrolling parent.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Falls back to the base View only when neither detector used the event.
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mConfig != null && mScroller.computeScrollOffset()) {
            // The scroller works in pixels from xMin (see onFling), so its position is divided by
            // pixels per unit to get back to data units.
            float pixelsPerUnit = mContentRect.width() / mViewportWidth;
            setViewportLeft(mConfig.mAxisXMin + mScroller.getCurrX() / pixelsPerUnit);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private final GestureDetector.SimpleOnGestureListener mGestureListener =
            new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Stops a running fling when a finger lands; returning true is what lets the detector
            // go on to report scrolls, flings and taps.
            mScroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Runs the View's click handling so a click listener and the accessibility click event
            // still fire.
            performClick();
            int index = indexAt(e.getX(), e.getY());
            // A tap outside every column leaves the current selection as it is.
            if (index >= 0) {
                mSelected = index;
                invalidate();
                if (mListener != null) {
                    mListener.onGraphBarClicked(index);
                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is in pixels; with 6 units over 600px, a 100px drag moves the viewport by
            // 1 unit, to the right when the finger moves left.
            setViewportLeft(mViewportLeft + distanceX * mViewportWidth / mContentRect.width());
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float pixelsPerUnit = mContentRect.width() / mViewportWidth;
            // Example: range 30, width 6, 600px plot gives 100px per unit and a maxScroll of 2400;
            // a viewport at xMin + 4 starts at 400.
            int maxScroll = (int) ((xRange() - mViewportWidth) * pixelsPerUnit);
            int startX = (int) ((mViewportLeft - mConfig.mAxisXMin) * pixelsPerUnit);
            mScroller.forceFinished(true);
            // The velocity is negated because a finger moving right should move the viewport left.
            mScroller.fling(startX, 0, (int) -velocityX, 0, 0, Math.max(0, maxScroll), 0, 0);
            ViewCompat.postInvalidateOnAnimation(InteractiveLineGraphView.this);
            return true;
        }
    };

    /**
     * Zooms the x axis about the pinch focus, from one unit up to the whole range.
     */
    private final ScaleGestureDetector.OnScaleGestureListener mScaleListener =
            new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        private float mLastSpanX;

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Each onScale compares the current horizontal span with this one to get the zoom
            // step.
            mLastSpanX = ScaleGestureDetectorCompat.getCurrentSpanX(detector);
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float spanX = ScaleGestureDetectorCompat.getCurrentSpanX(detector);
            // A zero span would give a zero or infinite width, so that frame only records the
            // span.
            if (mLastSpanX <= 0 || spanX <= 0) {
                mLastSpanX = spanX;
                return true;
            }
            float focusX = fromPixelX(detector.getFocusX());
            // Example: width 6, left 0, focus at 3 and the span going from 100 to 200 give width 3
            // and focus fraction 0.5, so the new left is 1.5 and the focus stays under the
            // fingers.
            float newWidth = mViewportWidth * mLastSpanX / spanX;
            newWidth = Math.max(mConfig.mUnit, Math.min(xRange(), newWidth));
            float focusFraction = (focusX - mViewportLeft) / mViewportWidth;
            mViewportWidth = newWidth;
            setViewportLeft(focusX - focusFraction * newWidth);
            mLastSpanX = spanX;
            return true;
        }
    };

    /**
     * The item whose column holds (x, y) inside the plot, or -1.
     */
    private int indexAt(float x, float y) {
        // Touches outside the plot, and a unit of zero or less, select nothing.
        if (!mContentRect.contains((int) x, (int) y) || mConfig.mUnit <= 0) {
            return -1;
        }
        // Example: xMin 0, unit 2 and a touch at data x 5 give index 2; floor makes a point left
        // of xMin negative, so it returns -1.
        int index = (int) Math.floor((fromPixelX(x) - mConfig.mAxisXMin) / mConfig.mUnit);
        return index >= 0 && index < mConfig.mRedBags.size() ? index : -1;
    }

    private void setViewportLeft(float left) {
        // If the viewport is wider than the axis, max falls below xMin and the outer max pins the
        // left edge to xMin.
        float max = mConfig.mAxisXMax - mViewportWidth;
        mViewportLeft = Math.max(mConfig.mAxisXMin, Math.min(max, left));
        invalidate();
    }

    private float xRange() {
        // At least one unit, so a single-column or reversed axis still has a positive width.
        return Math.max(mConfig.mUnit, mConfig.mAxisXMax - mConfig.mAxisXMin);
    }

    private float toPixelX(float x) {
        return mContentRect.left + (x - mViewportLeft) * mContentRect.width() / mViewportWidth;
    }

    private float fromPixelX(float px) {
        return mViewportLeft + (px - mContentRect.left) * mViewportWidth / mContentRect.width();
    }

    private float toPixelY(float y) {
        float range = mConfig.mAxisYMax - mConfig.mAxisYMin;
        // A flat y axis would divide by zero, so every value is placed on the bottom edge.
        if (range == 0) {
            return mContentRect.bottom;
        }
        return mContentRect.bottom - (y - mConfig.mAxisYMin) * mContentRect.height() / range;
    }

    private static String formatValue(float value) {
        // Whole values print without decimals, 40f as "40"; others get one decimal with a US
        // point, 12.34f as "12.3".
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.US, "%.1f", value);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a reveal loop that is still posting frames once the view has left its window.
        removeCallbacks(mRevealFrame);
        super.onDetachedFromWindow();
    }
}
