/*
 * Lays out RecyclerView items in a lattice of centred rows whose lengths alternate around one
 * widest row, and scrolls the lattice in both directions. onLayoutChildren rebuilds the row
 * lengths from the item count, applies any pending centre or position request, and calls
 * fillLayout. fillLayout places only the items near the visible window. scrollHorizontallyBy and
 * scrollVerticallyBy clamp scrollX and scrollY, then call fillLayout again. The cell size is
 * measured from item 0 while it is zero and is kept until onAdapterChanged clears it.
 * scrollToCenter and scrollToPosition only set flags and request a layout, and onLayoutCompleted
 * clears those flags and notifies the listener.
 */
package com.veldaren.app.utils.helpers

import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * LatticeLayoutManager is a custom implementation of [androidx.recyclerview.widget.RecyclerView.LayoutManager]
 * that lays items out in centred rows of a lattice.
 *
 * Currently it supports horizontal and vertical scrolling of elements.
 */
class LatticeLayoutManager : RecyclerView.LayoutManager() {
    /**
     * Pixel height of one cell, including vertical margins. Zero means not yet measured:
     * fillLayout then returns early and ensureCellSize measures item 0.
     */
    private var cellHeight = 0
    /**
     * Pixel width of one cell, including horizontal margins. Zero has the same meaning as for
     * cellHeight.
     */
    private var cellWidth = 0
    /**
     * Added to every item's left edge. It is set to width / 2 - cellWidth / 2, so at zero scroll
     * column 0 of the widest row sits in the horizontal centre. Example: width 1000 and cell 100
     * give 450.
     */
    private var centerOffsetX: Int = 0
    /**
     * Vertical counterpart of centerOffsetX: at zero scroll, row 0 sits in the vertical centre.
     */
    private var centerOffsetY = 0
    /**
     * Set by scrollToCenter and consumed by the next onLayoutChildren; onLayoutCompleted clears
     * it.
     */
    private var centerPending = false
    /**
     * Item count of each row, top to bottom, after the last added row is trimmed so the counts sum
     * to itemCount. Adapter positions and column clamping use these counts.
     */
    private val columnCounts: ArrayList<Int> = ArrayList()
    /**
     * Row lengths before trimming. They are used only for the padding that centres a row, so a
     * trimmed row keeps the slot of its untrimmed length.
     */
    private val defaultColumnCounts: ArrayList<Int> = ArrayList()
    /**
     * Rows that overlap the viewport, set by updateVisibleRange; fillLayout also lays out one row
     * beyond each end.
     */
    private var firstVisibleRow = 0
    /**
     * Centre offsets stored when the cell is measured. The scroll limits add them to centerOffsetX
     * and centerOffsetY, which leaves room to scroll the last cell to the centre.
     */
    private var initialOffsetX: Int = 0
    private var initialOffsetY = 0

    private var lastVisibleRow = 0
    /**
     * Length of the widest row, ceil(sqrt(itemCount)); every row's padding is measured against it.
     */
    private var maxColumnCount = 0

    private var onLayoutCompletedListener: OnLayoutCompletedListener? = null

    /**
     * Adapter position passed to scrollToPosition, applied by the next onLayoutChildren while
     * positionPending is true.
     */
    private var pendingPosition = RecyclerView.NO_POSITION
    private var positionPending = false
    private var rowCount = 0
    /**
     * Scroll in pixels; the scroll methods keep each value between 0 and its computed maximum.
     */
    private var scrollX = 0
    private var scrollY = 0

    /**
     * Example: 10 items give ceil(3.16) = 4 columns in the widest row.
     */
    private fun computeMaxColumnCount() {
        maxColumnCount = ceil(sqrt(itemCount.toDouble())).toInt()
    }

