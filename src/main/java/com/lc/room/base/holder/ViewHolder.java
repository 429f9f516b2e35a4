/*
 * Thin RecyclerView holder that only hands the item view to the base class.
 */
package com.lc.room.base.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The boolean argument is ignored, so this builds the same holder as the one-argument
     * constructor.
     */
    public ViewHolder(@NonNull View itemView, boolean init) {
        super(itemView);
    }
}
