package com.zenrevik.android.utils.itemtouchhelperextension;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Swipe-to-reveal for RecyclerView rows, in the manner of ItemTouchHelper: a horizontal drag
 * slides a row open by its action width (Extension.getActionWidth, or the row width) and it
 * settles open or shut on release. One row stays open at a time; touching another row shuts it.
 * The Callback draws each row at its offset, so it may slide only part of the row.
 */
public class ItemTouchHelperExtension extends RecyclerView.ItemDecoration
        implements RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Direction flags, the same values as ItemTouchHelper's.
     */
    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int START = LEFT << 2;
    public static final int END = RIGHT << 2;

    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;

    private static final int DIRECTION_FLAG_COUNT = 8;
    private static final long SETTLE_DURATION_MS = 200;

    private final Callback mCallback;
    private RecyclerView mRecyclerView;
    private int mSlop;
    private float mMinFlingVelocity;
    private float mMaxFlingVelocity;

    /**
     * Offset of every row that is open, moving or not yet drawn back at 0.
     */
    private final Map<RecyclerView.ViewHolder, Float> mOffsets = new LinkedHashMap<>();
    private final Map<RecyclerView.ViewHolder, ValueAnimator> mAnimators = new HashMap<>();

    private RecyclerView.ViewHolder mCandidate;
    private RecyclerView.ViewHolder mSwiping;
    private RecyclerView.ViewHolder mOpened;
    private float mInitialX;
    private float mInitialY;
    private float mStartDx;
    /**
     * Set when a touch only shut the open row; the rest of that gesture is swallowed.
     */
    private boolean mSwallowGesture;
    private VelocityTracker mVelocityTracker;

    public ItemTouchHelperExtension(Callback callback) {
        mCallback = callback;
    }

    /**
     * Attaches to recyclerView, or detaches with null.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeItemDecoration(this);
            mRecyclerView.removeOnItemTouchListener(mTouchListener);
            mRecyclerView.removeOnChildAttachStateChangeListener(this);
            for (ValueAnimator animator : new ArrayList<>(mAnimators.values())) {
                animator.cancel();
            }
            for (RecyclerView.ViewHolder holder : new ArrayList<>(mOffsets.keySet())) {
                mCallback.clearView(mRecyclerView, holder);
            }
            mOffsets.clear();
            mOpened = null;
            endGesture();
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            ViewConfiguration vc = ViewConfiguration.get(recyclerView.getContext());
            mSlop = vc.getScaledTouchSlop();
            mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
            mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
            recyclerView.addItemDecoration(this);
            recyclerView.addOnItemTouchListener(mTouchListener);
            recyclerView.addOnChildAttachStateChangeListener(this);
        }
    }

    /**
     * Makes viewHolder the row the current touch gesture may slide; call it from the row's
     * ACTION_DOWN. Rows not in the attached RecyclerView are ignored.
     */
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        if (mRecyclerView == null || viewHolder.itemView.getParent() != mRecyclerView
                || mSwallowGesture || mSwiping != null) {
            return;
        }
        mCandidate = viewHolder;
        mStartDx = offsetOf(viewHolder);
    }

    /**
     * Slides the open row shut, if there is one.
     */
    public void closeOpened() {
        if (mOpened != null) {
            RecyclerView.ViewHolder opened = mOpened;
            mOpened = null;
            animateTo(opened, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        List<RecyclerView.ViewHolder> closed = null;
        Iterator<Map.Entry<RecyclerView.ViewHolder, Float>> it = mOffsets.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<RecyclerView.ViewHolder, Float> entry = it.next();
            RecyclerView.ViewHolder holder = entry.getKey();
            float dx = entry.getValue();
            mCallback.onChildDraw(c, parent, holder, dx, 0, ACTION_STATE_SWIPE, holder == mSwiping);
            if (dx == 0 && holder != mSwiping && !mAnimators.containsKey(holder)) {
                it.remove();
                if (closed == null) {
                    closed = new ArrayList<>();
                }
                closed.add(holder);
            }
        }
        if (closed != null) {
            for (RecyclerView.ViewHolder holder : closed) {
                mCallback.clearView(parent, holder);
            }
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    /**
     * A row leaving the screen (scrolled off or removed) is reset before it is reused.
     */
    @Override
    public void onChildViewDetachedFromWindow(View view) {
        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
        if (holder == null) {
            return;
        }
        ValueAnimator animator = mAnimators.remove(holder);
        if (animator != null) {
            animator.cancel();
        }
        if (mOffsets.remove(holder) != null) {
            mCallback.clearView(mRecyclerView, holder);
        }
        if (holder == mOpened) {
            mOpened = null;
        }
        if (holder == mSwiping || holder == mCandidate) {
            endGesture();
        }
    }

    private final RecyclerView.OnItemTouchListener mTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            trackVelocity(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    mInitialX = e.getX();
                    mInitialY = e.getY();
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    RecyclerView.ViewHolder touched = child == null ? null : rv.getChildViewHolder(child);
                    if (mOpened != null && touched != mOpened) {
                        closeOpened();
                        mSwallowGesture = true;
                        return true;
                    }
                    mCandidate = touched;
                    mStartDx = touched == null ? 0 : offsetOf(touched);
                    return false;
                }
                case MotionEvent.ACTION_MOVE:
                    if (mSwiping != null) {
                        return true;
                    }
                    if (mCandidate != null) {
                        float dx = e.getX() - mInitialX;
                        float dy = e.getY() - mInitialY;
                        if (Math.abs(dx) > mSlop && Math.abs(dx) > Math.abs(dy)
                                && canSlide(mCandidate, dx)) {
                            beginSwipe(rv, e);
                            return true;
                        }
                        if (Math.abs(dy) > mSlop) {
                            mCandidate = null;
                        }
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    endGesture();
                    return false;
                default:
                    return mSwiping != null;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            trackVelocity(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (mSwiping != null) {
                        mOffsets.put(mSwiping, clampOffset(mSwiping, mStartDx + e.getX() - mInitialX));
                        rv.invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mSwiping != null) {
                        settle(e.getActionMasked() == MotionEvent.ACTION_UP);
                    }
                    endGesture();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            if (disallowIntercept && mSwiping == null) {
                mCandidate = null;
            }
        }
    };

    private void beginSwipe(RecyclerView rv, MotionEvent e) {
        RecyclerView.ViewHolder holder = mCandidate;
        ValueAnimator animator = mAnimators.remove(holder);
        if (animator != null) {
            animator.cancel();
        }
        mSwiping = holder;
        mStartDx = offsetOf(holder);
        mInitialX = e.getX();
        mOffsets.put(holder, mStartDx);
        if (rv.getParent() != null) {
            rv.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * A fling decides the way; otherwise the row opens when dragged past half its action width.
     */
    private void settle(boolean released) {
        RecyclerView.ViewHolder holder = mSwiping;
        float dx = offsetOf(holder);
        float width = actionWidth(holder);
        float velocity = 0;
        if (released && mVelocityTracker != null) {
            mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
            velocity = mVelocityTracker.getXVelocity();
        }
        boolean open;
        if (dx != 0 && Math.abs(velocity) >= mMinFlingVelocity) {
            open = Math.signum(velocity) == Math.signum(dx);
        } else {
            open = width > 0 && Math.abs(dx) > width / 2;
        }
        float target = open ? Math.signum(dx) * width : 0;
        if (open) {
            if (mOpened != null && mOpened != holder) {
                closeOpened();
            }
            mOpened = holder;
        } else if (mOpened == holder) {
            mOpened = null;
        }
        mSwiping = null;
        animateTo(holder, target);
    }

    private void animateTo(final RecyclerView.ViewHolder holder, final float target) {
        ValueAnimator running = mAnimators.remove(holder);
        if (running != null) {
            running.cancel();
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(offsetOf(holder), target);
        animator.setDuration(SETTLE_DURATION_MS);
        animator.addUpdateListener(animation -> {
            mOffsets.put(holder, (Float) animation.getAnimatedValue());
            if (mRecyclerView != null) {
                mRecyclerView.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimators.get(holder) == animator) {
                    mAnimators.remove(holder);
                }
                if (mCanceled || mRecyclerView == null) {
                    return;
                }
                mOffsets.put(holder, target);
                mRecyclerView.invalidate();
                if (target != 0) {
                    mCallback.onSwiped(holder, target < 0 ? LEFT : RIGHT);
                }
            }
        });
        mAnimators.put(holder, animator);
        animator.start();
    }

    private void endGesture() {
        mCandidate = null;
        mSwiping = null;
        mSwallowGesture = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void trackVelocity(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && mVelocityTracker != null) {
            mVelocityTracker.clear();
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(e);
    }

    private float offsetOf(RecyclerView.ViewHolder holder) {
        Float dx = mOffsets.get(holder);
        return dx == null ? 0 : dx;
    }

    private float actionWidth(RecyclerView.ViewHolder holder) {
        if (holder instanceof Extension) {
            return ((Extension) holder).getActionWidth();
        }
        return holder.itemView.getWidth();
    }

    /**
     * Whether a move of dx may slide the row: back towards shut, or open the way its flags allow.
     */
    private boolean canSlide(RecyclerView.ViewHolder holder, float dx) {
        return clampOffset(holder, offsetOf(holder) + dx) != offsetOf(holder);
    }

    /**
     * Keeps dx between minus and plus the action width, on the sides the callback allows.
     */
    private float clampOffset(RecyclerView.ViewHolder holder, float dx) {
        int directions = horizontalDirections(holder);
        float width = actionWidth(holder);
        float min = (directions & LEFT) != 0 ? -width : 0;
        float max = (directions & RIGHT) != 0 ? width : 0;
        return Math.max(min, Math.min(max, dx));
    }

    /**
     * LEFT and RIGHT from the swipe flags, or from the drag flags when there are no swipe flags;
     * START and END follow the layout direction.
     */
    private int horizontalDirections(RecyclerView.ViewHolder holder) {
        int flags = mCallback.getMovementFlags(mRecyclerView, holder);
        int directions = (flags >> (ACTION_STATE_SWIPE * DIRECTION_FLAG_COUNT)) & 0xFF;
        if ((directions & (LEFT | RIGHT | START | END)) == 0) {
            directions = (flags >> (ACTION_STATE_DRAG * DIRECTION_FLAG_COUNT)) & 0xFF;
        }
        boolean rtl = ViewCompat.getLayoutDirection(mRecyclerView) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int result = directions & (LEFT | RIGHT);
        if ((directions & START) != 0) {
            result |= rtl ? RIGHT : LEFT;
        }
        if ((directions & END) != 0) {
            result |= rtl ? LEFT : RIGHT;
        }
        return result;
    }

    /**
     * Says which ways each row may slide and draws rows at their offsets.
     */
    public abstract static class Callback {

        /**
         * Flags for getMovementFlags: dragFlags and swipeFlags are ORs of the direction
         * constants. Rows slide the horizontal ways of the swipe flags.
         */
        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return makeFlag(ACTION_STATE_IDLE, swipeFlags | dragFlags)
                    | makeFlag(ACTION_STATE_SWIPE, swipeFlags)
                    | makeFlag(ACTION_STATE_DRAG, dragFlags);
        }

        public static int makeFlag(int actionState, int directions) {
            return directions << (actionState * DIRECTION_FLAG_COUNT);
        }

        public abstract int getMovementFlags(RecyclerView recyclerView,
                RecyclerView.ViewHolder viewHolder);

        /**
         * Rows are only slid, never reordered, so this helper does not call it; callbacks
         * written for ItemTouchHelper keep their override.
         */
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                RecyclerView.ViewHolder target) {
            return false;
        }

        /**
         * Long-press dragging is not offered; see onMove.
         */
        public boolean isLongPressDragEnabled() {
            return false;
        }

        /**
         * Called when a row has settled open; direction is LEFT or RIGHT, the way it moved.
         */
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        /**
         * Draws a row at offset dX (dY is always 0). By default the whole row is translated.
         */
        public void onChildDraw(Canvas c, RecyclerView recyclerView,
                RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                boolean isCurrentlyActive) {
            viewHolder.itemView.setTranslationX(dX);
        }

        /**
         * Called once a row is shut again or leaves the screen; undo what onChildDraw did.
         */
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setTranslationX(0);
        }
    }
}
