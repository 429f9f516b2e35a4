/*
 * Shows a tree of Node objects as a flat RecyclerView list, with expand and collapse and cascading
 * check marks. allNodes holds every node and visibleNodes the subset shown. TreeHelper rebuilds
 * both whenever nodes are added, and only visibleNodes is recomputed on expand or collapse.
 * Checking a node marks its valid descendants, updates its ancestors and collects the touched
 * nodes into changedNodes for the caller. Subclasses draw each row in bindNode, while this class
 * sets the indentation and the click behaviour.
 */
package com.lc.room.meet.view.treelist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lc.room.login.entity.Account;
import com.lc.room.meet.entity.OrgMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表Adapter
 **/

public abstract class TreeRecyclerAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<Node> allNodes = new ArrayList<>();      //所有节点
    protected List<Node> visibleNodes = new ArrayList<>();
    private int expandLevel = 0;
    /**
     * A fresh list is created at the start of each checkNode or uncheckNodes pass and filled by
     * applyCheck, so applyCheck needs one of those calls to have run first.
     */
    private List<Node> changedNodes;        //连带改变的子节点
    private int expandIcon = -1, collapseIcon = -1;
    private NodeClickListener itemClickListener;


    public TreeRecyclerAdapter(RecyclerView recyclerView, Context context, List<Node> nodes, int level) {
        this(recyclerView, context, nodes, level, -1, -1);
    }

    /**
     * Child lists are emptied and both icons are stamped on each node before flattening, so no
     * child link from an earlier build reaches TreeHelper.
     */
    public TreeRecyclerAdapter(RecyclerView recyclerView, Context context, List<Node> nodes, int level, int expandIcon, int collapseIcon) {
        this.context = context;
        this.expandLevel = level;
        this.expandIcon = expandIcon;
        this.collapseIcon = collapseIcon;

        for (Node node : nodes) {
            node.getChildren().clear();  //清除原有的子节点关系，之后重新构建树形
            node.iconExpand = expandIcon;
            node.iconNoExpand = collapseIcon;
        }
        allNodes = TreeHelper.flattenTree(nodes, level);
        visibleNodes = TreeHelper.getVisibleNodes(allNodes);

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getAdapterItemCount() {
        if (visibleNodes == null) return 0;
        else return visibleNodes.size();
    }

    //树形当做普通结构存储,用Node原本有的字段区分是否为树形结构项
    @Override
    public int getAdapterItemViewType(int position) {
        // A node whose icon is still -1 gets view type 1; every other node gets type 0.
        return (visibleNodes.get(position).getIcon() == -1) ? 1 : 0;
    }

    private boolean isInvalidNode(Node node) {
        // A member without a user id, or an account whose online value is "N", counts as invalid.
        // applyCheck neither checks nor reports such a node and does not descend into it.
        if (node.getData() instanceof OrgMember) {
            OrgMember member = (OrgMember) node.getData();
            if (member.getUserid() == null || TextUtils.isEmpty(member.getUserid())) return true;
        }
        if (node.getData() instanceof Account) {
            Account member = (Account) node.getData();
            return "N".equals(member.getOnline());
        }
        return false;
    }

    //以子树形结构插入，插入的node会破坏原有树形关系，最终构建为平面表才能知道哪些位置的Node关系未变
    private void insertAndRebuild(int location, List<Node> nodes) {
        for (int i = 0; i < nodes.size(); i++) {
            Node n = nodes.get(i);
            n.getChildren().clear();  //清除原有的子节点关系，之后重新构建树形
            n.iconExpand = expandIcon;
            n.iconNoExpand = collapseIcon;
        }
        //拆解树形关系
        for (int i = 0; i < allNodes.size(); i++) {
            allNodes.get(i).getChildren().clear();
        }

        //以树方式重构
        if (location != -1) this.allNodes.addAll(location, nodes);
        else this.allNodes.addAll(nodes);
        // The combined list, with every child link cleared, is flattened again at the current
        // expandLevel, so existing nodes are regrouped together with the new ones.
        this.allNodes = TreeHelper.flattenTree(allNodes, expandLevel);
        this.visibleNodes = TreeHelper.getVisibleNodes(allNodes);
        notifyDataSetChanged();
    }

    /**
     * Checking marks every ancestor up to the root. Unchecking clears a node only if none of its
     * children is still checked, but it keeps climbing: with parent P over children A (checked)
     * and B, unchecking B leaves P checked, and P's own parent then still sees P checked.
     */
    private void updateParentChecked(Node node, boolean checked) {
        List<Node> children = node.getChildren();
        if (checked) {
            node.setChecked(checked);
        } else {
            boolean keep = false;
            for (Node n : children) {
                if (n.isChecked()) keep = true;
            }
            if (!keep) node.setChecked(checked);
        }
        if (node.getParent() != null) {//不能写成node进行递归，这样会死循环
            updateParentChecked(node.getParent(), checked);
        }
    }

    //==========Add or Delete
    public void setNodes(List<Node> nodes) {
        setNodesAtLevel(nodes, expandLevel);
    }

    public void setNodesAtLevel(List<Node> nodes, int level) {
        this.expandLevel = level;
        insertAndRebuild(-1, nodes);
    }

    /**
     * 清空所有节点后，以指定级别重新插入
     */
    public void resetNodesWithLevel(List<Node> nodes, int level) {
        // Clearing first means the given nodes become the whole tree.
        allNodes.clear();
        insertNodesWithLevel(-1, nodes, level);
    }

    public void uncheckNodes(List<Node> nodes) {
        for (Node node : nodes) {
            node.setChecked(false);
            // changedNodes is reset for each node; this method returns nothing and refreshes the
            // view once after all nodes are done.
            changedNodes = new ArrayList<>();
            applyCheck(node, false);
            if (node.getParent() != null) updateParentChecked(node.getParent(), false);
        }
        notifyDataSetChanged();
    }

    //==========Expand
    public void toggleExpand(int position) {
        Node clickedNode = visibleNodes.get(position);
        // Leaves have no children to show, so tapping one changes nothing. Collapsing also
        // collapses every descendant through Node.setExpand.
        if (clickedNode != null && !clickedNode.isLeaf()) {
            clickedNode.setExpand(!clickedNode.isExpand());
            this.visibleNodes = TreeHelper.getVisibleNodes(allNodes);
            notifyDataSetChanged();// 刷新视图
        }
    }

    //==========Getter Methods
    public List<Node> getAllNodes() {
        if (this.allNodes == null) allNodes = new ArrayList<>();
        return this.allNodes;
    }

    public List<Node> getNodesWithoutIcon() {
        List<Node> checkedNodes = new ArrayList<>();
        for (int i = 0; i < allNodes.size(); i++) {
            Node n = allNodes.get(i);
            // Collects only nodes whose icon was never set, which are the rows drawn as view type
            // 1.
            if (n.getIcon() == -1) checkedNodes.add(n);
        }
        return checkedNodes;
    }

    public List<Node> getCheckedNodesWithoutIcon() {
        List<Node> checkedNodes = new ArrayList<>();
        for (int i = 0; i < allNodes.size(); i++) {
            Node n = allNodes.get(i);
            if (n.isChecked() && n.getIcon() == -1) checkedNodes.add(n);
        }
        return checkedNodes;
    }

    public List<Node> getCheckedNodes() {
        List<Node> checkedNodes = new ArrayList<>();
        for (int i = 0; i < allNodes.size(); i++) {
            Node n = allNodes.get(i);
            if (n.isChecked()) checkedNodes.add(n);
        }
        return checkedNodes;
    }

    public abstract void bindNode(Node node, RecyclerView.ViewHolder holder, int position);

    //==========Select
    public List<Node> checkNode(Node node, boolean checked) {
        // Returns the nodes that applyCheck touched: for a valid leaf, the leaf itself; for a
        // branch, every valid descendant reached, but not the branch node.
        node.setChecked(checked);
        changedNodes = new ArrayList<>();
        applyCheck(node, checked);
        if (node.getParent() != null) updateParentChecked(node.getParent(), checked);
        notifyDataSetChanged();//整体刷新
        return changedNodes;
    }

    //应用选择
    public void applyCheck(Node node, boolean checked) {
        //不是叶子节点
        if (!node.isLeaf()) {
            // A branch node is set even when it is invalid itself; only its children are filtered.
            node.setChecked(checked);
            for (Node n : node.getChildren()) {
                if (!isInvalidNode(n)) {
                    changedNodes.add(n);
                    applyCheck(n, checked);
                }
            }
        } else {
            //刷新选中节点数据
            if (!isInvalidNode(node)) {
                changedNodes.add(node);
                node.setChecked(checked);
            }
        }
    }

    //传入事件
    public void setItemClickListener(NodeClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position, boolean normal) {
        // Indentation is 50 px per level, so a grandchild of a root starts 100 px in.
        final Node node = visibleNodes.get(position);
        //show level，padding单位是px
        holder.itemView.setPadding(node.getLevel() * 50, 0, 0, 0);
        // The listener captures the bound position. It toggles expansion first and then reports
        // the node found at that position in the refreshed visible list.
        holder.itemView.setOnClickListener(v -> {
            toggleExpand(position);
            if (itemClickListener != null)
                itemClickListener.onItemClick(visibleNodes.get(position), position);
        });
        bindNode(node, holder, position);
    }

    //==========Interface
    public void addNodes(int location, List<Node> nodes) {
        insertAndRebuild(location, nodes);
    }

    public void insertNodesWithLevel(int location, List<Node> nodes, int level) {
        this.expandLevel = level;
        insertAndRebuild(location, nodes);
    }

    public void addNode(Node node) {
        addNodeWithLevel(node, expandLevel);
    }

    public void addNodeWithLevel(Node node, int level) {
        List<Node> nodes = new ArrayList<>();
        nodes.add(node);
        // Setting expandLevel here also changes the level used by every later rebuild, such as
        // addNodes and setNodes.
        this.expandLevel = level;
        insertAndRebuild(-1, nodes);
    }
}
