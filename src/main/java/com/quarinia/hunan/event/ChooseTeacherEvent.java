package com.quarinia.hunan.event;

/**
 * Asks the lesson list to select a resource. Type 1 also picks teacher and year and plays; type 2
 * only selects the resource.
 */
public class ChooseTeacherEvent {
  private int teacherId;
  private int yearNodeId;
  private int resourceId;
  private int type;

  /**
   * Argument order is teacherId, yearNodeId, resourceId, type; all four are ints, so swapped
   * arguments still compile.
   */
  public ChooseTeacherEvent(int teacherId, int yearNodeId, int resourceId, int type) {
    this.teacherId = teacherId;
    this.yearNodeId = yearNodeId;
    this.resourceId = resourceId;
    this.type = type;
  }

  public int getTeacherId() {
    return teacherId;
  }

  public int getYearNodeId() {
    return yearNodeId;
  }

  public int getResourceId() {
    return resourceId;
  }

  public int getType() {
    return type;
  }
}
