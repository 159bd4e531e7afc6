package com.veldaren.app.utils

import android.graphics.PointF
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.sqrt

/**
 * Staggered grid that scrolls on both axes. Even rows hold columnCount cells, odd rows columnCount
 * - 1 shifted right by half a cell, and the grid is centered by start offsets. E.g. columnCount 4
 * and 10 items give rows of 4, 3, 3.
 */
class BidimensionalLayoutManager(
    private val autoCalculateColumnCount: Boolean = true,
    private var columnCount: Int = 0  // 0 for auto mode
) : RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {

    companion object {
        private const val TAG = "BidimensionalLayoutManager"
        private const val MIN_COLUMNS = 2
    }

    private var rowCount = 0
    private var lastRowColumnCount = 0

    // Scroll position
    private var scrollX = 0
    private var scrollY = 0

    // Cell dimensions
    private var cellWidth = 0
    private var cellHeight = 0
    private var staggerOffset = 0

    // Target scroll position (for smooth scrolling)
    private var targetScrollX = 0
    private var targetScrollY = 0

    // Offsets for centering
    private var startOffsetX = 0
    private var endOffsetX = 0
    private var startOffsetY = 0
    private var endOffsetY = 0

    // Visible range tracking
    private var firstVisibleRow = 0
    private var lastVisibleRow = 0
    private var evenRowFirstCol = 0
    private var evenRowLastCol = 0
    private var oddRowFirstCol = 0
    private var oddRowLastCol = 0
    private var lastFullRow = 0
    private var lastFullColEven = 0
    private var lastFullColOdd = 0

    init {
        // Odd rows hold columnCount - 1 cells, so an explicit count below 2 would leave them
        // empty.
        if (!autoCalculateColumnCount && columnCount < MIN_COLUMNS) {
            throw IllegalArgumentException("Minimum number of columns must be $MIN_COLUMNS")
        }
    }

    interface OnLayoutCompletedListener {
        fun onLayoutCompleted()
    }

    private var listener: OnLayoutCompletedListener? = null

    override fun isAutoMeasureEnabled(): Boolean {
        Log.d(TAG, "isAutoMeasureEnabled: ")
        return true
    }

    override fun canScrollHorizontally(): Boolean = true

    override fun canScrollVertically(): Boolean = true

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    /**
     * Update auto column count based on item count.
     * Formula: columnCount = sqrt(itemCount) + 1
     */
    private fun updateAutoColumnCount() {
        if (autoCalculateColumnCount) {
            // E.g. itemCount = 10: sqrt is 3.16, truncated to 3, plus 1 gives 4 columns.
            columnCount = sqrt(itemCount.toDouble()).toInt() + 1
        }
    }

    /**
     * Calculate row count based on column count.
     * Odd rows have (columnCount - 1) columns, even rows have columnCount columns.
     */
    private fun computeRowCount() {
        var itemsInRows = 0
        lastRowColumnCount = 0
        rowCount = 0
        // With itemCount = 0 the loop never runs and rowCount stays 0. Only the final row can
        // overshoot, and lastRowColumnCount is trimmed to what is left: with 4 columns and 10
        // items the totals run 4, 7, then 11, trimming the third row to 3.
        while (itemsInRows < itemCount) {
            lastRowColumnCount = if (isEvenRow(rowCount))
                columnCount
            else
                columnCount - 1

            itemsInRows += lastRowColumnCount

            if (itemsInRows > itemCount) // cater if last row has less items
                lastRowColumnCount = itemCount - (itemsInRows - lastRowColumnCount)

            rowCount++
        }
    }

    /**
     * Get column count for a specific row.
     */
    fun columnsInRow(rowPos: Int): Int {
        return when {
            // Checked before parity so a trimmed last row reports its real size.
            rowPos == rowCount - 1 -> lastRowColumnCount
            isEvenRow(rowPos) -> columnCount
            else -> columnCount - 1
        }
    }

    private fun isEvenRow(position: Int): Boolean {
        return position % 2 == 0
    }

    /**
     * Calculate the row index for a given item position.
     */
    fun rowOf(position: Int): Int {
        var totalItemsInRow = 0
        var row = 0
        while (totalItemsInRow < position + 1) {
            totalItemsInRow += if (isEvenRow(row))
                columnCount
            else
                columnCount - 1
            row++
        }
        return row - 1
    }

    /**
     * Calculate the column index for a given item position.
     */
    fun columnOf(position: Int): Int {
        // Returns the index within the row holding position. E.g. columnCount 4, position 5: row 0
        // ends at 4, row 1 reaches 7 > 5, so the column is 5 - 4 = 1.
        var totalItemsInRow = 0
        var row = 0
        var columnsInRow = 0
        while (totalItemsInRow < position + 1) {
            columnsInRow = if (isEvenRow(row))
                columnCount
            else
                columnCount - 1
            val nextTotal = totalItemsInRow + columnsInRow
            // the row containing the position: keep its index within the row
            if (nextTotal > position)
                columnsInRow = position - totalItemsInRow
            totalItemsInRow = nextTotal
            row++
        }
        return columnsInRow
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        Log.d(TAG, "onLayoutChildren: ${width} ${height} ${state?.itemCount}")

        // Nothing to lay out; this also keeps ensureCellSize from requesting position 0 when itemCount
        // is 0.
        if (itemCount == 0) {
            recycler?.let { removeAndRecycleAllViews(it) }
            return
        }

        // Order matters: rows depend on columnCount, and fillCells clamps visible rows by
        // rowCount.
        updateAutoColumnCount()
        computeRowCount()
        fillCells(recycler)
    }

    /**
     * Fill the viewport with cells from the adapter.
     */
    private fun fillCells(recycler: RecyclerView.Recycler?) {
        val rv = recycler ?: return

        // Cell size and centering offsets come from item 0 only and stay cached while both sizes
        // are non-zero, so every item is placed on the same grid.
        ensureCellSize(rv)

        // Guard against uninitialized cell dimensions
        if (cellWidth == 0 || cellHeight == 0) return

        detachAndScrapAttachedViews(rv)
        updateBounds()

        if (rowCount > 0) {
            var position = 0
            // position advances for every cell, visible or not, so it stays equal to the item
            // index; the trimmed last row keeps it below itemCount.
            for (row in 0 until rowCount) {
                val columns = columnsInRow(row)
                if (columns > 0) {
                    // A cell is placed only if its row is in the visible range and its column is
                    // in the range for that row's parity; odd rows use bounds shifted by
                    // staggerOffset.
                    for (column in 0 until columns) {
                        // Check if cell is visible
                        if (row >= firstVisibleRow &&
                            row <= lastVisibleRow &&
                            (row % 2 == 0 || column >= oddRowFirstCol && column <= oddRowLastCol) &&
                            (row % 2 != 0 || column >= evenRowFirstCol && column <= evenRowLastCol)
                        ) {
                            val view: View = rv.getViewForPosition(position)
                            addView(view)

                            // Measure the view to get its size
                            if (view.width == 0 || view.height == 0) {
                                // A view not yet laid out is measured and overwrites the cell
                                // size, but startOffsetX/Y keep the values from ensureCellSize.
                                measureChildWithMargins(view, 0, 0)
                                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                                cellWidth =
                                    getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin
                                cellHeight =
                                    getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin
                                staggerOffset = cellWidth / 2
                            }

                            // Calculate position with stagger offset for odd rows
                            val childLeft = column * cellWidth -
                                    scrollX +
                                    (if (row % 2 == 0) 0 + startOffsetX else staggerOffset + startOffsetX)
                            // E.g. cellWidth 200, startOffsetX 440, scrollX 0, column 1: an even
                            // row starts at 640, an odd row at 740.
                            val childRight = childLeft + cellWidth
                            val childTop = row * cellHeight + startOffsetY - scrollY
                            val childBottom = childTop + cellHeight

                            layoutDecorated(
                                view,
                                childLeft,
                                childTop,
                                childRight,
                                childBottom
                            )
                        }
                        position++
                    }
                }
            }
        }

        // Runs after every cell of this pass is placed, so only views still in scrapList
        // afterwards are passed to recycler.B.
        recycleScrapViews(rv)
        // Called after every fill, including each scroll step, not only the initial layout.
        listener?.onLayoutCompleted()
    }

    /**
     * Measure the first item to get the cell size and the centering offsets.
     */
    private fun ensureCellSize(recycler: RecyclerView.Recycler) {
        if (cellWidth == 0 || cellHeight == 0) {
            val view: View = recycler.getViewForPosition(0)
            measureChildWithMargins(view, 0, 0)
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            cellWidth = getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin
            cellHeight = getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin
            staggerOffset = cellWidth / 2
            // Centers item 0 in the width by height area at zero scroll, e.g. width 1080 and cellWidth
            // 200 give 440; the end offsets mirror it so both edges get the same margin.
            startOffsetX = width / 2 - cellWidth / 2
            endOffsetX = startOffsetX
            startOffsetY = height / 2 - cellHeight / 2
            endOffsetY = startOffsetY
        }
    }

    /**
     * Calculate visible cell bounds based on current scroll position.
     */
    private fun updateBounds() {
        // Even row bounds
        evenRowFirstCol = if (scrollX > startOffsetX) (scrollX - startOffsetX) / cellWidth else 0
        // Column bounds are (scroll - offset) / cellWidth; e.g. scrollX 500, startOffsetX 440,
        // cellWidth 200 and width 1080 give first column 0 and last (500 + 1080 - 440) / 200 = 5,
        // clamped to columnCount - 1.
        evenRowLastCol =
            (scrollX + width - startOffsetX) / cellWidth  // cell starting at this col touches right edge
        if (evenRowLastCol >= columnCount) {
            evenRowLastCol = columnCount - 1  // cell exceeds line size
        }

        // Odd row bounds
        oddRowFirstCol =
            if (scrollX > startOffsetX + staggerOffset) (scrollX - startOffsetX - staggerOffset) / cellWidth else 0
        // Odd rows use the same formula less staggerOffset and clamp to columnCount - 2, their
        // last index.
        oddRowLastCol =
            ((scrollX + width) - startOffsetX - staggerOffset) / cellWidth  // cell starting at this col touches right edge
        if (oddRowLastCol >= columnCount - 1) {
            oddRowLastCol = columnCount - 2  // cell exceeds line size
        }

        // Vertical bounds
        firstVisibleRow = if (scrollY > startOffsetY) (scrollY - startOffsetY) / cellHeight else 0
        lastVisibleRow =
            (scrollY + height - startOffsetY) / cellHeight  // cell starting at this row touches bottom edge
        // Rows are clamped the same way so fillCells never goes past rowCount - 1.
        if (lastVisibleRow >= rowCount) {
            lastVisibleRow = rowCount - 1  // cell exceeds rows size
        }

        // Last fully visible even column
        lastFullColEven = if (scrollX > startOffsetX) {
            if ((scrollX - startOffsetX) % cellWidth == 0)
                (scrollX - startOffsetX) / cellWidth
            else
                ((scrollX - startOffsetX) + (cellWidth - ((scrollX - startOffsetX) % cellWidth))) / cellWidth
        } else 0
        lastFullColEven =
            if ((scrollX + width - startOffsetX) > cellWidth * columnCount) {
                columnCount - 1
            } else if ((scrollX + width - startOffsetX) % cellWidth == 0) {
                evenRowLastCol - 1  // last fully visible is the one before
            } else {
                (scrollX + width - startOffsetX - ((scrollX + width - startOffsetX) % cellWidth)) / cellWidth - 1// last cell is partially visible, so last fully visible is the one before
            }
        if (lastFullColEven >= columnCount) { // cell exceeds line size
            lastFullColEven = columnCount - 1
        }

        // Last fully visible odd column
        lastFullColOdd = if (scrollX - staggerOffset > startOffsetX) {
            if ((scrollX - staggerOffset - startOffsetX) % cellWidth == 0)
                (scrollX - staggerOffset - startOffsetX) / cellWidth
            else
                ((scrollX - staggerOffset - startOffsetX) + (cellWidth - ((scrollX - staggerOffset - startOffsetX) % cellWidth))) / cellWidth
        } else 0
        lastFullColOdd =
            if ((scrollX + width - staggerOffset - startOffsetX) > cellWidth * columnCount) {
                columnCount - 2
            } else if ((scrollX + width - staggerOffset - startOffsetX) % cellWidth == 0) {
                oddRowLastCol - 1  // last fully visible is the one before
            } else {
                (scrollX + width - staggerOffset - startOffsetX - ((scrollX + width - staggerOffset - startOffsetX) % cellWidth)) / cellWidth - 1 // last cell is partially visible, so last fully visible is the one before
            }
        if (lastFullColOdd >= columnCount - 1) { // cell exceeds line size
            lastFullColOdd = columnCount - 2
        }

        // Last fully visible row
        // last full row starts from 0, calculate start offset if not 0
        lastFullRow = if (scrollY > startOffsetY) {
            if ((scrollY - startOffsetY) % cellHeight == 0)
                (scrollY - startOffsetY) / cellHeight
            else
                ((scrollY - startOffsetY) + (cellHeight - ((scrollY - startOffsetY) % cellHeight))) / cellHeight
        } else 0
        lastFullRow =
            if ((scrollY + height - startOffsetY) > cellHeight * rowCount) {
                rowCount - 1
            } else if ((scrollY + height - startOffsetY) % cellHeight == 0) {
                lastVisibleRow - 1  // last fully visible is the one before
            } else {
                (scrollY + height - startOffsetY - ((scrollY + height - startOffsetY) % cellHeight)) / cellHeight - 1 // last cell is partially visible, so last fully visible is the one before
            }
        if (lastFullRow >= rowCount) { // cell exceeds line size
            lastFullRow = rowCount - 1
        }
    }

    /**
     * Remove scrapped views from RecyclerView.
     */
    private fun recycleScrapViews(recycler: RecyclerView.Recycler) {
        val scrapList: List<RecyclerView.ViewHolder> = recycler.scrapList
        val scrapCopy: List<RecyclerView.ViewHolder> = scrapList.toList()
        if (!scrapCopy.isEmpty()) {
            for (scrap in scrapCopy) {
                recycler.recycleView(scrap.itemView)
            }
        }
    }

    /**
     * Keeps scrollY within 0..lastLineSize and returns the distance actually moved, 0 when already
     * at an edge.
     */
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        if (itemCount == 0 || dy == 0) {
            return 0
        }

        var delta = dy

        if (scrollY + dy < 0) {
            // Don't over scroll
            if (scrollY == 0) {
                return 0
            }
            // Stops exactly at 0 and reports -scrollY, so the returned delta matches the real
            // movement.
            val currentOverScroll: Int = 0 - scrollY
            scrollY += -scrollY
            delta = currentOverScroll
            fillCells(recycler)
        } else {
            val lastLineSize: Int =
                cellHeight * rowCount + startOffsetY + endOffsetY - height
            if (scrollY + dy > lastLineSize) {
                if (scrollY == lastLineSize) {
                    return 0
                }
                val currentOverScroll: Int = lastLineSize - scrollY
                scrollY += currentOverScroll
                delta = currentOverScroll
                fillCells(recycler)
            } else {
                scrollY += dy
                fillCells(recycler)
                delta = dy
            }
        }

        return delta
    }

    /**
     * Horizontal twin of scrollVerticallyBy; the width limit uses columnCount cells, the width of
     * an even row.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        if (itemCount == 0 || dx == 0) {
            return 0
        }

        var delta = dx

        if (scrollX + dx < 0) {
            // Don't over scroll
            if (scrollX == 0) {
                return 0
            }
            val currentOverScroll: Int = 0 - scrollX
            scrollX += -scrollX
            delta = currentOverScroll
            fillCells(recycler)
        } else {
            val lastLineSize: Int =
                cellWidth * columnCount + startOffsetX + endOffsetX - width
            if (scrollX + dx > lastLineSize) {
                if (scrollX == lastLineSize) {
                    return 0
                }
                val currentOverScroll: Int = lastLineSize - scrollX
                scrollX += currentOverScroll
                delta = currentOverScroll
                fillCells(recycler)
            } else {
                scrollX += dx
                fillCells(recycler)
                delta = dx
            }
        }

        return delta
    }

    /**
     * Jumps without animation: scroll is set to the target cell's left and top, measured the same
     * way as childLeft/childTop, so that cell lands at 0,0 unless clamped by the end limit.
     * Positions at or past itemCount are ignored.
     */
    override fun scrollToPosition(position: Int) {
        if (position >= itemCount) {
            return
        }

        val targetRow = rowOf(position)
        val targetColumn = columnOf(position)
        val targetX = targetColumn * cellWidth +
                startOffsetX +
                (if (targetRow % 2 == 0) {
                    0
                } else {
                    staggerOffset
                })
        val targetY = targetRow * cellHeight + startOffsetY

        val lastLineSizeAllowed: Int =
            cellWidth * columnCount + startOffsetX + endOffsetX - width
        if (targetX > lastLineSizeAllowed) {
            scrollX = lastLineSizeAllowed
        } else {
            scrollX = targetX
        }

        val lastLineSizeAllowedY: Int =
            cellHeight * rowCount + startOffsetY + endOffsetY - height
        if (targetY > lastLineSizeAllowedY) {
            scrollY = lastLineSizeAllowedY
        } else {
            scrollY = targetY
        }
        requestLayout()
    }

    /**
     * Stores the target's absolute scroll offsets in targetScrollX/Y, the values the scroller in
     * smoothScrollToPosition reads, and returns the distance to them, not a unit direction.
     */
    override fun computeScrollVectorForPosition(position: Int): PointF {
        val targetRow = rowOf(position)
        val targetColumn = columnOf(position)
        targetScrollX = targetColumn * cellWidth +
                startOffsetX +
                (if (targetRow % 2 == 0) {
                    0
                } else {
                    staggerOffset
                })
        targetScrollY = targetRow * cellHeight + startOffsetY

        val lastLineSizeAllowed: Int =
            cellWidth * columnCount + startOffsetX + endOffsetX - width
        if (targetScrollX > lastLineSizeAllowed) {
            targetScrollX = lastLineSizeAllowed
        }

        val lastLineSizeAllowedY: Int =
            cellHeight * rowCount + startOffsetY + endOffsetY - height
        if (targetScrollY > lastLineSizeAllowedY) {
            targetScrollY = lastLineSizeAllowedY
        }
        return PointF((targetScrollX - scrollX).toFloat(), (targetScrollY - scrollY).toFloat())
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
    ) {
        if (position >= itemCount) {
            return
        }

        recyclerView ?: return

        // Linear steps while seeking, deceleration once the target view is found.
        val linearSmoothInterpolator = LinearInterpolator()
        val decelerateInterpolator = DecelerateInterpolator()
        val metrics = recyclerView.context.resources.displayMetrics

        val linearSmoothScroller: RecyclerView.SmoothScroller =
            object : RecyclerView.SmoothScroller() {
                override fun onSeekTargetStep(
                    dx: Int,
                    dy: Int,
                    state: RecyclerView.State,
                    action: RecyclerView.SmoothScroller.Action
                ) {
                    if (state.remainingScrollHorizontal != 0) {
                        return
                    }
                    val dxScroll: Int = Math.abs(targetScrollX - scrollX)
                    val dyScroll: Int = Math.abs(targetScrollY - scrollY)
                    if (dxScroll > 0 || dyScroll > 0) {
                        // Integer division happens before the * 10: 900 px at densityDpi 420 gives
                        // 2 * 10 = 20, and any distance below densityDpi gives the 1 ms floor.
                        val dt: Int =
                            Math.max(1, Math.max(dxScroll, dyScroll) / metrics.densityDpi * 10)
                        action.update(
                            targetScrollX - scrollX,
                            targetScrollY - scrollY,
                            dt,
                            linearSmoothInterpolator
                        )
                    }
                }

                override fun onTargetFound(
                    targetView: View,
                    state: RecyclerView.State,
                    action: RecyclerView.SmoothScroller.Action
                ) {
                    val dxScroll: Int = Math.abs(targetScrollX - scrollX)
                    val dyScroll: Int = Math.abs(targetScrollY - scrollY)
                    if (dxScroll > 0 || dyScroll > 0) {
                        val dt: Int =
                            Math.max(1, Math.max(dxScroll, dyScroll) / metrics.densityDpi * 10)
                        action.update(
                            targetScrollX - scrollX,
                            targetScrollY - scrollY,
                            dt,
                            decelerateInterpolator
                        )
                    }
                }

                override fun onStart() {
                    computeScrollVectorForPosition(position)
                }

                override fun onStop() {
                    targetScrollX = 0
                    targetScrollY = 0
                }
            }

        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    override fun onItemsChanged(recyclerView: RecyclerView) {
        Log.d(TAG, "onItemsChanged: ")
        super.onItemsChanged(recyclerView)
        // Offsets return to 0 so the next layout starts from the grid origin.
        if (scrollX != 0) scrollX = 0
        if (scrollY != 0) scrollY = 0
    }

    override fun onItemsAdded(
        recyclerView: RecyclerView,
        positionStart: Int,
        itemCount: Int
    ) {
        Log.d(TAG, "onItemsAdded: ")
        super.onItemsAdded(recyclerView, positionStart, itemCount)
    }

    override fun onItemsRemoved(
        recyclerView: RecyclerView,
        positionStart: Int,
        itemCount: Int
    ) {
        Log.d(TAG, "onItemsRemoved: ")
        super.onItemsRemoved(recyclerView, positionStart, itemCount)
    }

    override fun onItemsMoved(
        recyclerView: RecyclerView,
        from: Int,
        to: Int,
        itemCount: Int
    ) {
        Log.d(TAG, "onItemsMoved: ")
        super.onItemsMoved(recyclerView, from, to, itemCount)
    }

    override fun onItemsUpdated(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        Log.d(TAG, "onItemsUpdated: ")
        super.onItemsUpdated(recyclerView, positionStart, itemCount)
    }

    override fun onAdapterChanged(
        oldAdapter: RecyclerView.Adapter<*>?,
        newAdapter: RecyclerView.Adapter<*>?
    ) {
        Log.d(TAG, "onAdapterChanged: ")
        super.onAdapterChanged(oldAdapter, newAdapter)
    }

    override fun onMeasure(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        widthSpec: Int,
        heightSpec: Int
    ) {
        Log.d(TAG, "onMeasure: ")
        super.onMeasure(recycler, state, widthSpec, heightSpec)
    }
}