    /**
     * Starts from one row of maxColumnCount, then repeatedly adds a row one shorter above and an
     * equal row below until the rows hold at least itemCount items. Example with 10 items and 4
     * columns: [4], then [3,4], then [3,4,3], which holds exactly 10. With 6 items and 3 columns,
     * [3,4]-style growth gives [2,3,2], which holds 7, so the last added row is cut to give
     * [2,3,1].
     */
    private fun computeLayout() {
        rowCount = 1
        columnCounts.clear()
        columnCounts.add(maxColumnCount)
        defaultColumnCounts.clear()
        defaultColumnCounts.add(maxColumnCount)
        var usedColumns = maxColumnCount
        var columns = maxColumnCount
        // Records whether the last row went on top (1) or at the bottom (0), so the surplus is
        // taken from that row.
        var lastRowType = 1
        while (usedColumns < itemCount) {
            /**
             * Rows alternate around the widest one: a row one column shorter is put on top,
             * then a row of the same length is put at the bottom.
             */
            if ((rowCount - 1) % 2 == 0) {
                columnCounts.add(0, --columns)
                defaultColumnCounts.add(0, columns)
                lastRowType = 1
            } else {
                columnCounts.add(columns)
                defaultColumnCounts.add(columns)
                lastRowType = 0
            }
            rowCount++
            usedColumns += columns
        }
        // Only the most recently added row is shortened; defaultColumnCounts keeps its full
        // length.
        if (usedColumns > itemCount) {
            /**
             * Here columnCounts are decremented correspondingly
             * to keep usedColumns sum equal to itemCount
             */
            if (lastRowType == 1) {
                val first = columnCounts[0]
                columnCounts[0] = first - (usedColumns - itemCount)
            } else {
                val last = columnCounts.size - 1
                val b = columnCounts[columnCounts.size - 1]
                columnCounts[last] = b - (usedColumns - itemCount)
            }
        }
        if (itemCount > 0) {
            for (k in 0 until itemCount) {
                getColumnForPosition(k)
            }
        }
    }


    /**
     * Rebuilds the children from scratch. All attached views are scrapped, then items are fetched
     * and placed if they lie in rows firstVisibleRow - 1 to lastVisibleRow + 1 and inside their
     * row's visible column range. Leftover scrap is recycled at the end. It needs a non-zero cell
     * size, because the visibility helpers divide by it.
     */
    private fun fillLayout(recycler: RecyclerView.Recycler?) {
        var numberOfColumns = 0
        var firstVisibleColumn = 0
        var lastVisibleColumn = 0
        if (recycler == null) {
            return
        }
        ensureCellSize(recycler)
        if (cellWidth == 0 || cellHeight == 0) {
            return
        }
        detachAndScrapAttachedViews(recycler)

        /**
         * Here we determine which rows are going to be visible and which are to be invisible
         */
        updateVisibleRange()

        /**
         * Here we go through all rows and lay out only the items whose row is near the visible rows
         * and whose column is between the first and last visible column of that row.
         */

        if (rowCount > 0) {
            var row = 0
            // Adapter position of the current cell. It advances for every cell, row by row,
            // whether laid out or not, so it always matches the item's position.
            var rowCounter = 0
            while (row < rowCount) {
                firstVisibleColumn = getFirstVisibleColumn(row)
                lastVisibleColumn = getLastVisibleColumn(row)
                numberOfColumns = (columnCounts[row])
                var column = 0
                if (numberOfColumns > 0) {
                    while (column < numberOfColumns) {
                        if (row >= this.firstVisibleRow - 1 && row <= this.lastVisibleRow + 1) {
                            if (column >= firstVisibleColumn && column <= lastVisibleColumn) {
                                val view = recycler.getViewForPosition(rowCounter)
                                addView(view)
                                // A view that has not been laid out yet reports zero size. It is
                                // measured here, and its size becomes the cell size for it and for
                                // the items after it.
                                if (view.width == 0 || view.height == 0) {
                                    measureChildWithMargins(view, 0, 0)
                                    val params = view.layoutParams as ViewGroup.MarginLayoutParams
                                    cellWidth =
                                        getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin
                                    cellHeight =
                                        getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin
                                }
                                /**
                                 * Setting left and top padding of the element(its top and left corner)
                                 */
                                val row_padding =
                                    (maxColumnCount - defaultColumnCounts[row]) * .5f
                                // Half the column difference to the widest row shifts a shorter
                                // row right so that it is centred. Example: widest row 4, this row
                                // 3, cell 100, offset 450, scroll 0, column 0 gives left = 0 + 450
                                // + 0.5 * 100 = 500.
                                val left =
                                    (column * cellWidth - scrollX + centerOffsetX + row_padding * cellWidth).toInt()
                                // Rows stack downward from centerOffsetY. Example: row 2, cell
                                // 100, scrollY 150, offset 450 gives top = 200 - 150 + 450 = 500.
                                val top = row * cellHeight - scrollY + centerOffsetY
                                layoutDecoratedWithMargins(
                                    view,
                                    left,
                                    top,
                                    left + cellWidth,
                                    top + cellHeight
                                )
                            }
                        }
                        ++rowCounter
                        column += 1
                    }
                }
                row += 1
            }
        }

        // Views scrapped at the start but not reused in this pass go back to the pool.
        recycleScrapViews(recycler)
    }


