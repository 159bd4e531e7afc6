package com.veldaren.app.utils;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in a near-square grid that scrolls on both axes. spanCount is the rounded square
 * root of the item count: 10 items give round(3.16) = 3 columns and 4 rows. Every cell takes the
 * measured size of item 0.
 */
public class DynamicGridLayoutManager extends RecyclerView.LayoutManager {

    private final static String LOG_TAG = DynamicGridLayoutManager.class.getSimpleName();

    // Hướng dùng khi fill lại grid
    private static final int DIRECTION_NONE = -1;
    private static final int DIRECTION_START = 0;
    private static final int DIRECTION_END = 1;
    private static final int DIRECTION_UP = 2;
    private static final int DIRECTION_DOWN = 3;

    /**
     * Adapter position of the top-left visible cell; the visible window is visibleColumns by
     * visibleRows cells starting here.
     */
    private int firstPosition = 0;
    private int childWidth;
    private int childHeight;
    private int spanCount;
    private int visibleRows;
    private int visibleColumns;

    /**
     * Rebuilds the children for the window, optionally shifted one cell in the given direction.
     * Children are re-added in window order, which findViewByPosition relies on.
     */
    private void fillGrid(int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {

        // Bounds checking, kiểm tra xem có nằm ngoài khoảng từ [0,getItemCount()] hay không
        if (firstPosition < 0) firstPosition = 0;
        if (firstPosition > getItemCount()) firstPosition = getItemCount();

        // Tạo Sparse để lưu việc lưu trữ các item có thể được tái sử dụng.
        final SparseArray<View> viewCache = new SparseArray<>(getChildCount());
        int startLeftOffset = getPaddingLeft();
        int startTopOffset = getPaddingTop();

        // Phần offset ban đầu, cần sử dụng view được hiển thị khi scroll
        if (getChildCount() != 0) {
            final View anchorView = getChildAt(0);
            startLeftOffset = getDecoratedLeft(anchorView);
            startTopOffset = getDecoratedTop(anchorView);

            // Dịch offset ban đầu theo hướng cuộn
            switch (direction) {
                case DIRECTION_START:
                    startLeftOffset -= childWidth;
                    break;
                case DIRECTION_END:
                    startLeftOffset += childWidth;
                    break;
                case DIRECTION_UP:
                    startTopOffset -= childHeight;
                    break;
                case DIRECTION_DOWN:
                    startTopOffset += childHeight;
                    break;
            }

            // Đổ vào cache và lưu giữ nó lại.
            for (int i = 0; i < getChildCount(); i++) {
                // Keys are computed before firstPosition is shifted below, so they name the
                // positions these children showed before this fill.
                int key = getPositionAt(i);
                View outView = getChildAt(i);
                viewCache.put(key, outView);
            }

            // Tính lại số cột và hàng hiển thị từ offset mới
            updateGridSize(startLeftOffset, startTopOffset);

            // Phân tách view hiện tại có thể sử dụng lại.
            for (int i = 0; i < viewCache.size(); i++) {
                // Detaching rather than removing keeps reusable views out of the recycler until
                // they are either reattached or recycled at the end.
                detachView(viewCache.valueAt(i));
            }
        }

        int leftOffset = startLeftOffset;
        int topOffset = startTopOffset;

        // Tính toán để check xem có nên thay đổi first position hay không
        // Chúng ta cần thêm mới hoặc xóa đi một view về phía bên trái và bên trên của first view.
        switch (direction) {
            case DIRECTION_START:
                firstPosition--;
                break;
            case DIRECTION_END:
                firstPosition++;
                break;
            case DIRECTION_UP:
                firstPosition -= getSpanCount();
                break;
            case DIRECTION_DOWN:
                firstPosition += getSpanCount();
                break;
        }

        // Positions at or past the item count are skipped without advancing the offsets.
        for (int i = 0; i < getVisibleCount(); i++) {
            final int nextPosition = getPositionAt(i);

            // Bỏ qua các vị trí vượt quá số item của adapter
            if (nextPosition < getItemCount()) {
                View view = viewCache.get(nextPosition);

                // Only new views are laid out; reused views keep the position the scroll offset
                // already gave them.
                if (view == null) {
                    // Tạo view mới
                    view = recycler.getViewForPosition(nextPosition);
                    addView(view);
                    measureChild(view, 0, 0);
                    // Layout các view vừa được tạo với các kích thước và vị trí chính xác.
                    layoutDecorated(view, leftOffset, topOffset, leftOffset + childWidth, topOffset + childHeight);
                } else {
                    // Re-attach các view còn sử dụng được
                    attachView(view);
                    viewCache.remove(nextPosition);
                }

                // After the last visible column, the next cell starts a new row at the starting
                // left offset.
                if (i % visibleColumns == (visibleColumns - 1)) {
                    leftOffset = startLeftOffset;
                    topOffset += childHeight;
                } else {
                    leftOffset += childWidth;
                }
            }
        }

        // Trả các view không còn dùng về recycler
        for (int i = 0; i < viewCache.size(); i++) {
            final View removingCache = viewCache.valueAt(i);
            recycler.recycleView(removingCache);
        }
    }

    private int getColumn() {
        return firstPosition % getSpanCount();
    }

    private int getRow() {
        return firstPosition / getSpanCount();
    }

    private int getAvailableWidth() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    private int getLastColumn() {
        return getColumn() + visibleColumns;
    }

    private int getLastRow() {
        return getRow() + visibleRows;
    }

    private int getSpanCount() {
        return spanCount;
    }

    private int getRowCount() {
        int rows = getItemCount() / spanCount;
        if (getItemCount() % spanCount != 0) rows++;
        return rows;
    }

    private int getAvailableHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    private int getVisibleCount() {
        return visibleColumns * visibleRows;
    }

    /**
     * Maps a window index to an adapter position. Example: with spanCount 3, visibleColumns 2 and
     * firstPosition 1, index 3 is row 1, column 1, giving 1 + 3 + 1 = 5.
     */
    private int getPositionAt(int orderIndex) {
        int row = orderIndex / visibleColumns;
        int column = orderIndex % visibleColumns;
        return firstPosition + (row * getSpanCount()) + column;
    }

    private int getRowForPosition(int position) {
        return getPositionAt(position) / getSpanCount();
    }

    /**
     * childWidth and childHeight must be nonzero, or the divisions throw. Example: available width
     * 1000, offset 0 and cell width 300 give 3 columns plus one for the 100 px remainder, then
     * capped by spanCount and by the columns left after getColumn. Rows are not capped by the row
     * count; fillGrid skips positions past the end.
     */
    private void updateGridSize(int startOffsetX, int startOffsetY) {
        // Sử dụng tổng chiều rộng có sẵn trừ cho các khoảng trống bắt đầu từ đường viền và vẽ các ô một hàng hoàn chỉnh
        visibleColumns = (getAvailableWidth() - startOffsetX) / childWidth;
        // Thêm khoảng trống dư bên phải nếu có rồi thì tăngg
        if ((getAvailableWidth() - startOffsetX) % childWidth > 0) visibleColumns++;
        // Không vượt quá số cột của grid
        if (visibleColumns > spanCount) visibleColumns = spanCount;
        // Giới hạn theo số cột còn lại tính từ cột đầu tiên
        visibleColumns = Math.min(spanCount - getColumn(), visibleColumns);

        // Sử dụng tổng chiều cao có sẵn lẻ bên dưới viền để điền đầy ô của hàng
        visibleRows = (getAvailableHeight() - startOffsetY) / childHeight;
        if ((getAvailableHeight() - startOffsetY) % childHeight > 0) visibleRows++;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0) return 0;

        View firstView = getChildAt(0);
        // Last cell of the first visible row, used for the right-edge clamp.
        View lastView = getChildAt(visibleColumns - 1);

        // Cột đầu tiên / cột cuối cùng của grid đã hiển thị hay chưa
        boolean reachedStart = getColumn() == 0;
        boolean reachedEnd = getLastColumn() >= getSpanCount();

        int delta;
        // Children move opposite to dx. At the far edge the move is clamped so the outer cell
        // stops at the padding.
        if (dx > 0) {
            if (reachedEnd) {
                // Không cuộn quá mép phải
                int parentEnd = getAvailableWidth() - getDecoratedRight(lastView) + getPaddingRight();
                delta = Math.max(-dx, parentEnd);
            } else {
                delta = -dx;
            }
        } else if (reachedStart) {
            // Không cuộn quá mép trái
            int parentStart = -getDecoratedLeft(firstView) + getPaddingLeft();
            delta = Math.min(-dx, parentStart);
        } else {
            delta = -dx;
        }
        offsetChildrenHorizontal(delta);

        // Bổ sung hoặc tái sử dụng view sau khi cuộn
        if (dx > 0) {
            // Once the first view's right edge has passed 0, the window shifts one column;
            // otherwise it is refilled in place.
            if (getDecoratedRight(firstView) < 0 && !reachedEnd) {
                fillGrid(DIRECTION_END, recycler, state);
            } else if (!reachedEnd) {
                fillGrid(DIRECTION_NONE, recycler, state);
            }
        } else if (getDecoratedLeft(firstView) > 0 && !reachedStart) {
            fillGrid(DIRECTION_START, recycler, state);
        } else if (!reachedStart) {
            fillGrid(DIRECTION_NONE, recycler, state);
        }
        // Returns dx when unclamped, otherwise the clamped move as a scroll distance, -delta.
        return Math.abs(delta) != Math.abs(dx) ? -delta : dx;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0) return 0;

