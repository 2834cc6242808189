package com.quarinia.hunan.ui.tiku.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinia.hunan.ui.home.treelist.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Tree list over a flat, depth-first list of Nodes (every parent directly before its children).
 * Each node's parent is the nearest node before it whose id is its pId. Nodes above
 * defaultExpandLevel start expanded; tapping a row with children expands or collapses it. Rows
 * with children show expandIcon or collapseIcon, leaves -1.
 */
public abstract class TreeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    /**
     * The nodes shown: roots and the children of expanded nodes.
     */
    protected List<Node> mNodes = new ArrayList<>();
    protected List<Node> mAllNodes = new ArrayList<>();
    private int expandIcon = -1;
    private int collapseIcon = -1;

    public TreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel, int expandIcon, int collapseIcon) {
        this.mContext = context;
        this.expandIcon = expandIcon;
        this.collapseIcon = collapseIcon;
        mAllNodes.addAll(datas);
        for (int i = 0; i < mAllNodes.size(); i++) {
            Node node = mAllNodes.get(i);
            for (int j = i - 1; j >= 0 && node.getpId() != null; j--) {
                if (node.getpId().equals(mAllNodes.get(j).getId())) {
                    node.setParent(mAllNodes.get(j));
                    mAllNodes.get(j).getChildren().add(node);
                    break;
                }
            }
        }
        for (Node node : mAllNodes) {
            if (node.getLevel() < defaultExpandLevel) {
                node.setExpand(true);
            }
        }
        refresh();
    }

    public TreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel) {
        this(mTree, context, datas, defaultExpandLevel, -1, -1);
    }

    private void refresh() {
        mNodes.clear();
        for (Node node : mAllNodes) {
            node.setIcon(node.isLeaf() ? -1 : node.isExpand() ? expandIcon : collapseIcon);
            if (node.isParentExpand()) {
                mNodes.add(node);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Node node = mNodes.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!node.isLeaf()) {
                    node.setExpand(!node.isExpand());
                    refresh();
                    notifyDataSetChanged();
                }
            }
        });
        onBindViewHolder(node, holder, position);
    }

    @Override
    public int getItemCount() {
        return mNodes.size();
    }

    public List<Node> getSelectedNode() {
        List<Node> selected = new ArrayList<>();
        for (Node node : mAllNodes) {
            if (node.isChecked()) {
                selected.add(node);
            }
        }
        return selected;
    }

    public abstract void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position);
}
