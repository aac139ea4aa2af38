// Part of the Zeus billing stand-in (billing is not rebuilt here).
package com.zeus.pay.api.entity;

public class PayOrderInfo {
    private final String zeusOrderId;
    private final String productId;
    private final int price;
    private final long orderTime;

    public PayOrderInfo(String zeusOrderId, String productId, int price, long orderTime) {
        this.zeusOrderId = zeusOrderId;
        this.productId = productId;
        this.price = price;
        this.orderTime = orderTime;
    }

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public int getPrice() {
        return price;
    }

    public long getOrderTime() {
        return orderTime;
    }
}
