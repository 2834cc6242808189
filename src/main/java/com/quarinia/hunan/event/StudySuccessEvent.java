/*
 * Wraps a single success flag, set once when the event is built.
 */
package com.quarinia.hunan.event;

public class StudySuccessEvent {
  private boolean isSuccess;
  public StudySuccessEvent(boolean isSuccess) {
    this.isSuccess = isSuccess;
  }

  public boolean isSuccess() {
    return isSuccess;
  }
}
