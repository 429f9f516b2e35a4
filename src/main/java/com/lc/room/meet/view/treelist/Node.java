/*
 * Holds one entry of a tree list: its own id, its parent's id, a display name, an order index, an
 * online value and an arbitrary data object, plus parent and child links and checked and expanded
 * flags. The links are set from outside through setParent and setChildren. The nesting depth, and
 * whether the parent is expanded, are computed by walking those links. Collapsing a node also
 * collapses its whole subtree.
 */
package com.lc.room.meet.view.treelist;

import com.lc.room.common.model.IProguard;

import java.util.ArrayList;
import java.util.List;

public class Node implements IProguard {
    //id  当前节点id
    //pid 父节点id
    //index 节点顺序
    private String id, pid, name;
    //节点的级别，最上面是0级，以此递增
    private int level;
    /**
     * Stays at -2 when a constructor without an online argument is used.
     */
    private int online = -2;
    private int index;
    //是否选中，是否展开
    private boolean isChecked, isExpand = false;
    //是否为组织
    private boolean isOrganization;

    //节点图标,展开的图标,不展开的图标
    private int icon = -1;
    /**
     * These are public so the tree adapter can assign them directly, and -1 means no icon was
     * given. The plain icon, also -1 by default, is the value the adapter tests to choose a row's
     * view type.
     */
    public int iconExpand = -1, iconNoExpand = -1;

    //父节点
    private Node parent;
    //子节点
    private List<Node> children = new ArrayList<>();
    //扩展Object数据
    private Object data;

    public Node() {
    }

    public Node(String id, String pid, String name, int index, boolean isOrganization, Object data) {
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.index = index;
        this.isOrganization = isOrganization;
        this.data = data;
    }

    public Node(String id, String pid, String name, int index) {
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.index = index;
    }

    public Node(String id, String pid, String name, int online, int index, Object data) {
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.online = online;
        this.index = index;
        this.data = data;
    }

    public Node(String id, String pid, String name, int online, int index) {
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.online = online;
        this.index = index;
    }

    public List<Node> getChildren() {
        return children;
    }

    public Object getData() {
        return data;
    }

    public int getIcon() {
        return icon;
    }

    public int getIconExpand() {
        return iconExpand;
    }

    public int getIconNoExpand() {
        return iconNoExpand;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Computed by walking the parent chain on every call: a root is 0, its child 1 and a
     * grandchild 2.
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public String getName() {
        return name;
    }

    public int getOnline() {
        return online;
    }

    public Node getParent() {
        return parent;
    }

    public String getPid() {
        return pid;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Depends on the current children list, so a node counts as a leaf whenever its child links
     * have been cleared.
     */
    public boolean isLeaf() {
        return children.size() == 0;
    }

    public boolean isOrganization() {
        return isOrganization;
    }

    /**
     * A root has no parent and reports false.
     */
    public boolean isParentExpand() {
        if (parent == null)
            return false;
        return parent.isExpand();
    }

    public boolean isRootNode() {
        return parent == null;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Replaces the list object itself; getChildren returns that same list, so a caller that clears
     * it or adds to it changes this node's children.
     */
    public void setChildren(List<Node> children) {
        this.children = children;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Collapsing recurses into every descendant, so they reopen collapsed, while expanding changes
     * only this node. For example, collapsing A, which has child B and grandchild C, sets all
     * three collapsed.
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if (!isExpand) {
            for (Node node : this.children) {
                node.setExpand(isExpand);
            }
        }
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIconExpand(int iconExpand) {
        this.iconExpand = iconExpand;
    }

    public void setIconNoExpand(int iconNoExpand) {
        this.iconNoExpand = iconNoExpand;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setOrganization(boolean organization) {
        isOrganization = organization;
    }


    public void setParent(Node parent) {
        this.parent = parent;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
