// Stand-in for the app maker's billing SDK interface com.obrinex.sadpurchase.PurchaseManagerObserver
// (the real SDK is not obtainable). PurchaseManager calls these on the main looper.
package com.obrinex.sadpurchase;

import com.obrinex.sadpurchase.structs.PurchaseProduct;
import com.obrinex.sadpurchase.structs.PurchaseStatus;

import java.util.List;

public interface PurchaseManagerObserver {
    /**
     * status is null when the purchase could not be started (null or unknown product).
     */
    void purchaseDidComplete(PurchaseStatus status);

    void updatePurchaseProduct(List<PurchaseProduct> products);

    void updateStatusDidComplete(List<PurchaseStatus> statuses);

    void restoreDidComplete(List<PurchaseStatus> statuses);
}
