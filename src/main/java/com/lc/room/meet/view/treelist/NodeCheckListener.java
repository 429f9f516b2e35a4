package com.lc.room.meet.view.treelist;

import java.util.List;

/**
 * Reports a check change together with the nodes that changed with it.
 */
public interface NodeCheckListener {
    /**
     * @param checkedNode       选中or取消选中的节点
     * @param affectedChildrens 因选中or取消选中而联动的子节点
     * @param selected          选中状态
     */
    void onCheckChanged(Node checkedNode, List<Node> affectedChildrens, boolean selected);
}
