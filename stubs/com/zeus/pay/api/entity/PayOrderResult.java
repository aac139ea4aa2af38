// Part of the Zeus billing stand-in (billing is not rebuilt here).
package com.zeus.pay.api.entity;

public class PayOrderResult {
    private final PayOrderInfo order;
    private final long timestamp;
    private final String sign;

    public PayOrderResult(PayOrderInfo order, long timestamp, String sign) {
        this.order = order;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    public String getOrderId() {
        return order.getZeusOrderId();
    }

    public long getOrderTime() {
        return order.getOrderTime();
    }

    public int getPayAmount() {
        return order.getPrice();
    }

    public String getProductId() {
        return order.getProductId();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        return "PayOrderResult{" + getOrderId() + "," + getProductId() + "," + getPayAmount() + ",sign=" + sign + "}";
    }
}
