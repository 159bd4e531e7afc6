/*
 * Lays out adapter items as a near-square grid of spanCount columns that scrolls both horizontally
 * and vertically, showing only a window of visibleColumns by visibleRows cells whose top-left cell
 * is startPosition. onLayoutChildren measures the first item to fix one cell size for every item,
 * sizes the window and calls fillGrid, which places children row by row from a starting edge and
 * shifts alternate rows by zigzagOffset. The two scroll methods move existing children, clamp at
 * the grid edges, then call fillGrid either to slide the window one cell or to refill it in place.
 * Children stay in row-major window order, and findViewByPosition and both scroll methods depend
 * on that order.
 */
package com.veldaren.app.utils

import android.graphics.PointF
import android.util.Log
import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class StaticGridLayoutManager : RecyclerView.LayoutManager() {

    companion object {
        private val TAG = StaticGridLayoutManager::class.java.simpleName
    }

    /**
     * Adapter position of the window's top-left cell. fillGrid clamps it to 0..itemCount-1 before
     * use.
     */
    private var startPosition = 0
    private var itemWidth = 0
    private var itemHeight = 0
    /**
     * Columns of the whole grid, set on each layout to round(sqrt(itemCount)). For example, 10
     * items give 3 columns and 4 rows.
     */
    private var spanCount = 0
    private var visibleColumns = 0
    private var visibleRows = 0
    /**
     * Set by scrollToPosition so the next onLayoutChildren lays out from startPosition instead of
     * keeping the first child's current offset.
     */
    private var scrollPending = false

    /**
     * fillGrid 换行时附加的水平错位偏移，首次使用时计算一次。
     */
    private val zigzagOffset by lazy {
        dpToPx(60.0f).roundToInt()
    }

    // direction：0/1/2/3 分别表示向左/右/上/下移动一格，-1 表示原地重新填充
    private fun fillGrid(direction: Int, emptyLeft: Int, emptyTop: Int, recycler: RecyclerView.Recycler) {
        Log.d(
            "StaticGridLayoutManager",
            "fillGrid() called with: direction = [$direction], emptyLeft = [$emptyLeft], emptyTop = [$emptyTop], recycler = [${recycler}]"
        )
        var topEdge = paddingTop + emptyTop
        var leftEdge = paddingLeft + emptyLeft
        if (startPosition < 0) {
            startPosition = 0
        }
        if (startPosition >= itemCount) {
            startPosition = itemCount - 1
        }

        val viewCache = SparseArray<View>(childCount)

        // With children present, the starting edge comes from the current first child, moved one
        // cell toward the side being exposed, so emptyLeft and emptyTop only count on a fresh
        // layout.
        if (childCount != 0) {
            val topView = getChildAt(0)!!
            leftEdge = getDecoratedLeft(topView)
            topEdge = getDecoratedTop(topView)
            when (direction) {
                0 -> leftEdge -= itemWidth
                1 -> leftEdge += itemWidth
                2 -> topEdge -= itemHeight
                3 -> topEdge += itemHeight
            }
            // Keys come from positionAt with the old startPosition, so they are the positions now
            // shown. The loop below takes back the ones the new window still needs.
            for (i in 0 until childCount) {
                viewCache.put(positionAt(i), getChildAt(i))
            }

            // 按位置缓存当前子 view 并暂时分离，稍后复用
            var index = 0
            while (index < viewCache.size()) {
                val view = viewCache.valueAt(index)!!
                detachView(view)
                index++
            }
        }
        // One column is one position and one row is spanCount positions.
        when (direction) {
            0 -> startPosition--
            1 -> startPosition++
            2 -> startPosition -= spanCount
            3 -> startPosition += spanCount
        }
        // Saved so every new row restarts from the same base left edge before any zigzag shift.
        val left = leftEdge
        for (i in 0 until visibleItemCount()) {
            //我们要显示的视图的实际位置，由起始位置和该片段的偏移产生。
            val position = positionAt(i)
            // Positions grow with i, so once one passes the last item, every remaining cell is
            // skipped and the edges stop advancing.
            if (position < itemCount) {
                /**
                 * 先从缓存里取已分离的 view，取到则直接重新 attach；
                 * 取不到再从 recycler 获取新的 view 并测量布局
                 */
                val view = viewCache.get(position)
                if (view == null) {
                    val child = recycler.getViewForPosition(position)
                    addView(child)
                    measureChildWithMargins(child, 0, 0)
                    layoutDecoratedWithMargins(
                        child,
                        leftEdge,
                        topEdge,
                        leftEdge + itemWidth,
                        topEdge + itemHeight
                    )
                } else {
                    // A reattached view keeps the place it already has after the scroll offset.
                    // Only views fetched from the recycler are laid out at leftEdge/topEdge.
                    attachView(view)
                    // 移除已经重新使用的view
                    viewCache.remove(position)
                }
                // At the end of each visible row the next row starts back at left. When i /
                // visibleColumns is even, it starts zigzagOffset further right. For example, with
                // spanCount 3 and visibleColumns 3, the row after i = 2 is shifted and the row
                // after i = 5 is not.
                if (i % visibleColumns == (visibleColumns - 1)) {
                    leftEdge = if (i / visibleColumns % 2 == 0) {
                        left + zigzagOffset
                    } else {
                        left
                    }
                    topEdge += itemHeight
                } else {
                    leftEdge += itemWidth
                }
            }
        }
        // 回收缓存中没有再使用的 view
        var index = 0
        // Views still cached fell outside the new window and go back to the recycler.
        while (index < viewCache.size()) {
            val view = viewCache.valueAt(index)!!
            recycler.recycleView(view)
            index++
        }
    }

    private fun startColumn(): Int {
        return startPosition % spanCount
    }

    private fun startRow(): Int {
        return startPosition / spanCount
    }

    private fun columnOf(position: Int): Int {
        return position % spanCount
    }

    private fun rowOf(position: Int): Int {
        return position / spanCount
    }

    private fun fillGridAtOrigin(direction: Int, recycler: RecyclerView.Recycler) {
        fillGrid(direction, 0, 0, recycler)
    }

    private fun availableWidth(): Int {
        return width - paddingRight - paddingLeft
    }

    private fun endColumn(): Int {
        return startColumn() + visibleColumns
    }

    private fun endRow(): Int {
        return startRow() + visibleRows
    }

    /**
     * Ceiling division: 10 items over 3 columns give 4 rows.
     */
    private fun totalRows(): Int {
        return if (itemCount % spanCount != 0) {
            1 + itemCount / spanCount
        } else {
            itemCount / spanCount
        }
    }

    private fun availableHeight(): Int {
        return height - paddingBottom - paddingTop
    }

    private fun visibleItemCount(): Int {
        return visibleColumns * visibleRows
    }

    /**
     * Maps a row-major index inside the window to an adapter position. For example, with
     * startPosition 4, spanCount 3 and visibleColumns 2, index 3 is row 1, column 1, giving 4 + 3
     * + 1 = 8.
     */
    private fun positionAt(indexInView: Int): Int {
        val row = indexInView / visibleColumns
        val column = indexInView % visibleColumns
        return startPosition + (row * spanCount) + column
    }

    private fun rowAt(indexInView: Int): Int {
        return positionAt(indexInView) / spanCount
    }

    private fun computeVisibleSpans() {
        // Needs non-zero itemWidth and itemHeight. The extra column, plus one more for a
        // remainder, covers partly shown cells at both edges: width 1000 and itemWidth 300 give 3
        // + 1 + 1 = 5, then capped at spanCount.
        visibleColumns = (availableWidth() / itemWidth) + 1

        if (availableWidth() % itemWidth > 0) {
            visibleColumns += 1
        }
        if (visibleColumns > spanCount) {
            visibleColumns = spanCount
        }
        visibleRows = (availableHeight() / itemHeight) + 1
        if (availableHeight() % itemHeight > 0) {
            visibleRows += 1
        }
        // Rows are capped at the grid's row count rather than spanCount, because the last row can
        // be partial.
        if (visibleRows > totalRows()) {
            visibleRows = totalRows()
        }
    }

    override fun canScrollVertically(): Boolean {
        return true
    }

    override fun canScrollHorizontally(): Boolean {
        return true
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (childCount == 0) {
            return 0
        }
        val topView = getChildAt(0)
        // Last child of the first window row, so the span from the first child's left to this
        // child's right is the window width.
        val bottomView = getChildAt(visibleColumns - 1)

        val firstViewLeft = getDecoratedLeft(topView!!)
        val lastViewRight = getDecoratedRight(bottomView!!)

        if (lastViewRight - firstViewLeft <= availableWidth()) {
            return 0
        }

        // max is the offset applied to the children and has the opposite sign of dx.
        val max: Int
        val atLeftEdge = startColumn() == 0
        val atRightEdge = endColumn() >= spanCount

        when {
            dx > 0 -> {
                max = if (atRightEdge) {
                    // At the right edge the move stops where the last column meets the right
                    // padding. For example, with width 1000, no padding, right edge 1040 and dx
                    // 100, max(-100, -40) moves the children 40 left.
                    Math.max(-dx, availableWidth() - getDecoratedRight(bottomView) + paddingRight)
                } else {
                    -dx
                }
            }
            atLeftEdge -> {
                // At the left edge the first child is pulled back to paddingLeft. For example,
                // with left -20, no padding and dx -30, min(30, 20) moves the children 20 right.
                max = Math.min(-dx, -getDecoratedLeft(topView) + paddingLeft)
            }
            else -> {
                max = -dx
            }
        }
        offsetChildrenHorizontal(max)

        if (dx > 0) {
            when {
                // Once the first child is fully past the left side, the window slides one column
                // right. Otherwise the same window is refilled in place.
                getDecoratedRight(topView) < 0 && atRightEdge.not() -> fillGridAtOrigin(1, recycler)
                atRightEdge.not() -> fillGridAtOrigin(-1, recycler)
            }
        } else {
            when {
                getDecoratedLeft(topView) > 0 && atLeftEdge.not() -> fillGridAtOrigin(0, recycler)
                atLeftEdge.not() -> fillGridAtOrigin(-1, recycler)
            }
        }

        // Reports the distance actually scrolled, which is less than dx when clamped at an edge.
        return -max
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (childCount == 0) {
            return 0
        }

        val topView = getChildAt(0)
        // Last child is the bottom-right cell of the window.
        val bottomView = getChildAt(childCount - 1)

        val lastViewTop = getDecoratedBottom(bottomView!!)
        val firstViewBottom = getDecoratedTop(topView!!)

        if (lastViewTop - firstViewBottom <= availableHeight()) {
            return 0
        }

        val totalRows = totalRows()
        val max: Int
        val atTopEdge = startRow() == 0
        val atBottomEdge = endRow() >= totalRows


        if (dy > 0) {
            if (atBottomEdge) {
                // If the last grid row is in view, its bottom is aligned to the content bottom.
                // Otherwise the limit leaves one more itemHeight below. For example, with height
                // 800, bottom 850, no padding and dy 100, diff is -50, so the move stops at 50.
                val visibleBottomRow = rowAt(childCount - 1)
                val diff = if (visibleBottomRow >= totalRows - 1) {
                    availableHeight() - getDecoratedBottom(bottomView) + paddingBottom
                } else {
                    availableHeight() - (getDecoratedBottom(bottomView) + itemHeight) + paddingBottom
                }
                max = Math.max(-dy, diff)
            } else {
                max = -dy
            }
        } else {
            when {
                atTopEdge -> {
                    max = Math.min(-dy, -getDecoratedTop(topView) + paddingTop)
                }
                else -> {
                    max = -dy
                }
            }
        }
        offsetChildrenVertical(max)

        if (dy > 0) {
            when {
                // Once the first child has scrolled fully above the top, the window moves down one
                // row. Otherwise the same window is refilled in place.
                getDecoratedBottom(topView) < 0 && atBottomEdge.not() -> fillGridAtOrigin(3, recycler)
                atBottomEdge.not() -> fillGridAtOrigin(-1, recycler)
            }
        } else {
            when {
                // Scrolling up past the first child's top edge moves the window up one row, as
                // long as the first row is not yet shown.
                getDecoratedTop(topView) > 0 && atTopEdge.not() -> fillGridAtOrigin(2, recycler)
                atTopEdge.not() -> fillGridAtOrigin(-1, recycler)

            }

        }

        return -max
    }

    override fun scrollToPosition(position: Int) {
        // Out-of-range positions are logged and ignored; negative ones pass through to fillGrid's
        // clamp.
        if (position >= itemCount) {
            Log.e(
                TAG,
                "Cannot scroll to $position, item count is $itemCount"
            )
            return
        }
        // 下一次布局从 startPosition 开始，不沿用当前子 view 的偏移
        scrollPending = true
        startPosition = position
        // The new position takes effect in the next onLayoutChildren.
        requestLayout()
    }

    override fun findViewByPosition(position: Int): View? {
        // Relies on children being attached in the same order fillGrid walks the window.
        for (i in 0 until childCount) {
            if (positionAt(i) == position) {
                return getChildAt(i)
            }
        }
        return null
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        if (position >= itemCount) {
            Log.e(
                TAG,
                "Cannot scroll to $position, item count is $itemCount"
            )
            return
        }

        val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                // Gives the pixel vector from the window's top-left cell to the target. With
                // spanCount 3, startPosition 1 and target 8, rowDiff is 2 and columnDiff is 1,
                // giving (itemWidth, 2 * itemHeight).
                val rowDiff = rowOf(targetPosition) - rowOf(startPosition)
                val columnDiff = columnOf(targetPosition) - columnOf(startPosition)
                return PointF((itemWidth * columnDiff).toFloat(), (itemHeight * rowDiff).toFloat())
            }
        }
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (itemCount == 0) {
            detachAndScrapAttachedViews(recycler)
            return
        }
        // Recomputed on every layout, so changing the item count can change the column count.
        spanCount = Math.sqrt(itemCount.toDouble()).roundToInt()
        // Cell size is measured only when there are no children, such as on the first layout or
        // after onAdapterChanged. The probe view goes straight back to scrap.
        if (childCount == 0) {
            val child = recycler.getViewForPosition(0)
            addView(child)
            measureChildWithMargins(child, 0, 0)

            itemWidth = getDecoratedMeasuredWidth(child)
            itemHeight = getDecoratedMeasuredHeight(child)

            detachAndScrapView(child, recycler)
        }
        computeVisibleSpans()

        var emptyLeft = 0
        var emptyTop = 0
        /**
         * 可见 item 数目不超过 itemCount 时沿用首个子 view 的偏移；
         * 若最后一个可见位置超出 itemCount，则回退 startPosition 并重新计算空余距离。
         * 否则从 0 开始布局。
         */
        if (childCount == 0) {
            startPosition = 0
        } else if (visibleItemCount() <= itemCount) {
            val view = getChildAt(0)
            if (scrollPending) {
                scrollPending = false
            } else {
                emptyLeft = getDecoratedLeft(view!!)
                emptyTop = getDecoratedTop(view)
            }
            // If the window runs past the last item, startPosition backs off so the last visible
            // cell is the last item. For example, with 16 items, spanCount 4 and a 3 by 3 window,
            // 15 - 2 - 8 = 5, and positionAt(8) = 5 + 8 + 2 = 15.
            val lastChildPosition = positionAt(visibleItemCount() - 1)
            if (lastChildPosition >= itemCount) {
                startPosition = Math.max(
                    itemCount - 1 - (visibleColumns - 1) - (visibleRows - 1) * spanCount,
                    0
                )
                // leftOver is negative when the window is wider than the view. For example, 1000 -
                // 300 * 5 = -500 puts the first cell 500 px left, so unshifted rows end at the
                // right edge. The min only changes a positive value.
                val leftOver = availableWidth() - itemWidth * visibleColumns
                val topOver = availableHeight() - itemHeight * visibleRows
                emptyTop = if (startRow() == 0) {
                    Math.min(topOver, 0)
                } else {
                    topOver
                }
                if (startColumn() == 0) {
                    emptyLeft = Math.min(leftOver, 0)
                } else {
                    emptyLeft = leftOver
                }
            }
        } else {
            // More cells fit than there are items, so layout starts from position 0 with no
            // offset.
            startPosition = 0
            emptyTop = 0
        }
        // Scraps everything so fillGrid sees no children and uses emptyLeft and emptyTop.
        detachAndScrapAttachedViews(recycler)
        fillGrid(-1, emptyLeft, emptyTop, recycler)
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        // Removing children makes the next onLayoutChildren measure the cell size again from the
        // new adapter's first item.
        removeAllViews()
    }

}
