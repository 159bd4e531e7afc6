/*
 * Turns a horizontal drag over a vertically scrolling list into a sideways shift of the visible
 * items, and springs them back to a rest value when the finger lifts or the gesture is cancelled.
 * onInterceptTouchEvent claims horizontal moves, onTouchEvent accumulates the drag into snapValue
 * and calls animateItems, and resetSnap animates the items back. snapValue, snapResetValue and
 * verticalDistance are shared state: the list is at rest when snapValue equals snapResetValue, and
 * verticalDistance is non-zero while the gesture is treated as vertical. Listeners hear the first
 * visible item's translation on each frame and each new snapValue with its animation duration.
 */
package com.veldaren.app.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.call.invite.SnapItemAnimator;
import com.veldaren.app.R;
public class XSnapYScrollRecyclerView extends ElasticRecyclerView {

    public interface XSnapScaleChangeListener { void onScaleChanged(float snapValue, long animationDuration); }
    public interface XSnapItemAnimationChangeListener { void onItemAnimationChanged(float translationX); }

    private XSnapScaleChangeListener scaleChangeListener;
    private XSnapItemAnimationChangeListener itemAnimationChangeListener;

    /**
     * Current horizontal shift applied to the items; it equals snapResetValue when the list is at
     * rest.
     */
    private float snapValue = 0f;
    private SnapItemAnimator snapAnimator;
    /**
     * Sum of the vertical move deltas in the current gesture; zero means the gesture counts as
     * horizontal.
     */
    private float verticalDistance = 0f;
    /**
     * The drag stops growing once the shift reaches the view width divided by this factor.
     */
    private float snapLimitFactor = 12F;
    private long defaultAnimationSpeed = 200L;
    private int snapDirectionOffset = 1;
    private float snapResetValue = -1F;

    public XSnapYScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void notifyItemAnimation(RecyclerView.ViewHolder holder, ValueAnimator animation) {
        itemAnimationChangeListener.onItemAnimationChanged(holder.itemView.getTranslationX());
    }

    /**
     * Skips all work, listeners included, when snapValue is at rest, so resetSnap must call this
     * before it writes snapValue back.
     */
    private void animateItems(float translation, long duration) {

        if(snapValue == snapResetValue)
            return;

        if(getLayoutManager() instanceof LinearLayoutManager) {

            int startIndex = ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
            int lastIndex = ((LinearLayoutManager)getLayoutManager()).findLastVisibleItemPosition();

            // Turns the last visible position into an exclusive loop bound, capped at the item
            // count, so positions 3 to 7 visible give a loop over 3 through 7.
            lastIndex = (lastIndex + 1) <= getAdapter().getItemCount() ? (lastIndex + 1) : lastIndex;

            if (startIndex == RecyclerView.NO_POSITION || lastIndex == RecyclerView.NO_POSITION) {
                return;
            }

            for (int i = startIndex; i < lastIndex; i++) {
                RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(i);
                if (viewHolder != null) {
                    // Only the first visible item reports its translation, so the listener gets
                    // one value per animation frame rather than one per item.
                    if(i == startIndex && itemAnimationChangeListener != null) {
                        viewHolder.itemView.animate()
                                .setDuration(duration)
                                .translationX(translation)
                                .setUpdateListener(animation -> notifyItemAnimation(viewHolder, animation));
                    } else {
                        viewHolder.itemView.animate().setDuration(duration).translationX(translation);
                    }
                }
            }
        }

        if(scaleChangeListener != null) {
            scaleChangeListener.onScaleChanged(snapValue, duration);
        }
    }

    /**
     * Animates back over defaultAnimationSpeed while snapValue still holds the dragged value, then
     * marks the list at rest; swapping the last two lines would make animateItems return early and
     * leave the items shifted.
     */
    private void resetSnap() {

        if(snapValue != snapResetValue) {
            verticalDistance = 0f;
        }

        animateItems(snapResetValue, defaultAnimationSpeed);
        snapValue = snapResetValue;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Going idle ends any vertical gesture, so the next horizontal drag can be intercepted
        // again.
        if(state == RecyclerView.SCROLL_STATE_IDLE) {
            verticalDistance = 0f;
        }
    }

    public long getDefaultAnimationSpeed() {
        return defaultAnimationSpeed;
    }

    public int getSnapDirectionOffset() {
        return snapDirectionOffset;
    }

