package com.lc.room.meet.view.tree.item;

import java.util.ArrayList;
import java.util.List;

/**
 * Tree node with child nodes. The expanded flag is the node's own state; BaseSwipeDragTreeAdapter
 * sets it when it shows or hides the children.
 */
public class ChildItem extends Item {
    private List<ChildItem> children;
    private boolean expanded;

    /**
     * A leaf: a node without children.
     */
    public ChildItem(Object data, int itemType) {
        this(data, itemType, new ArrayList<ChildItem>());
    }

    public ChildItem(Object data, int itemType, List<ChildItem> children) {
        super(data, itemType);
        this.children = children;
    }

    public List<ChildItem> getChildren() {
        return children;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
