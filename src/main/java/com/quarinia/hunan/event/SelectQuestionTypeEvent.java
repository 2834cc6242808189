package com.quarinia.hunan.event;

/**
 * A question category was picked; id is the category (typeId).
 */
public class SelectQuestionTypeEvent {
  private int type;
  private int id;

  /**
   * Both arguments are ints: type comes first, the category id second.
   */
  public SelectQuestionTypeEvent(int type, int id) {
    this.type = type;
    this.id = id;
  }

  public int getId() {
    return id;
  }
}