    public float getSnapResetValue() {
        return snapResetValue;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {

        // Without batched history there is no earlier sample to compare against, so the base class
        // decides.
        if(e.getHistorySize() == 0) {
            return super.onInterceptTouchEvent(e);
        }

        float deltaX = Math.abs(e.getX(0) - e.getHistoricalX(0, 0));

        // A horizontal move while no vertical distance has built up is claimed here, and the
        // parent is told not to intercept it.
        if(deltaX != 0 && verticalDistance == 0f) {

            requestDisallowInterceptTouchEvent(true);
            return true;
        }

        requestDisallowInterceptTouchEvent(false);
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        switch (e.getActionMasked()) {

            case MotionEvent.ACTION_MOVE:

                if(e.getHistorySize() == 0) {
                    return true;
                }

                // Both deltas run from the oldest batched sample of the first pointer to its
                // current position.
                float deltaY = e.getY(0) - e.getHistoricalY(0, 0);
                float deltaX = e.getX(0) - e.getHistoricalX(0, 0);

                if (Math.abs(deltaX) < Math.abs(deltaY)) {
                    verticalDistance += deltaY;
                } else {
                    verticalDistance = 0f;
                }

                // A drag against snapDirectionOffset while at rest is left to the base class and
                // the parent.
                if (snapDirectionOffset * deltaX < 0 && snapValue == snapResetValue) {
                    requestDisallowInterceptTouchEvent(false);
                    return super.onTouchEvent(e);
                }

                if (verticalDistance != 0f && snapValue == snapResetValue) {
                    // If the list cannot scroll either way, the parent may take the vertical
                    // gesture.
                    if(!canScrollVertically(1) && !canScrollVertically(-1)) {
                        requestDisallowInterceptTouchEvent(false);
                    }
                    return super.onTouchEvent(e);
                }

                requestDisallowInterceptTouchEvent(true);

                float currentThreshold = snapDirectionOffset * snapValue;
                float limitThreshold = snapDirectionOffset * snapResetValue;

                // Example: width 1080 and factor 12 give a 90 px limit; with offset 1 and rest
                // value -1, a move with deltaX 10 adds 4 to snapValue, applied at once with
                // duration 0.
                if(verticalDistance == 0f && currentThreshold >= limitThreshold && currentThreshold < getWidth()/snapLimitFactor) {
                    // Move Screen Amount
                    snapValue += (deltaX / 2.5F);
                    animateItems(snapValue,0);
                }
                break;
            // Falls through on purpose so the base class also receives the up or cancel event
            // after the reset.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset
                resetSnap();
            default:
                return super.onTouchEvent(e);
        }

        // Move events that reach this point are consumed here and not passed to the base class.
        return true;
    }

    public void setDefaultAnimationSpeed(long defaultAnimationSpeed) {
        this.defaultAnimationSpeed = defaultAnimationSpeed;
    }

    public void setSnapDirectionOffset(int snapDirectionOffset) {
        this.snapDirectionOffset = snapDirectionOffset;
    }

    public void setSnapLimitFactor(float snapLimitFactor) {
        this.snapLimitFactor = snapLimitFactor;
    }

    /**
     * Also moves snapValue to the new rest value, so the list counts as at rest afterwards.
     */
    public void setSnapResetValue(float snapResetValue) {
        this.snapResetValue = snapResetValue;
        this.snapValue = snapResetValue;
        this.snapAnimator.setResetValue(snapResetValue);
    }

    public void setXSnapItemAnimationChangeListener(XSnapItemAnimationChangeListener itemAnimationChangeListener) {
        this.itemAnimationChangeListener = itemAnimationChangeListener;
    }

    public void setXSnapScaleChangeListener(XSnapScaleChangeListener scaleChangeListener) {
        this.scaleChangeListener = scaleChangeListener;
    }

    /**
     * snapAnimator must exist before setSnapResetValue runs, because that setter passes the value
     * to it; snapValue starts at -1 to match the default rest value.
     */
    public XSnapYScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        snapValue = -1F;
        snapAnimator = new SnapItemAnimator(snapValue);

        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.snapStyleable, 0, 0);

            if (typedArray != null) {
                if (typedArray.hasValue(R.styleable.snapStyleable_snap_a_directionOffset)) {
                    // The direction offset defaults to 1; the reset value is a dimension.
                    int offset = typedArray.getInt(R.styleable.snapStyleable_snap_a_directionOffset, 1);
                    this.setSnapDirectionOffset(offset);
                }

                if (typedArray.hasValue(R.styleable.snapStyleable_snap_b_resetValue)) {
                    float resetValue = typedArray.getDimension(R.styleable.snapStyleable_snap_b_resetValue, snapResetValue);
                    this.setSnapResetValue(resetValue);
                }
                typedArray.recycle();
            }
        }

        setItemAnimator(snapAnimator);
    }
}
