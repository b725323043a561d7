// Stand-in for the app maker's billing SDK class com.obrinex.sadpurchase.PurchaseManager (the real
// SDK is not obtainable). It talks to no store and never charges anything: it answers UNPAID, so
// every status is UNPURCHASED without a trial period. Only a test's own call to setTestPurchased /
// setTestTrialPeriod changes that; resetForTests restores the defaults.
package com.obrinex.sadpurchase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obrinex.sadpurchase.structs.ProductRequest;
import com.obrinex.sadpurchase.structs.PurchaseProduct;
import com.obrinex.sadpurchase.structs.PurchaseStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PurchaseManager {
    private static final String TAG = "PurchaseManager";

    /**
     * The stand-in's own price list in cents, by product name.
     */
    private static final Map<String, Integer> PRICE_CENTS_BY_NAME = new HashMap<>();
    private static final int DEFAULT_PRICE_CENTS = 9_99;

    static {
        PRICE_CENTS_BY_NAME.put("1msub", 4_99);
        PRICE_CENTS_BY_NAME.put("1msubso", 2_99);
        PRICE_CENTS_BY_NAME.put("3msub", 11_99);
        PRICE_CENTS_BY_NAME.put("3msubso", 7_99);
        PRICE_CENTS_BY_NAME.put("3monsubtrial", 11_99);
        PRICE_CENTS_BY_NAME.put("1yearsubtrial", 29_99);
    }

    private static PurchaseManager instance;
    private static boolean testPurchased = false;
    private static boolean testTrialPeriod = false;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<PurchaseManagerObserver> observers = new ArrayList<>();
    /**
     * Requested products by id, in request order.
     */
    private final Map<String, PurchaseProduct> products = new LinkedHashMap<>();

    private PurchaseManager(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /**
     * One instance per process; the first caller's application context is kept.
     */
    public static synchronized PurchaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new PurchaseManager(context);
        }
        return instance;
    }

    /**
     * Replaces the product list. The products exist when this returns; observers are told through
     * updatePurchaseProduct, posted to the main looper.
     */
    public void setProductRequest(List<ProductRequest> requests) {
        final List<PurchaseProduct> created = new ArrayList<>();
        synchronized (this) {
            products.clear();
            if (requests != null) {
                for (ProductRequest request : requests) {
                    if (request == null || request.getId() == null) {
                        continue;
                    }
                    PurchaseProduct product = new PurchaseProduct(request.getId(), request.getName(),
                            request.getType(), priceFor(request.getName()));
                    products.put(product.getKey(), product);
                }
            }
            created.addAll(products.values());
        }
        Log.d(TAG, "setProductRequest: " + created.size() + " products");
        post(observer -> observer.updatePurchaseProduct(new ArrayList<>(created)));
    }

    /**
     * Posts restoreDidComplete with one status per requested product.
     */
    public void restore() {
        final List<PurchaseStatus> statuses = new ArrayList<>();
        synchronized (this) {
            for (PurchaseProduct product : products.values()) {
                statuses.add(statusOf(product));
            }
        }
        Log.d(TAG, "restore: " + statuses.size() + " statuses");
        post(observer -> observer.restoreDidComplete(new ArrayList<>(statuses)));
    }

    /**
     * Charges nothing. Posts purchaseDidComplete with the product's current status, or with null
     * for a null or unknown product.
     */
    public void purchase(PurchaseProduct product) {
        final PurchaseStatus status = getPurchaseStatus(product);
        Log.d(TAG, "purchase: " + product + " -> " + status);
        post(observer -> observer.purchaseDidComplete(status));
    }

    /**
     * The product with the request's id, or null.
     */
    public synchronized PurchaseProduct getPurchaseProduct(ProductRequest request) {
        if (request == null || request.getId() == null) {
            return null;
        }
        return products.get(request.getId());
    }

    /**
     * The current status of a known product (matched by key), or null.
     */
    public synchronized PurchaseStatus getPurchaseStatus(PurchaseProduct product) {
        if (product == null || product.getKey() == null) {
            return null;
        }
        PurchaseProduct known = products.get(product.getKey());
        return known == null ? null : statusOf(known);
    }

    /**
     * Adding an observer that is already registered keeps one entry.
     */
    public synchronized void addObserver(PurchaseManagerObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(PurchaseManagerObserver observer) {
        observers.remove(observer);
    }

    /**
     * For tests only: makes every status PURCHASED (true) or UNPURCHASED (false).
     */
    public static synchronized void setTestPurchased(boolean purchased) {
        testPurchased = purchased;
    }

    /**
     * For tests only: sets isTrialPeriod of every status.
     */
    public static synchronized void setTestTrialPeriod(boolean trialPeriod) {
        testTrialPeriod = trialPeriod;
    }

    /**
     * For tests only: restores the unpaid defaults and drops the instance with its observers and
     * products. Callbacks already posted then reach no observer.
     */
    public static void resetForTests() {
        PurchaseManager old;
        synchronized (PurchaseManager.class) {
            testPurchased = false;
            testTrialPeriod = false;
            old = instance;
            instance = null;
        }
        if (old != null) {
            synchronized (old) {
                old.observers.clear();
                old.products.clear();
            }
        }
    }

    private static PurchaseStatus statusOf(PurchaseProduct product) {
        boolean purchased;
        boolean trial;
        synchronized (PurchaseManager.class) {
            purchased = testPurchased;
            trial = testTrialPeriod;
        }
        return new PurchaseStatus(product,
                purchased ? PurchaseStatus.State.PURCHASED : PurchaseStatus.State.UNPURCHASED, trial);
    }

    private static String priceFor(String name) {
        Integer cents = name == null ? null : PRICE_CENTS_BY_NAME.get(name);
        int value = cents != null ? cents : DEFAULT_PRICE_CENTS;
        return String.format(Locale.US, "$%d.%02d", value / 100, value % 100);
    }

    private interface Delivery {
        void deliver(PurchaseManagerObserver observer);
    }

    /**
     * Runs the delivery on the main looper for each observer registered at that time, iterating
     * over a copy so an observer may remove itself.
     */
    private void post(final Delivery delivery) {
        mainHandler.post(() -> {
            List<PurchaseManagerObserver> snapshot;
            synchronized (PurchaseManager.this) {
                snapshot = new ArrayList<>(observers);
            }
            for (PurchaseManagerObserver observer : snapshot) {
                delivery.deliver(observer);
            }
        });
    }
}
