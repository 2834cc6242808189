package com.quarinia.hunan.ui.home.treelist;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the chapter tree. T is the type of the ids as the server sends them; getId and
 * getpId hand them out as strings, so a raw Node can still pass its id to a String parameter.
 * dateType is the row kind (1, 2 or 3, the depth in the chapter tree). Parent and children are
 * linked by the tree adapter after construction; a node with no parent is a root.
 */
public class Node<T> {

    private T id;
    /**
     * Null for a top-level node.
     */
    private T pId;
    private String name;
    private int importance;
    private int totalCount;
    private double accuracy;
    private int dateType;
    private boolean isExpand = false;
    private boolean isChecked = false;
    /**
     * Drawable id of the expand or collapse arrow; -1 means no arrow (leaf).
     */
    private int icon = -1;
    private Node parent;
    /**
     * The live list is returned, and isLeaf reads its size. Adding a child here does not call
     * setParent, so both sides must be linked.
     */
    private List<Node> children = new ArrayList<>();

    /**
     * parent stays null and children empty until the adapter links them, so every node reports
     * isRoot() true until then.
     */
    public Node(T id, T pId, int importance, int totalCount, double accuracy, String name, int dateType) {
        this.id = id;
        this.pId = pId;
        this.importance = importance;
        this.totalCount = totalCount;
        this.accuracy = accuracy;
        this.name = name;
        this.dateType = dateType;
    }

    public String getId() {
        // String.valueOf makes Integer 12 and String "12" give the same id, so ids from either
        // source still match.
        return id == null ? null : String.valueOf(id);
    }

    public String getpId() {
        return pId == null ? null : String.valueOf(pId);
    }

    public String getName() {
        return name;
    }

    public int getImportance() {
        return importance;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public int getDateType() {
        return dateType;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }

    /**
     * 0 for a root, one more for each ancestor.
     */
    public int getLevel() {
        // Recursive: root → chapter → section gives 2 for the section. A cycle in parent links
        // would recurse until the stack overflows.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Collapsing a node collapses its whole subtree, so it opens one level at a time again.
     */
    public void setExpand(boolean isExpand) {
        // Expanding touches this node only; children keep their own state.
        this.isExpand = isExpand;
        if (!isExpand) {
            for (Node child : children) {
                child.setExpand(false);
            }
        }
    }

    /**
     * A node is shown when it is a root or every ancestor is expanded.
     */
    public boolean isParentExpand() {
        if (parent == null) {
            return true;
        }
        // Walks up to the root on each call, so the cost grows with depth.
        return parent.isExpand() && parent.isParentExpand();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        // Affects this node only; parent and children keep their own flags.
        isChecked = checked;
    }
}