        View firstView = getChildAt(0);
        View lastView = getChildAt(getChildCount() - 1);
        int rowCount = getRowCount();

        // Hàng đầu tiên / hàng cuối cùng của grid đã hiển thị hay chưa
        boolean reachedTop = getRow() == 0;
        boolean reachedBottom = getLastRow() >= rowCount;

        // Set the amount to scroll (y-axis)
        int delta;
        if (dy > 0) {
            if (reachedBottom) {
                // Không cuộn quá mép dưới
                int rowOfLastItem = getRowForPosition(getChildCount() - 1);
                int parentEnd = rowOfLastItem >= (rowCount - 1)
                        ? getAvailableHeight() - getDecoratedBottom(lastView)
                        : getAvailableHeight() - (getDecoratedBottom(lastView) + childHeight);
                delta = Math.max(-dy, parentEnd + getPaddingBottom());
            } else {
                delta = -dy;
            }
        } else if (reachedTop) {
            // Không cuộn quá mép trên
            int parentStart = -getDecoratedTop(firstView) + getPaddingTop();
            delta = Math.min(-dy, parentStart);
        } else {
            delta = -dy;
        }

        offsetChildrenVertical(delta);

        // Bổ sung hoặc tái sử dụng view sau khi cuộn
        if (dy > 0) {
            // The window shifts one row once the first view's bottom edge is above 0.
            if (getDecoratedBottom(firstView) < 0 && !reachedBottom) {
                fillGrid(DIRECTION_DOWN, recycler, state);
            } else if (!reachedBottom) {
                fillGrid(DIRECTION_NONE, recycler, state);
            }
        } else if (getDecoratedTop(firstView) > 0 && !reachedTop) {
            fillGrid(DIRECTION_UP, recycler, state);
        } else if (!reachedTop) {
            fillGrid(DIRECTION_NONE, recycler, state);
        }
        return Math.abs(delta) != Math.abs(dy) ? -delta : dy;
    }

    // Tìm view theo vị trí adapter trong các view đang hiển thị
    @Override
    public View findViewByPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getPositionAt(i) == position) return getChildAt(i);
        }
        return null;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        );
    }

    public DynamicGridLayoutManager() { }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        super.smoothScrollToPosition(recyclerView, state, position);
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        Log.i(LOG_TAG, "OnItemsAdded");
        super.onItemsAdded(recyclerView, positionStart, itemCount);
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        Log.i(LOG_TAG, "OnItemsRemoved");
        super.onItemsRemoved(recyclerView, positionStart, itemCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        // Kiểm tra Adapter rỗng để ko bị crash
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }

        // Ghi log để debug
        Log.d(LOG_TAG, "onLayoutChildren");

        // Tính số span bằng căn bậc hai của số item
        spanCount = (int) Math.round(Math.sqrt(getItemCount()));

        // Đo kích cỡ ô của grid dựa trên view đầu tiên
        View view = recycler.getViewForPosition(0);
        addView(view);
        measureChild(view, 0, 0);
        childWidth = getDecoratedMeasuredWidth(view);
        childHeight = getDecoratedMeasuredHeight(view);

        firstPosition = 0;
        // Tính toán tất cả các thay đổi kích thước hiển thị dựa trên kích thước mới.
        updateGridSize(0, 0);

        // Phân tách tất cả các trạng thái layout để đổ lại vào lúc sau
        // This also scraps the measuring view, so fillGrid takes position 0 back from the
        // recycler.
        detachAndScrapAttachedViews(recycler);

        // Vẽ lại các view dựa trên initial view
        fillGrid(DIRECTION_NONE, recycler, state);
    }
}
