/*
 * Wraps one Play Billing client and forwards each of its callbacks to a single
 * OnGoogleBillingListener, always passing true as the last flag. startConnection has to run before
 * any callback arrives, because it stores the listener that every callback calls without a null
 * check. Once setup reports OK, one detail query starts per product type for the same two fixed
 * product ids, and each answer returns through onSkuDetailsResponse tagged with its type. Purchase
 * results arrive through onPurchasesUpdated because the client is built with this object as its
 * purchase listener.
 */
package com.app.whatsweb.utils.google;

import static com.android.billingclient.api.BillingClient.BillingResponseCode.OK;

import android.content.Context;

import com.android.billingclient.api.*;

import java.util.List;

public class GoogleBillingManager implements BillingClientStateListener, PurchasesUpdatedListener {

    public enum BillingError {
        SETUP, QUERY, PURCHASE;

        /**
         * Lower-case enum name; for example, QUERY gives query.
         */
        public final String tag = name().toLowerCase();
    }

    private final BillingClient billingClient;
    private OnGoogleBillingListener listener;

    public GoogleBillingManager(Context context) {
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
    }

    public void startConnection(OnGoogleBillingListener listener) {
        this.listener = listener;
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() != OK) {
            listener.onFail(BillingError.SETUP, result.getResponseCode(), true);
            return;
        }
        listener.onSetupSuccess(true);
        // Both queries run asynchronously, so their answers may come back in either order; the
        // lambda captures skuType so each answer keeps its type.
        for (String skuType : List.of(BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS)) {
            billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType(skuType)
                    .setSkusList(List.of("whatsweb_monthly", "whatsweb_yearly")).build(),
                    (queryResult, skuDetails) -> onSkuDetailsResponse(skuType, queryResult, skuDetails));
        }
    }

    public void onSkuDetailsResponse(String skuType, BillingResult result, List<SkuDetails> skuDetails) {
        if (result.getResponseCode() == OK) {
            listener.onQuerySuccess(skuType, skuDetails, true);
        } else {
            listener.onFail(BillingError.QUERY, result.getResponseCode(), true);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        listener.onBillingServiceDisconnected();
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() != OK) {
            listener.onFail(BillingError.PURCHASE, result.getResponseCode(), true);
        } else if (purchases == null) {
            listener.onError(BillingError.PURCHASE, true);
        } else {
            // Each purchase is forwarded on its own, and the boolean that onPurchaseSuccess
            // returns is not read here.
            for (Purchase purchase : purchases) {
                listener.onPurchaseSuccess(purchase, true);
            }
        }
    }
}
