/*
 * Records a playback position together with the last and next resource ids, all fixed at
 * construction.
 */
package com.quarinia.hunan.event;

public class StudyProgressEvent {
  private int lastResourceId;
  private int nextResourceId;
  private long currentPosition;
  /**
   * Parameter order is last id, next id, then position; the two int ids have the same type, so
   * swapping them still compiles.
   */
  public StudyProgressEvent( int lastResourceId,int nextResourceId, long currentPosition) {
    this.lastResourceId = lastResourceId;
    this.currentPosition = currentPosition;
    this.nextResourceId=nextResourceId;
  }

  public int getNextResourceId() {
    return nextResourceId;
  }

  public int getLastResourceId() {
    return lastResourceId;
  }

  public long getCurrentPosition() {
    return currentPosition;
  }
}
