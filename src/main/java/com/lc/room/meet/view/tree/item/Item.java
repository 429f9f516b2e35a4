package com.lc.room.meet.view.tree.item;

/**
 * One node of the tree list: its item type, which picks the row layout in BaseTypeAdapter, and
 * the data the row shows.
 */
public class Item {
    private int itemType;
    private Object data;

    public Item(Object data, int itemType) {
        this.data = data;
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public Object getData() {
        return data;
    }
}
