package com.quarinia.hunan.ui.study.entity;

/**
 * One filter entry built on the client: a node id (0 for "all") and its name.
 */
public class NodeDateBean {

    /**
     * Defaults to 0, so an entry whose id is never set acts as the "all" filter.
     */
    private int nodeId;
    private String nodeName;

    public int getNodeId() {
        return nodeId;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }
}
