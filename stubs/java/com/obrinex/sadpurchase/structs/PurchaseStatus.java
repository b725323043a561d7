// Stand-in for the app maker's billing SDK class com.obrinex.sadpurchase.structs.PurchaseStatus
// (the real SDK is not obtainable). The state of one product at the time it was asked for.
package com.obrinex.sadpurchase.structs;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseStatus {
    public enum State {
        PURCHASED,
        UNPURCHASED
    }

    private final PurchaseProduct purchaseProduct;
    private final State state;
    private final boolean trialPeriod;

    public PurchaseStatus(PurchaseProduct purchaseProduct, State state, boolean trialPeriod) {
        this.purchaseProduct = purchaseProduct;
        this.state = state;
        this.trialPeriod = trialPeriod;
    }

    public State getState() {
        return state;
    }

    public boolean isTrialPeriod() {
        return trialPeriod;
    }

    public PurchaseProduct getPurchaseProduct() {
        return purchaseProduct;
    }

    /**
     * For example {"key":"inapp1","name":"1msub","price":"$4.99","state":"UNPURCHASED","trialPeriod":false}.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            if (purchaseProduct != null) {
                json.put("key", purchaseProduct.getKey());
                json.put("name", purchaseProduct.getName());
                json.put("price", purchaseProduct.getPrice());
            }
            json.put("state", state == null ? JSONObject.NULL : state.name());
            json.put("trialPeriod", trialPeriod);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return "PurchaseStatus" + toJson();
    }
}