    /**
     * Converts scrollY into row indices by dividing by cellHeight, which must be non-zero.
     * Example: cellHeight 100, centerOffsetY 450, scrollY 650, height 1000 give first row 2 and
     * last row (650 + 1000 - 450) / 100 = 12, which is then clamped to rowCount - 1.
     */
    private fun updateVisibleRange() {
        if (scrollY > centerOffsetY) {
            firstVisibleRow = (scrollY - centerOffsetY) / cellHeight
        } else {
            firstVisibleRow = 0
        }
        lastVisibleRow = (scrollY + height - centerOffsetY) / cellHeight
        if (this.lastVisibleRow >= rowCount) {
            lastVisibleRow = rowCount - 1
        }
    }

    /**
     * Measures item 0 only while the cell size is zero, derives both centre offsets from it, and
     * treats every cell as that size. The measured view is never added, and attached views are
     * scrapped afterwards.
     */
    private fun ensureCellSize(recycler: RecyclerView.Recycler) {
        if (cellWidth == 0 || cellHeight == 0) {
            val view = recycler.getViewForPosition(0)
            measureChildWithMargins(view, 0, 0)
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            cellWidth = getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin
            cellHeight = getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin
            initialOffsetX = width / 2 - cellWidth / 2
            centerOffsetX = initialOffsetX
            initialOffsetY = height / 2 - cellHeight / 2
            centerOffsetY = initialOffsetY
            detachAndScrapAttachedViews(recycler)
        }
    }


    private fun recycleScrapViews(recycler: RecyclerView.Recycler) {
        // Copied first, because recycleView removes entries from the scrap list being iterated.
        val copyList = recycler.scrapList.toList()
        if (copyList.isNotEmpty()) {
            for (viewHolder in copyList) {
                recycler.recycleView(viewHolder.itemView)
            }
        }
    }

