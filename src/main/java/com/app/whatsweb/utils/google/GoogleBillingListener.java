/*
 * Turns billing-manager events into a smaller callback for a screen and caches subscription
 * prices. Each override calls the superclass and logs; a failure passes on only its response code,
 * while a completed purchase, a finished setup and a product query that is not in-app each notify
 * the optional callback. Query results for two known product ids are saved in the key-value store
 * under price keys, so later reads get the price strings without another query.
 */
package com.app.whatsweb.utils.google;

import prefs.common.storage.KeyValueStore;

import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.app.whatsweb.utils.PriceKeys;
import com.blankj.utilcode.util.LogUtils;

import java.util.List;

public class GoogleBillingListener extends OnGoogleBillingListener {

    private static final String TAG = "MyGoogleBillingListener";
    private GoogleBillingManager billingManager;
    /**
     * May be null; every forwarding call checks it first, so the listener still works but only
     * logs.
     */
    private BillingCallback callback;
    public interface  BillingCallback{
        void onFailCode(int code);
        void onPurchaseComplete();
        void onProductsLoaded();
        void onSetupDone();
    }

    public GoogleBillingListener(GoogleBillingManager billingManager, BillingCallback callback) {
        this.billingManager = billingManager;
        this.callback = callback;
    }

    @Override
    public void onBillingServiceDisconnected() {
        super.onBillingServiceDisconnected();
        Log.w(TAG, "onBillingServiceDisconnected");
    }

    @Override
    public void onConsumeSuccess(@NonNull String purchaseToken, boolean isExecuteSuccessOnceOnly) {
        super.onConsumeSuccess(purchaseToken, isExecuteSuccessOnceOnly);
        Log.w(TAG, "onConsumeSuccess: " + purchaseToken);
    }

    @Override
    public void onError(@NonNull GoogleBillingManager.BillingError error, boolean isExecuteSuccessOnceOnly) {
        super.onError(error, isExecuteSuccessOnceOnly);
        Log.w(TAG, error.name() + "," + error.tag);
    }

    @Override
    public void onFail(@NonNull GoogleBillingManager.BillingError error, int responseCode, boolean isExecuteSuccessOnceOnly) {
        super.onFail(error, responseCode, isExecuteSuccessOnceOnly);
        Log.w(TAG, "onFail: " + error + ",recode:" + responseCode);
        // Only the integer response code reaches the callback; the error kind is logged and
        // dropped.
        if (callback!=null)callback.onFailCode(responseCode);
    }
    @Override
    public boolean onPurchaseSuccess(@NonNull Purchase purchase, boolean isExecuteSuccessOnceOnly) {
        LogUtils.dTag(TAG,"onPurchaseSuccess");
        // The callback fires before the superclass result is computed, so it runs whatever value
        // super returns.
        if (callback!=null)callback.onPurchaseComplete();
        return super.onPurchaseSuccess(purchase, isExecuteSuccessOnceOnly);
    }

    @Override
    public void onQuerySuccess(@NonNull String skuType, @NonNull List<SkuDetails> skuDetails, boolean isExecuteSuccessOnceOnly) {
        super.onQuerySuccess(skuType, skuDetails, isExecuteSuccessOnceOnly);
        LogUtils.dTag(TAG,"onSetupSuccess: google pay query success");
        if (skuDetails==null)return;
        // only subscription prices are stored
        if (skuType.equals(BillingClient.SkuType.INAPP))return;
        for (int i = 0; i < skuDetails.size(); i++) {
            // Other ids are skipped; if an id repeats in the list, the last price overwrites the
            // earlier one.
            switch (skuDetails.get(i).getSku()) {
                case "whatsweb_monthly":
                    KeyValueStore.put(PriceKeys.MONTHLY_PRICE, skuDetails.get(i).getPrice());
                    break;
                case "whatsweb_yearly":
                    KeyValueStore.put(PriceKeys.YEARLY_PRICE, skuDetails.get(i).getPrice());
                    break;
            }
        }
        // Fires even when neither id matched, so the stored prices may be older values or absent.
        if (callback!=null)callback.onProductsLoaded();
    }

    @Override
    public void onSetupSuccess(boolean isExecuteSuccessOnceOnly) {
        super.onSetupSuccess(isExecuteSuccessOnceOnly);
        LogUtils.dTag(TAG,"onSetupSuccess: google pay init success");
        if (callback!=null)callback.onSetupDone();
    }
}
