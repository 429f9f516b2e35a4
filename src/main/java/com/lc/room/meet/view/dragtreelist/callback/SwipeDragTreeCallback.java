/*
 * Adds two hooks to SwipeDragCallback for tree lists. A DropListener decides, by adapter
 * positions, whether the dragged row may drop over another row. A DragStateListener is told when a
 * swipe or drag starts and when the helper returns to idle.
 */
package com.lc.room.meet.view.dragtreelist.callback;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 树形列表适用 拖拽回调
 **/

public class SwipeDragTreeCallback extends SwipeDragCallback {
    private DragStateListener dragStateListener = null;
    private DropListener dropListener = null;

    //限制拖动
    @Override
    public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder drop) {
        // When a listener is set, its answer fully replaces ItemTouchHelper's default check;
        // otherwise the default applies.
        if (dropListener != null)
           return dropListener.canDrop(source.getAdapterPosition(), drop.getAdapterPosition());
        return super.canDropOver(recyclerView, source, drop);
    }

    //设置一些监听
    public final void setDropListener(DropListener listener) {
        // Only the first listener of each kind is kept.
        if (this.dropListener == null)
            this.dropListener = listener;
    }

    public final void setDragStateListener(DragStateListener listener) {
        if (this.dragStateListener == null)
            this.dragStateListener = listener;
    }

    /**
     * @param viewHolder  当前选中的viewHolder
     * @param actionState 行为（闲置，拖动，滑动）
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // In the idle state ItemTouchHelper passes a null holder, which is why only the swipe and
        // drag branches read a position.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (dragStateListener != null)
                dragStateListener.onSwipeStart(viewHolder.getAdapterPosition());
        } else if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            if (dragStateListener != null)
                dragStateListener.onDragStart(viewHolder.getAdapterPosition());
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            if (dragStateListener != null)
                dragStateListener.onIdle();
        }
    }


    public interface DropListener {
        boolean canDrop(int start, int dropPosition);
    }

    public interface DragStateListener {
        void onDragStart(int position);

        void onSwipeStart(int position);

        void onIdle();//闲暇状态
    }
}
