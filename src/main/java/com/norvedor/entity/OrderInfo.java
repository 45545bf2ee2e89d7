/*
 * Mutable holder of a purchase: the game's order ID, total amount, goods ID, name and description,
 * count, unit price and a pass-through extras string. Payment hands it to ParamValidator and then
 * to the channel. extrasParams comes back unchanged in PayNotifier.onSuccess.
 */
package com.norvedor.entity;

/**
 * An order as the SDK hands it to the channel's billing. The amount is the order's total.
 */
public class OrderInfo {
    private String cpOrderID;
    /**
     * The tests expect a unitPrice of 600 from the JS side to arrive here as 6.0.
     */
    private double amount;
    private String goodsID;
    private String goodsName;
    private String goodsDesc;
    private int count;
    /**
     * Has a setter but no getter. UtilityTest shows ParamValidator deriving it from amount and
     * count: 20 over 3 gives 6.67.
     */
    private double price;
    private String extrasParams;

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    @Override
    public String toString() {
        // Uses the same fixed name=value format as GameRoleInfo. The tests match pieces of it,
        // with doubles printed as, for example, 6.0 or 6.67.
        return "cpOrderID=" + cpOrderID + ", amount=" + amount + ", goodsID=" + goodsID + ", goodsName=" + goodsName
                + ", goodsDesc=" + goodsDesc + ", count=" + count + ", price=" + price
                + ", extrasParams=" + extrasParams;
    }
}
