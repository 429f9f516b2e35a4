/*
 * Configures ItemTouchHelper so that only rows of view type 1 can move. In a LinearLayoutManager
 * these rows drag along the list axis and, in a horizontal list, swipe across it, with both
 * directions narrowed by the settable flag masks. Drag never starts on a long press, so it must be
 * started by calling startDrag on the helper. Each move goes to SwipeListener.onItemMove with the
 * target position remembered as the drop position. When the row is released, clearView reports
 * that position through onDragEnd and resets it to -1.
 */
package com.lc.room.meet.view.dragtreelist.callback;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 拖拽滑动回调
 **/

public class SwipeDragCallback extends ItemTouchHelper.Callback {
    private boolean swipeEnabled = true;
    /**
     * Holds the last target position seen by onMove; -1 means no move happened during this
     * gesture, and onDragEnd receives it as it is.
     */
    private int dropPosition = -1;
    private int swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
    private int dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    private SwipeListener listener = null;


    /**
     * The masks are ANDed with the orientation-based directions in getMovementFlags, so they can
     * only remove directions, never add one; for example, setDragFlags(UP) on a vertical list
     * leaves only upward drag.
     */
    public final void setDragFlags(int flags) {//设置拖动的方向标志
        dragFlags = flags;
    }

    public final void setSwipeFlags(int flags) {//设置侧滑删除的方向标志
        swipeFlags = flags;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (listener != null)
            listener.onDragEnd(dropPosition);
        dropPosition = -1;
    }

    private float getSwipeDistance(@NonNull RecyclerView.ViewHolder viewHolder) {
        // Multiplies the row width by the swipe threshold; at the default 0.5 a 400 px row needs
        // 200 px.
        return viewHolder.itemView.getWidth() * getSwipeThreshold(viewHolder); //滑动阈值(默认值为 0.5f)
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    public final void setSwipeEnabled(boolean res) {
        swipeEnabled = res;
    }

    /**
     * Only the first listener is kept; without one, onMove returns false and no move is accepted.
     */
    public final void setListener(SwipeListener listener) {
        if (this.listener == null)
            this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlag = 0, swipeFlag = 0;
        // Rows of any other type, and rows under a layout manager that is not linear, get 0 for
        // both flags, so ItemTouchHelper ignores them.
        if (viewHolder.getItemViewType() == 1) {//设置可移动的条目类型
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                final int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    swipeFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    dragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else if (orientation == LinearLayoutManager.VERTICAL) {
                    dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
            }
            dragFlag &= dragFlags;
            swipeFlag &= swipeFlags;
        }
        return makeMovementFlags(dragFlag, swipeFlag);
    }

    //手指已经选中并且正在拖动的条目
    //ViewHolder 是当前拖动或者滑动的条目
    @Override
    public void onChildDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }


    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        if (listener != null) {
            int from = source.getAdapterPosition();
            // The target is stored before the listener is called, so clearView reports it even
            // when this move is rejected.
            dropPosition = target.getAdapterPosition();
            return listener.onItemMove(from, dropPosition);
        }

        return false;
    }

    public interface SwipeListener {
        boolean onItemMove(int from, int to);

        void onDragEnd(int drop);
    }
}