    /**
     * Clamps the delta so scrollX stays between 0 and maxScrollX, refills, and returns the delta
     * actually applied. It returns 0 when nothing moves, telling RecyclerView the scroll was not
     * consumed.
     */
    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
    ): Int {
        val maxScrollX: Int
        var dx = dx

        if (this.itemCount == 0 || dx == 0) {
            return 0
        }

        if (scrollX + dx < 0) {
            if (scrollX == 0) {
                return 0
            }
            dx = -scrollX
            scrollX += dx
        } else {
            // Example: offsets of 450, cell 100, 4 columns and width 1000 give 450 + 450 + 400 -
            // 1000 = 300. At that scroll, column 3 starts at 3 * 100 - 300 + 450 = 450, the
            // centre.
            maxScrollX =
                initialOffsetX + centerOffsetX + cellWidth * maxColumnCount - width
            if (scrollX + dx > maxScrollX) {
                if (scrollX == maxScrollX) {
                    return 0
                }
                dx = maxScrollX - scrollX
                scrollX += dx
            } else {
                scrollX += dx
            }
        }
        fillLayout(recycler)
        return dx
    }

    override fun canScrollHorizontally(): Boolean {
        return true
    }

    /**
     * Out-of-range positions are ignored. A valid position is only stored; the scroll is computed
     * in onLayoutChildren once the cell size is known.
     */
    override fun scrollToPosition(position: Int) {
        if (position < itemCount && position >= 0) {
            pendingPosition = position
            positionPending = true
            requestLayout()
        }
    }

    /**
     * Vertical counterpart of scrollHorizontallyBy: it clamps scrollY and uses rowCount in place
     * of maxColumnCount.
     */
    override fun scrollVerticallyBy(
        dy: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
    ): Int {
        var dy = dy
        val maxScrollY: Int
        if (this.itemCount == 0 || dy == 0) {
            return 0
        }
        if (scrollY + dy < 0) {
            if (scrollY == 0) {
                return 0
            }
            dy = -scrollY
            scrollY += dy
        } else {
            maxScrollY = initialOffsetY + centerOffsetY + cellHeight * rowCount - height
            if (scrollY + dy > maxScrollY) {
                if (scrollY == maxScrollY) {
                    return 0
                }
                dy = maxScrollY - scrollY
                scrollY += dy
            } else {
                scrollY += dy
            }
        }
        fillLayout(recycler)
        return dy
    }

    override fun canScrollVertically(): Boolean {
        return true
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        // RecyclerView.LayoutParams is a MarginLayoutParams, which the measuring code casts to.
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Clearing the cell size makes the next layout re-measure item 0 of the new adapter and
     * recompute the centre offsets. Scroll and pending requests are dropped.
     */
    override fun onAdapterChanged(
        oldAdapter: RecyclerView.Adapter<*>?,
        newAdapter: RecyclerView.Adapter<*>?,
    ) {
        super.onAdapterChanged(oldAdapter, newAdapter)
        positionPending = false
        centerPending = false
        pendingPosition = RecyclerView.NO_POSITION
        scrollX = 0
        scrollY = 0
        cellWidth = 0
        cellHeight = 0
        removeAllViews()
    }

    /**
     * Gives the column of a given position inside its row.
     * The count of columns in each row is taken from columnCounts.
     *
     * @param position
     */
    fun getColumnForPosition(position: Int): Int {
        // Walks the row lengths until their running sum k passes position, then counts back from
        // that row's end. Example: rows [3,4,3] and position 5 make k reach 7 in row 1, giving 4 -
        // (7 - 5) = 2. It expects columnCounts to be non-empty.
        var k = 0
        var row = 0
        if (this.columnCounts.size > 0) {
            while (row < columnCounts.size) {
                if (k > position) {
                    break
                }
                k += columnCounts[row]
                row++
            }
        }
        val currentRow = row - 1
        val currentRowRealColumnsCount = columnCounts[currentRow]

        return currentRowRealColumnsCount - (k - position)
    }

    /**
     * Scroll is reset on attach unless a scrollToPosition request is waiting for the next layout.
     */
    override fun onAttachedToWindow(recyclerView: RecyclerView) {
        super.onAttachedToWindow(recyclerView)
        if (!this.positionPending) {
            if (scrollX != 0) {
                scrollX = 0
            }
            if (scrollY != 0) {
                scrollY = 0
            }
        }
        removeAllViews()
    }

    /**
     * Returns -1 for an empty layout or for the row just past the end. Otherwise it returns the
     * column under the viewport's left edge, after removing the row's padding plus centerOffsetX.
     * Example: widest row 4, row length 3, cell 100, offset 450 give 500, so scrollX 650 gives
     * column 1.
     */
    fun getFirstVisibleColumn(row: Int): Int {
        if (this.defaultColumnCounts.isEmpty() || row == this.defaultColumnCounts.size) {
            return -1
        }
        val row_padding =
            ((maxColumnCount - defaultColumnCounts[row]) * .5f * cellWidth + centerOffsetX).toInt()
        return if (scrollX > row_padding) (scrollX - row_padding) / cellWidth else 0
    }

    /**
     * Sums the lengths of all earlier rows to get the row's first adapter position, then adds
     * getFirstVisibleColumn. Example: rows [3,4,3], row 2 and first visible column 1 give 7 + 1 =
     * 8.
     */
    fun getItemPositionForRow(row: Int): Int {
        var firstVisibleItemPos = 0
        var k = 0
        var i = 0
        var currentRow = 0
        if (this.columnCounts.size > 0) {
            while (currentRow++ < columnCounts.size) {
                if (row == i) {
                    break
                }
                k += columnCounts[i]
                i++
            }
        }
        currentRow = k
        firstVisibleItemPos = currentRow + getFirstVisibleColumn(row)

        return firstVisibleItemPos
    }

    fun getFirstVisibleRow(): Int {
        return firstVisibleRow
    }

    /**
     * Returns the column under the viewport's right edge. It is clamped to the row's trimmed
     * length, so it never points past the row's last item.
     */
    fun getLastVisibleColumn(row: Int): Int {
        if (this.defaultColumnCounts.isEmpty() || row == this.defaultColumnCounts.size) {
            return -1
        }
        val row_padding =
            ((maxColumnCount - defaultColumnCounts[row]) * .5f * cellWidth + centerOffsetX).toInt()

        val last_visible_column = (scrollX + width - row_padding) / cellWidth
        val current_row_real_columns_count = columnCounts[row]
        if (last_visible_column >= current_row_real_columns_count) {
            return current_row_real_columns_count - 1
        }
        return last_visible_column
    }

    /**
     * Uses the same prefix sum as getItemPositionForRow, plus the last visible column.
     */
    fun getLastVisibleItemPosition(row: Int): Int {
        var lastVisibleItemPosition = 0
        var k = 0
        var i = 0
        var currentRow = 0
        if (columnCounts.size > 0) {
            while (currentRow++ < columnCounts.size) {
                if (row == i) {
                    break
                }
                k += columnCounts[i]
                i++
            }
        }
        currentRow = k
        lastVisibleItemPosition = currentRow + getLastVisibleColumn(row)
        return lastVisibleItemPosition
    }

    fun getLastVisibleRow(): Int {
        return lastVisibleRow
    }

    /**
     * Rebuilds the rows on every pass, then applies a pending centre request followed by a pending
     * position request, so the position request wins when both are set. It then fills.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        if (itemCount == 0) {
            if (recycler != null) {
                detachAndScrapAttachedViews(recycler)
            }
            return
        }
        computeMaxColumnCount()
        computeLayout()
        if (this.centerPending) {
            if (recycler != null) {
                ensureCellSize(recycler)
            }
            // Scrolls the middle of the widest row to the view's centre. Since centerOffsetX =
            // width / 2 - cellWidth / 2, this equals (maxColumnCount - 1) * cellWidth / 2.
            // Example: 4 columns of 100 give 150.
            val cX = maxColumnCount * cellWidth / 2 + centerOffsetX - width / 2
            val cY = rowCount * cellHeight / 2 + centerOffsetY - height / 2
            scrollX = cX
            scrollY = cY
        }
        if (this.positionPending) {
            if (recycler != null) {
                ensureCellSize(recycler)
            }
            updateVisibleRange()
            val row = getRowForPosition(pendingPosition)
            val column = getColumnForPosition(pendingPosition)
            val row_padding =
                ((maxColumnCount - defaultColumnCounts[row]) * .5f * cellWidth).toInt()
            // Moves the target cell to where column 0 of row 0 sits at zero scroll. Example: rows
            // [3,4,3] with widest row 4 and position 5 give row 1, column 2 and padding 0, so
            // scrollX is 200 and scrollY is 100.
            scrollX = row_padding + column * cellWidth
            scrollY = row * cellHeight
        }
        fillLayout(recycler)
    }

    /**
     * Pending requests are cleared after each layout pass so they apply only once; then the
     * listener, if set, is notified.
     */
    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        this.centerPending = false
        this.positionPending = false
        if (onLayoutCompletedListener != null) {
            onLayoutCompletedListener?.onLayoutCompleted()
        }
    }

    /**
     * Counts rows until their running sum exceeds position and returns the last counted index.
     * Example with rows [3,4,3]: position 3 passes sums 3 then 7, giving row 1, while position 2
     * stops after the first row, giving row 0. An empty columnCounts gives -1.
     */
    fun getRowForPosition(position: Int): Int {
        var row = 0
        var i = 0
        var totalColumnsCountTillRow = 0
        if (this.columnCounts.size > 0) {
            while (totalColumnsCountTillRow <= position) {
                if (i >= columnCounts.size) {
                    break
                }
                totalColumnsCountTillRow += columnCounts[i]
                row++
                i++
            }
        }
        val r = row - 1 // returns current row
        return r
    }

    /**
     * Only flags the request; onLayoutChildren computes the centred scroll once the cell size is
     * known.
     */
    fun scrollToCenter() {
        this.centerPending = true
        Log.d("LatticeLayoutManager", "scrollToCenter: ")
        requestLayout()
    }

    fun setOnLayoutCompletedListener(onLayoutCompletedListener: OnLayoutCompletedListener) {
        this.onLayoutCompletedListener = onLayoutCompletedListener
    }

    /**
     * onLayoutChildren draws no distinction for pre-layout, and predictive item animations are
     * reported as unsupported.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    /**
     * Called from onLayoutCompleted after each layout pass, once the pending flags are cleared.
     */
    interface OnLayoutCompletedListener {
        fun onLayoutCompleted()
    }

}
