/*
 * Wraps the Material bottom sheet behavior so that dragging can be switched off. While the local
 * draggable flag is false, it claims no touch and starts no nested scroll. Pre-scroll, pre-fling
 * and stop-scroll calls then skip the default handling. The flag is read on each event, so a
 * change takes effect on the next gesture.
 */
package com.veldaren.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class NonDraggableBottomSheetBehaviour<V : View> : BottomSheetBehavior<V> {

    /**
     * Starts as true, so the sheet behaves like a normal bottom sheet until setDraggable(false) is
     * called.
     */
    private var draggable: Boolean = true

    constructor() : super()
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean = if (draggable) {
        super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
    } else {
        // Refusing the nested scroll here means this behaviour takes part in none of that scroll's
        // later callbacks.
        false
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, type: Int) {
        if (draggable) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type)
        }
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean =
        if (draggable) {
            super.onTouchEvent(parent, child, event)
        } else {
            false
        }

    /**
     * Only the local flag is stored, and every override below checks it before delegating.
     */
    override fun setDraggable(draggable: Boolean) {
        this.draggable = draggable
    }

    /**
     * Returning false lets the sheet's children receive the gesture instead of the sheet capturing
     * it.
     */
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean = if (draggable) {
        super.onInterceptTouchEvent(parent, child, event)
    } else {
        false
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean = if (draggable) {
        super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
    } else {
        false
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // When dragging is off, consumed is left untouched, so the scrolling child keeps all of
        // the dy.
        if (draggable) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }

}
