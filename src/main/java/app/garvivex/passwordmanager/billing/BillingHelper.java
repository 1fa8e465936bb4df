/*
 * Unlocks a premium flag for the app through the Play Billing library. init builds the client with
 * this object registered as its purchase listener and, once setup reports code 0, reads in-app
 * purchase history. Any history record sets the premium preference at once; a null or empty
 * history instead queries the "premium" item and launches a purchase flow for each returned entry.
 * Purchases reported to onPurchasesUpdated are each sent for consumption, and a successful consume
 * response sets premium, shows a thank-you toast and broadcasts DATA_REFRESH. The callbacks use
 * the activity stored by init, so init must run before any other method.
 */
package app.garvivex.passwordmanager.billing;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import app.garvivex.passwordmanager.R;
import app.garvivex.passwordmanager.SharedPreferencesHelper;
import app.garvivex.passwordmanager.v2.EventHelper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e;
import com.android.billingclient.api.f;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;
import com.android.billingclient.api.k;

import java.util.ArrayList;
import java.util.List;

public class BillingHelper implements i {

    /**
     * skuId holds the id of the last entry read in queryAvailableItems; premiumPrice is set only
     * when that id equals PREMIUM, and otherwise stays empty.
     */
    String skuId = "";
    String premiumPrice = "";
    String PREMIUM = "premium";
    /**
     * Assigned only in init; the query and purchase methods dereference it, so calling them
     * earlier throws NullPointerException.
     */
    private a mBillingClient;
    /**
     * Kept for the listener callbacks, which show toasts and broadcast through it.
     */
    private Activity activity;

    public e checkIsSupported() {
        return mBillingClient.b("inAppItemsOnVr");
    }

    public void init(final Activity activity) {
        this.activity = activity;
        a.a_2 builder = a.d(activity);
        builder.c(this);
        builder.b();
        mBillingClient = builder.a();
        // Setup completes asynchronously, so init returns before any history is read; a failed
        // setup or a disconnect only logs.
        mBillingClient.g(new c_2() {
            @Override
            public void onBillingSetupFinished(e billingResult) {
                // 0 = OK
                if (billingResult.a() == 0) {
                    Log.d("asdasd", "onBillingSetupFinished");
                    queryHistory(activity);
                } else {
                    Log.d("asdasd", "else " + billingResult.a());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d("asdasd", "onBillingServiceDisconnected");
            }
        });
    }

    @Override
    public void onPurchasesUpdated(e billingResult, List<Purchase> purchases) {
        // One listener is shared by every purchase in the list, so each consume result is handled
        // on its own; a nonzero code only logs and leaves the premium flag unchanged.
        final g consumeListener = new g() {
            @Override
            public void onConsumeResponse(e billingResult, String purchaseToken) {
                // 0 = OK
                if (billingResult.a() != 0) {
                    Log.d("asdasd", "onConsumeResponse " + billingResult.a());
                    return;
                }
                SharedPreferencesHelper.setIsPremium(true);
                Toast.makeText(activity, R.string.vip_thank_you, Toast.LENGTH_LONG).show();
                EventHelper.Companion.broadcast(activity, "DATA_REFRESH", -1);
            }
        };
        Log.d("asdasd", "onPurchasesUpdated " + billingResult.a());
        Log.d("asdasd", "purchases " + purchases);
        // 0 = OK
        if (billingResult.a() == 0
                && purchases != null) {
            // Each purchase gets its own params from purchase.b(), so the listener fires once per
            // purchase.
            for (Purchase purchase : purchases) {
                a mBillingClient = this.mBillingClient;
                f.a builder = f.b();
                builder.b(purchase.b());
                f consumeParams = builder.a();
                mBillingClient.a(consumeParams, consumeListener);
            }
        } else if (billingResult.a() != 1) {
            // Handle any error codes except 1 (user cancelled the purchase flow).
            Toast.makeText(activity, "Billing Response Code: " + billingResult.a() + " " + activity.getString(R.string.billing_bill_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The activity passed here, not the stored one, is the one handed to startPurchase.
     */
    public void queryAvailableItems(final Activity activity) {
        // Query for available items.
        List<String> skuList = new ArrayList<>();
        // Only PREMIUM is requested, under the same "inapp" type that queryHistory reads.
        skuList.add(PREMIUM);

        j.a builder = j.c();
        builder.c("inapp");
        builder.b(skuList);
        j request = builder.a();

        mBillingClient.f(request, new k() {
            @Override
            public void onSkuDetailsResponse(e billingResult, List<SkuDetails> skuDetailsList) {
                // Process the result.
                if (skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        // skuId is overwritten for each entry, and any non-empty id, premium or
                        // not, starts a flow, so two returned entries would launch two flows; a
                        // null list ends the callback with no feedback.
                        skuId = skuDetails.c();
                        if (PREMIUM.equals(skuId)) {
                            premiumPrice = skuDetails.b();
                        }

                        if (!skuId.equals("")) {
                            startPurchase(activity, skuDetails);
                        }
                    }
                }
            }
        });
    }

    public void queryHistory(final Activity activity){
        mBillingClient.e("inapp", new h() {
            @Override
            public void onPurchaseHistoryResponse(e billingResult, List<PurchaseHistoryRecord> purchasesList) {
                // any earlier purchase unlocks premium, otherwise offer the item
                if (purchasesList != null && purchasesList.size() > 0) {
                    SharedPreferencesHelper.setIsPremium(true);
                    Toast.makeText(activity, R.string.vip_activate, Toast.LENGTH_SHORT).show();
                    EventHelper.Companion.broadcast(activity, "DATA_REFRESH", -1);
                } else {
                    // Only a null or empty history moves on to querying and buying the item.
                    queryAvailableItems(activity);
                }
            }
        });
    }

    /**
     * Everything depends on the code from checkIsSupported: 0 launches the flow, and any other
     * code shows an error toast.
     */
    public void startPurchase(final Activity activity, SkuDetails skuDetails) {

        // Check if the feature is supported.
        e billingResult = checkIsSupported();

        // 0 = OK
        if (billingResult.a() == 0) {
            // Retrieve a value for "skuDetails" by calling querySkuDetailsAsync().
            d_2.a builder = d_2.e();
            builder.b(skuDetails);
            d_2 flowParams = builder.a();
            // The value returned by mBillingClient.c is only logged; the purchase itself is
            // reported later through onPurchasesUpdated.
            Log.d("asdasd", "l : " + mBillingClient.c(activity, flowParams));
            // 7 = item already owned
            if (7 == billingResult.a()) {
                // The stored flag is read before it is set to true, which lets the toast tell a
                // first activation apart from a repeated one.
                boolean purchaseOccurred = SharedPreferencesHelper.getIsPremium();
                SharedPreferencesHelper.setIsPremium(true);

                if (!purchaseOccurred) {
                    Toast.makeText(activity, R.string.vip_activate, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, R.string.vip_activate_already, Toast.LENGTH_SHORT).show();
                }

                EventHelper.Companion.broadcast(activity, "DATA_REFRESH", -1);
            }
        }else {
            // The whole result object is concatenated here rather than its code, so the text shown
            // depends on its toString.
            Toast.makeText(activity, "Purchase Response Code: " + billingResult + " " + activity.getString(R.string.billing_bill_error), Toast.LENGTH_LONG).show();
        }
    }
}
