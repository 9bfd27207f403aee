/*
 * Base callback type for GoogleBillingManager: every event has an empty default body, so a
 * subclass overrides only the events it needs.
 */
package com.app.whatsweb.utils.google;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public abstract class OnGoogleBillingListener {

    public void onBillingServiceDisconnected() {}

    public void onConsumeSuccess(String purchaseToken, boolean isExecuteSuccessOnceOnly) {}

    public void onError(GoogleBillingManager.BillingError error, boolean isExecuteSuccessOnceOnly) {}

    public void onFail(GoogleBillingManager.BillingError error, int responseCode, boolean isExecuteSuccessOnceOnly) {}

    /**
     * Returns true by default; GoogleBillingManager calls this once per purchase and does not read
     * the result.
     */
    public boolean onPurchaseSuccess(Purchase purchase, boolean isExecuteSuccessOnceOnly) {
        return true;
    }

    public void onQuerySuccess(String skuType, List<SkuDetails> skuDetails, boolean isExecuteSuccessOnceOnly) {}

    public void onSetupSuccess(boolean isExecuteSuccessOnceOnly) {}
}
