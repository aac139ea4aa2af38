/*
 * Immutable record of one payment step, passed to ZeusAnalytics.payEvent. AnalyticsServiceUtils
 * adds price to the money total when the name is channel_pay_success.
 */
package com.zeus.analytics.impl.ifc.entity;

public class PayEvent {
    private final String payEvent;
    /**
     * The code fixes no unit; the value is summed as is into the money total.
     */
    private final int price;
    private final String zeusOrderId;
    private final String payPlatform;
    private final String productId;
    private final String productName;
    private final String productDesc;
    private final String payScene;

    public PayEvent(String payEvent, int price, String zeusOrderId, String payPlatform, String productId,
                    String productName, String productDesc, String payScene) {
        this.payEvent = payEvent;
        this.price = price;
        this.zeusOrderId = zeusOrderId;
        this.payPlatform = payPlatform;
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.payScene = payScene;
    }

    public String getPayEvent() {
        return payEvent;
    }

    public int getPrice() {
        return price;
    }

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    public String getPayPlatform() {
        return payPlatform;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductCategory() {
        // A constant; no category is stored.
        return "";
    }

    public String getPayScene() {
        return payScene;
    }

    @Override
    public String toString() {
        // Only the name, order id, product id and price are printed, e.g.
        // PayEvent{channel_pay_success,o1,p1,600}.
        return "PayEvent{" + payEvent + "," + zeusOrderId + "," + productId + "," + price + "}";
    }
}
