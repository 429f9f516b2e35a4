// A small replacement written for this project for an unserved library: the RecyclerView adapter
// base of the meet adapters and of TreeRecyclerAdapter. It has no header or footer (nothing sets
// one): RecyclerView's count, view type, create and bind go straight to the slots below.
package com.andview.refreshview.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapters override count, view type, create and bind under the library's names.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Number of items.
     */
    public int getAdapterItemCount() {
        return 0;
    }

    /**
     * View type of the item at position; it reaches onCreateViewHolder unchanged.
     */
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    /**
     * Binds the item at position (0-based data index).
     */
    public void onBindViewHolder(VH holder, int position, boolean isItem) {
    }

    /**
     * Creates the holder of an item view.
     */
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    /**
     * Creates the holder of a header or footer view.
     */
    public abstract VH getViewHolder(View view);

    @Override
    public int getItemCount() {
        return getAdapterItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getAdapterItemViewType(position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, position, true);
    }
}
