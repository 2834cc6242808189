package com.quarinia.hunan.event;

/**
 * A subject node was picked; fromType tells which screen picked it ("HOME" or "LESSION").
 */
public class SelectedSubjectEvent {
  private String fromType;
  private String nodeId;
  private String nodeName;
  private String parentId;

  /**
   * All four values are strings, including the ids; argument order is fromType, nodeId, nodeName,
   * parentId.
   */
  public SelectedSubjectEvent(String fromType, String nodeId, String nodeName, String parentId) {
    this.fromType = fromType;
    this.nodeId = nodeId;
    this.nodeName = nodeName;
    this.parentId = parentId;
  }

  public String getFromType() {
    return fromType;
  }

  public String getNodeId() {
    return nodeId;
  }

  public String getNodeName() {
    return nodeName;
  }

  public String getParentId() {
    return parentId;
  }
}
