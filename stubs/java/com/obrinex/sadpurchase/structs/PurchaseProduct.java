// Stand-in for the app maker's billing SDK class com.obrinex.sadpurchase.structs.PurchaseProduct
// (the real SDK is not obtainable). A product known to the store, with its formatted price.
package com.obrinex.sadpurchase.structs;

public class PurchaseProduct {
    private final String key;
    private final String name;
    private final String type;
    private final String price;

    public PurchaseProduct(String key, String name, String type, String price) {
        this.key = key;
        this.name = name;
        this.type = type;
        this.price = price;
    }

    /**
     * The product id.
     */
    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /**
     * The formatted price, e.g. "$4.99".
     */
    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "PurchaseProduct{key=" + key + ", name=" + name + ", type=" + type + ", price=" + price + "}";
    }
}
