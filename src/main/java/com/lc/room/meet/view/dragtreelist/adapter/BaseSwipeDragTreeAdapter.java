package com.lc.room.meet.view.dragtreelist.adapter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.room.meet.view.dragtreelist.callback.SwipeDragCallback;
import com.lc.room.meet.view.dragtreelist.callback.SwipeDragTreeCallback;
import com.lc.room.meet.view.tree.item.ChildItem;
import com.lc.room.meet.view.tree.item.TypedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Tree adapter over ChildItem nodes. refreshItems takes the top-level nodes, all shown collapsed;
 * expanding a node inserts its children as rows right below it. Rows are dragged by their drag
 * views through an ItemTouchHelper built on SwipeDragTreeCallback.
 */
public abstract class BaseSwipeDragTreeAdapter extends BaseTypeAdapter {
    /**
     * No initializers: addDragViews is called from setupLayouts inside the BaseTypeAdapter
     * constructor, and an initializer here would run afterwards and wipe what it stored.
     */
    private SparseArray<SparseIntArray> dragViews;
    private SwipeDragTreeCallback callback;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Registers the views of an item type that start a drag. flags are parallel to viewIds, as in
     * addItemLayout: {@link ClickMode#CHILD_CLICK} starts the drag on touch,
     * {@link ClickMode#CHILD_LONG_CLICK} on long press.
     */
    protected final void addDragViews(int itemType, @NonNull @IdRes int[] viewIds, @NonNull int[] flags) {
        if (dragViews == null)
            dragViews = new SparseArray<>();
        if (dragViews.get(itemType) == null)
            dragViews.put(itemType, new SparseIntArray());
        for (int i = 0; i < viewIds.length; i++)
            dragViews.get(itemType).put(viewIds[i], flags[i]);
    }

    public void setSwipeListener(SwipeDragCallback.SwipeListener listener) {
        getCallback().setListener(listener);
    }

    private SwipeDragTreeCallback getCallback() {
        if (callback == null) {
            callback = new SwipeDragTreeCallback();
            // A row can only be dropped over a row of its own type.
            callback.setDropListener((start, dropPosition) -> getItemViewType(start) == getItemViewType(dropPosition));
        }
        return callback;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (itemTouchHelper == null)
            itemTouchHelper = new ItemTouchHelper(getCallback());
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // A replaced adapter must not keep handling the drags of the list.
        itemTouchHelper.attachToRecyclerView(null);
    }

    /**
     * Rows are inserted into and removed from the stored list, so the adapter keeps its own copy
     * and the caller's list of top-level nodes stays as given.
     */
    @Override
    protected void setItems(@NonNull ArrayList items) {
        super.setItems(new ArrayList(items));
    }

    /**
     * Moves one row, as a remove and insert, and keeps its typed record with it.
     */
    public void moveItem(int from, int to) {
        getItems().add(to, getItems().remove(from));
        getTypedItems().add(to, getTypedItems().remove(from));
        notifyItemMoved(from, to);
    }

    public void toggleExpand(int position) {
        if (getTypedItem(position).isExpanded())
            collapseItem(position);
        else
            expandItem(position);
    }

    /**
     * Shows the children of the node at position below it. Does nothing if the row is already
     * expanded.
     */
    public void expandItem(int position) {
        TypedItem typedItem = getTypedItem(position);
        if (typedItem.isExpanded())
            return;
        ChildItem item = (ChildItem) getItem(position);
        List<ChildItem> children = item.getChildren();
        for (int i = 0; i < children.size(); i++) {
            TypedItem childTyped = new TypedItem();
            childTyped.setItemType(children.get(i).getItemType());
            getItems().add(position + 1 + i, children.get(i));
            getTypedItems().add(position + 1 + i, childTyped);
        }
        typedItem.setExpanded(true);
        item.setExpanded(true);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, children.size());
    }

    private void collapseItem(int position) {
        TypedItem typedItem = getTypedItem(position);
        if (!typedItem.isExpanded())
            return;
        ChildItem item = (ChildItem) getItem(position);
        int count = item.getChildren().size();
        // Expanded children are collapsed first, so the rows below are then exactly the children.
        for (int i = 0; i < count; i++)
            collapseItem(position + 1 + i);
        for (int i = 0; i < count; i++) {
            getItems().remove(position + 1);
            getTypedItems().remove(position + 1);
        }
        typedItem.setExpanded(false);
        item.setExpanded(false);
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, count);
    }

    @NonNull
    @Override
    protected SwipeDragTreeViewHolder createViewHolder(@NonNull View view, int itemType) {
        return new SwipeDragTreeViewHolder(view, itemType);
    }

    public class SwipeDragTreeViewHolder extends BaseViewHolder {

        protected SwipeDragTreeViewHolder(@NonNull View itemView, int itemType) {
            super(itemView, getChildIds(itemType));
            // Bound after the child listeners, so a drag view's long press starts the drag.
            SparseIntArray drags = (dragViews == null) ? null : dragViews.get(itemType);
            if (drags != null)
                for (int i = 0; i < drags.size(); i++)
                    bindDrag(itemView.findViewById(drags.keyAt(i)), drags.valueAt(i));
        }

        private void bindDrag(@NonNull View view, int flag) {
            if ((flag & ClickMode.CHILD_CLICK) == ClickMode.CHILD_CLICK)
                view.setOnTouchListener((v, event) -> {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
                        itemTouchHelper.startDrag(this);
                    return false;
                });
            if ((flag & ClickMode.CHILD_LONG_CLICK) == ClickMode.CHILD_LONG_CLICK)
                view.setOnLongClickListener(v -> {
                    itemTouchHelper.startDrag(this);
                    return true;
                });
        }

        /**
         * Hands the listener the node of the clicked row.
         */
        @Override
        protected void onChildClick(@NonNull View view, int childPosition) {
            childClickListener.onChildClick(view, childPosition, (ChildItem) getItem(childPosition));
        }
    }
}
