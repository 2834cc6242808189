/*
 * Holds a payment type code and whether that payment succeeded, both fixed at construction and
 * exposed read-only.
 */
package com.quarinia.hunan.event;

/**
 * 支付宝\微信支付返回结果
 */
public class PayResultEvent {
  private boolean payResult;
  private int payType;
  public PayResultEvent(int payType, boolean payResult) {
    this.payType = payType;
    this.payResult = payResult;
  }

  public int getPayType() {
    return payType;
  }

  public boolean isPayResult() {
    return payResult;
  }
}
