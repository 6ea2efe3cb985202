/*
 * Mutable value object describing one order: order and product IDs, product name, a double price,
 * channel info and a free-form ext string. No field is checked or filled in here, so every value
 * stays exactly as the game set it. toString prints all six fields in declaration order.
 */
package com.valvobex.psdk.bean;

/**
 * 订单支付信息，由游戏填写后传给 pay
 */
public class Payment {
    private String orderId, productId, productName, channelInfo, ext;
    /**
     * A primitive double, so an unset price reads 0.0 rather than null, and toString shows it in
     * Double form, for example 6.0.
     */
    private double productPrice;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public double getProductPrice() { return productPrice; }
    public void setProductPrice(double productPrice) { this.productPrice = productPrice; }
    public String getChannelInfo() { return channelInfo; }
    public void setChannelInfo(String channelInfo) { this.channelInfo = channelInfo; }
    public String getExt() { return ext; }
    public void setExt(String ext) { this.ext = ext; }

    @Override
    public String toString() {
        // Unset String fields appear as the text null, which shows at a glance which order details
        // the game left empty.
        return "Payment{orderId=" + orderId + ", productId=" + productId + ", productName=" + productName
                + ", productPrice=" + productPrice + ", channelInfo=" + channelInfo + ", ext=" + ext + "}";
    }
}
