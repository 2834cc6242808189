/*
 * Carries one sortnum value, fixed at construction and read through getSortnum.
 */
package com.quarinia.hunan.event;

/**
 * 选择科目下一步
 */
public class SelectSubjectEvent {
  private int sortnum;
  public SelectSubjectEvent(int sortnum) {
    this.sortnum = sortnum;
  }

  public int getSortnum() {
    return sortnum;
  }
}
