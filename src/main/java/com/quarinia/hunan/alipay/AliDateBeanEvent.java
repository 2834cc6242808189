/*
 * Holds an order string that is set in the constructor and exposed only through a getter.
 */
package com.quarinia.hunan.alipay;

public class AliDateBeanEvent {
    private String order;

    public AliDateBeanEvent(String order)
    {
        this.order = order;
    }

    public String getOrder()
    {
        return this.order;
    }
}
