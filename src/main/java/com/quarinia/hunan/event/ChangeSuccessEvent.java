/*
 * Carries a type code and a success flag; SELECTSUBJECT is a shared type value equal to 101.
 */
package com.quarinia.hunan.event;

public class ChangeSuccessEvent {
  public static int SELECTSUBJECT=100+1;
  private int type;
  private boolean isSuccess;
  public ChangeSuccessEvent(int type, boolean isSuccess) {
    this.type = type;
    this.isSuccess = isSuccess;
  }

  public int getType() {
    return type;
  }

  public boolean isSuccess() {
    return isSuccess;
  }
}
