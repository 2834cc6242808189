/*
 * Holds one levelTwo string, set at construction and never changed.
 */
package com.quarinia.hunan.event;

public class ChangeLevelTwoEvent {
  private String levelTwo;
  public ChangeLevelTwoEvent(String levelTwo) {
    this.levelTwo = levelTwo;
  }

  public String getLevelTwo() {
    return levelTwo;
  }
}
