// Stand-in for the app maker's billing SDK class com.obrinex.sadpurchase.structs.ProductRequest
// (the real SDK is not obtainable). Describes one product the app asks the store for.
package com.obrinex.sadpurchase.structs;

public class ProductRequest {
    private final String id;
    private final String name;
    private final String type;

    public ProductRequest(String id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ProductRequest{id=" + id + ", name=" + name + ", type=" + type + "}";
    }
}
