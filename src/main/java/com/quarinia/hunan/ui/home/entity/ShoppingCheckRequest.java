package com.quarinia.hunan.ui.home.entity;

import java.util.List;

/**
 * Request body of the cart check call, sent as {"type":..,"ids":[..]}.
 */
public class ShoppingCheckRequest {

    /**
     * The field names are the JSON keys, so renaming type or ids changes the request body.
     */
    private int type;
    private List<Integer> ids;

    public void setType(int type) {
        this.type = type;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}
