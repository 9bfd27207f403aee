/*
 * Feeds GoogleBillingManager setup, product and purchase answers by hand under Robolectric, then
 * checks the callback order and the stored prices.
 */
package com.app.whatsweb.utils.google;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.*;
import com.app.whatsweb.utils.PriceKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import prefs.common.storage.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class GoogleBillingManagerTest implements GoogleBillingListener.BillingCallback {

    String events = "";

    public void onFailCode(int code) { events += code + " "; }
    public void onPurchaseComplete() { events += "purchase "; }
    public void onProductsLoaded() { events += "products "; }
    public void onSetupDone() { events += "setup "; }

    static SkuDetails sku(String id, String price) throws Exception {
        return new SkuDetails("{'productId':'" + id + "','type':'subs','price':'" + price + "'}");
    }

    @Test
    public void forwardsGooglePlayAnswers() throws Exception {
        var manager = new GoogleBillingManager(RuntimeEnvironment.getApplication());
        manager.startConnection(new GoogleBillingListener(manager, this));
        // Only a result with an OK code leads to the setup entry, so a result built without a code
        // counts as OK.
        var ok = BillingResult.newBuilder().build();
        manager.onBillingSetupFinished(ok);
        manager.onSkuDetailsResponse(BillingClient.SkuType.INAPP, ok, List.of(sku("whatsweb_monthly", "$0")));
        // These prices are sent after the in-app answer and are the ones asserted: $1 and $10, not
        // $0, while the $9 for the other id reaches neither key.
        manager.onSkuDetailsResponse(BillingClient.SkuType.SUBS, ok,
                List.of(sku("whatsweb_monthly", "$1"), sku("other", "$9"), sku("whatsweb_yearly", "$10")));
        manager.onPurchasesUpdated(ok, List.of(new Purchase("{}", "")));
        // The 3 precedes setup, so it comes from startConnection on the client, not from the
        // direct calls.
        assertEquals("3 setup -1 -1 products purchase ", events);
        assertEquals("$1", KeyValueStore.get(PriceKeys.MONTHLY_PRICE));
        assertEquals("$10", KeyValueStore.get(PriceKeys.YEARLY_PRICE));
    }
}
