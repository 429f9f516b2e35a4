package com.lc.room.meet.view.tree.item;

/**
 * Per-row record of BaseTypeAdapter: the row's view type and whether the row shows its children.
 */
public class TypedItem {
    private int itemType;
    private boolean expanded;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
