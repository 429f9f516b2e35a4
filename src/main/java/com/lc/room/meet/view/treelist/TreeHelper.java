/*
 * Turns a flat list of tree nodes into a display-ordered list and then picks the rows to show.
 * flattenTree first links every node to its parent and children by comparing ids with parent ids.
 * It then keeps the nodes that report themselves as roots and walks each root depth first, marking
 * nodes expanded down to the requested level. getVisibleNodes then keeps roots and nodes whose
 * parent is expanded, setting each kept node's icon as it goes. The helper holds no state of its
 * own; all links and flags live on the Node objects.
 */
package com.lc.room.meet.view.treelist;

import java.util.ArrayList;
import java.util.List;

public class TreeHelper {

    /**
     * Preorder walk: a node is appended before its children, so each subtree stays contiguous
     * right after its root. Nodes at depth level <= expandLevel are expanded. With expandLevel 2,
     * a root (level 1) and its children (level 2) open, while grandchildren (level 3) keep
     * whatever flag they had, since nothing here sets expand back to false.
     */
    private static void addNodesRecursively(List<Node> nodes, Node node, int expandLevel, int level) {
        nodes.add(node);
        // set expand if specified level
        if (expandLevel >= level)
            node.setExpand(true);

        // return if is leaf

        if (node.isLeaf()) return;
        //else process children
        for (int i = 0; i < node.getChildren().size(); i++) {
            addNodesRecursively(nodes, node.getChildren().get(i), expandLevel, level + 1);
        }
    }

    /**
     * 设置父节点 和 所有的子节点
     */
    private static List<Node> linkParents(List<Node> nodes) {
        // Compares each unordered pair once (j starts after i) and tries both directions, so a
        // parent may appear before or after its child in the list; each node's children end up in
        // input-list order.
        for (int i = 0; i < nodes.size(); i++) {
            Node parentNode = nodes.get(i);
            for (int j = i + 1; j < nodes.size(); j++) {
                Node childNode = nodes.get(j);
                // pid 可能为 int  也可能为 string
               if (childNode.getPid() instanceof String) {
                   if (childNode.getPid().equals(parentNode.getId())) {//设置父子关系
                       parentNode.getChildren().add(childNode);
                       childNode.setParent(parentNode);
                   } else if (childNode.getId().equals(parentNode.getPid())) {
                       childNode.getChildren().add(parentNode);
                       parentNode.setParent(childNode);
                   }
                    //为 int 的数据
               } else {
                   if (sameId(childNode.getPid(), parentNode.getId())) {//设置父子关系
                       parentNode.getChildren().add(childNode);
                       childNode.setParent(parentNode);
                   } else if (sameId(childNode.getId(), parentNode.getPid())) {
                       childNode.getChildren().add(parentNode);
                       parentNode.setParent(childNode);
                   }
               }
            }
        }
        return nodes;
    }

    private static boolean sameId(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * 过滤出所有可见的Node
     */
    public static List<Node> getVisibleNodes(List<Node> nodes) {

        List<Node> visibleNodes = new ArrayList<Node>();
        for (Node node : nodes) {

            // 如果为根节点，或者上层目录为展开状态
            if (node.isRootNode() || node.isParentExpand()) {
                setNodeIcon(node);
                visibleNodes.add(node);
            }
        }
        return visibleNodes;
    }

    /**
     * 获得根目录集合
     */
    private static List<Node> getRootNodes(List<Node> nodes) {
        List<Node> nodeList = new ArrayList<>();
        for (Node n : nodes) {
            //调用node中的方法判断是否为根节点
            if (n.isRootNode()) {
                nodeList.add(n);
            }
        }
        return nodeList;
    }

    /**
     * 根据所有节点数据及指定展开层级返回指定层级展开后每个节点信息
     *
     * @param nodes       所有节点
     * @param expandLevel 展开层级
     * @return 指定层级展开后节点信息
     */
    public static List<Node> flattenTree(List<Node> nodes, int expandLevel) {
//        初始化数据结构
        ArrayList<Node> list = new ArrayList<>();
        List<Node> nodesList = getRootNodes(linkParents(nodes));

        for (Node node : nodesList) {
            addNodesRecursively(list, node, expandLevel, 1);
        }
        return list;
    }

    /**
     * 设置节点图标展开还是收缩
     */
    private static void setNodeIcon(Node n) {
        if (n.getChildren().size() > 0 && n.isExpand())
            n.setIcon(n.iconExpand);
        else if (n.getChildren().size() > 0 && !n.isExpand())
            n.setIcon(n.iconNoExpand);
        else if (n.getChildren().size() == 0 && n.isOrganization())
            n.setIcon(n.iconNoExpand);
        else
//            没有子节点
            n.setIcon(-1);
    }

}
