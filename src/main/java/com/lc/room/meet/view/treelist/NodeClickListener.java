/*
 * Callback that receives the tapped tree node and its visible-list position.
 */
package com.lc.room.meet.view.treelist;

public interface NodeClickListener {
    void onItemClick(Node node, int position);
}
