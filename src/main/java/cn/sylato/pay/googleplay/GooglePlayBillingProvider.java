/*
 * Wraps the Play Billing client so the app can buy one-time (INAPP) products for orders and later
 * match Play purchases back to those orders. launch checks the order and saves its listener, then
 * queues startCheckout until the client is connected. startCheckout loads the product, picks its
 * single offer, writes the order to SharedPreferences and opens the Play purchase screen. Results
 * come back through onPurchasesUpdated or a restore query. Both paths go through handlePurchases,
 * which reports only a purchase that fits the stored order. Only one order and one listener are
 * held at a time, and each new launch or restore replaces them.
 */
package cn.sylato.pay.googleplay;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GooglePlayBillingProvider {
    private GooglePlayBillingProvider() {}

    public static GooglePlayBillingCoordinator create(Context context) {
        // Uses the application context, so the client and preferences are not tied to the caller's
        // Activity.
        return new PlayBillingCoordinator(context.getApplicationContext());
    }

    public static final class PlayBillingCoordinator implements GooglePlayBillingCoordinator, PurchasesUpdatedListener {
        /**
         * Every listener callback and queued action is posted to this handler, so it runs on the
         * main thread.
         */
        public final Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * Holds at most one stored order under fixed keys. Each clear() wipes all of them
         * together.
         */
        public final SharedPreferences preferences;
        public final BillingClient billingClient;
        /**
         * Actions waiting for the client to connect. They are posted once on a successful setup
         * and dropped on a failed setup or on destroy.
         */
        public final List<Runnable> pendingActions = new ArrayList<>();
        public final boolean playStoreInstalled;
        /**
         * Set while startConnection is running, so a second call does not start another
         * connection. Both the setup-finished and the disconnected callbacks reset it.
         */
        public boolean connecting;
        /**
         * The latest listener passed to launch or restore. Purchase updates and connection
         * failures go to it, so an earlier flow stops hearing about them once it is replaced.
         */
        public Listener pendingListener;

        public PlayBillingCoordinator(Context context) {
            preferences = context.getSharedPreferences("google_play_pending_purchase", Context.MODE_PRIVATE);
            playStoreInstalled = isPlayStoreEnabled(context);
            // Enabling pending purchases for one-time products lets PENDING purchases reach
            // onPurchasesUpdated. handlePurchases reports them through onPending.
            billingClient = BillingClient.newBuilder(context)
                    .setListener(this)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                            .enableOneTimeProducts()
                            .build())
                    .enableAutoServiceReconnection()
                    .build();
            // Without an enabled Play Store, no connection is ever started. launch then fails in
            // validatePayment, and restore returns without calling anything.
            if (playStoreInstalled) {
                connect();
            }
        }

        @Override
        public boolean isSupported() {
            return playStoreInstalled;
        }

        @Override
        public void launch(Activity activity, PaymentInfo paymentInfo, Listener listener) {
            if (!validatePayment(paymentInfo, listener)) {
                return;
            }
            // The listener is stored before connecting, so onConnectionFailed can report to it if
            // setup fails.
            pendingListener = listener;
            runWhenConnected(() -> startCheckout(activity, paymentInfo, listener));
        }

        @Override
        public void restore(Listener listener) {
            // Returns without calling the listener at all.
            if (!playStoreInstalled) {
                return;
            }
            pendingListener = listener;
            // Queries the user's INAPP purchases. handlePurchases reports only the one that
            // matches the stored order, so nothing is reported when no order is stored.
            runWhenConnected(() -> billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build(),
                    (billingResult, purchases) -> {
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            notifyError(listener, buildErrorMessage("Unable to restore Google Play purchases", billingResult));
                            return;
                        }
                        handlePurchases(purchases, listener);
                    }
            ));
        }

        @Override
        public void complete(String ubiaPayId) {
            PaymentInfo pendingPayment = loadPendingPayment();
            // A missing or different id leaves the stored order in place. A matching id wipes
            // every key in the file.
            if (pendingPayment != null && pendingPayment.getUbiaPayId().equals(ubiaPayId)) {
                preferences.edit().clear().apply();
            }
        }

        @Override
        public void destroy() {
            // Drops queued actions and the listener, so any later onPurchasesUpdated returns
            // early. Callbacks that were already posted are not removed.
            pendingActions.clear();
            pendingListener = null;
            billingClient.endConnection();
        }

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // With no listener, before any launch or restore or after destroy, the result is
            // dropped and the stored order is kept.
            Listener listener = pendingListener;
            if (listener == null) {
                return;
            }
            // A successful result does not clear the stored order. It stays until complete is
            // called with its id.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                handlePurchases(purchases, listener);
                return;
            }
            // On cancel, the order is cleared and onCancelled is sent only if an order was stored.
            // Otherwise nothing is reported.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                PaymentInfo pendingPayment = loadPendingPayment();
                if (pendingPayment != null) {
                    preferences.edit().clear().apply();
                    notifyCancelled(listener, pendingPayment.getUbiaPayId());
                }
                return;
            }
            // Every other case ends here, including OK with a null purchase list. The stored order
            // is kept.
            notifyError(listener, buildErrorMessage("Google Play purchase failed", billingResult));
        }

        /**
         * Runs from runWhenConnected on the main thread. It asks for details of exactly one INAPP
         * product, and the answer continues in onProductDetailsLoaded.
         */
        public final void startCheckout(Activity activity, PaymentInfo paymentInfo, Listener listener) {
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(paymentInfo.getProductId())
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();
            QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(Collections.singletonList(product))
                    .build();
            billingClient.queryProductDetailsAsync(queryParams, (billingResult, productDetailsResult) ->
                    onProductDetailsLoaded(activity, paymentInfo, listener, billingResult, productDetailsResult));
        }

        public final void onProductDetailsLoaded(Activity activity, PaymentInfo paymentInfo, Listener listener,
                                            BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                notifyError(listener, buildErrorMessage("Unable to load the Google Play product", billingResult));
                return;
            }
            List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
            // Exactly one details entry is required. An empty list means Play returned nothing for
            // this product id.
            if (productDetailsList == null || productDetailsList.size() != 1) {
                notifyError(listener, "The Google Play product is unavailable: " + paymentInfo.getProductId());
                return;
            }
            List<ProductDetails.OneTimePurchaseOfferDetails> offers = productDetailsList.get(0).getOneTimePurchaseOfferDetailsList();
            // A null list also fails this check. With exactly one offer, its token picks the price
            // used in checkout.
            if (offers == null || offers.size() != 1) {
                notifyError(listener, "The Google Play product must have exactly one purchase option");
                return;
            }
            BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetailsList.get(0))
                    .setOfferToken(offers.get(0).getOfferToken())
                    .build();
            BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(params));
            // The account and profile ids are sent only when non-empty. matchesPurchase skips the
            // same empty ids, so both sides compare the same fields.
            if (!TextUtils.isEmpty(paymentInfo.getObfuscatedAccountId())) {
                flowBuilder.setObfuscatedAccountId(paymentInfo.getObfuscatedAccountId());
            }
            if (!TextUtils.isEmpty(paymentInfo.getObfuscatedProfileId())) {
                flowBuilder.setObfuscatedProfileId(paymentInfo.getObfuscatedProfileId());
            }

            // Persist the order before checkout so the result can be matched after a restart
            savePendingPayment(paymentInfo);
            // This only reports whether the purchase screen opened. The purchase result arrives
            // later in onPurchasesUpdated.
            BillingResult launchResult = billingClient.launchBillingFlow(activity, flowBuilder.build());
            if (launchResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                // The order saved just before is removed, so a later restore cannot match it to a
                // checkout that never opened.
                preferences.edit().clear().apply();
                notifyError(listener, buildErrorMessage("Unable to open Google Play checkout", launchResult));
            }
        }

        /**
         * Reports at most one purchase: the first that lists the stored product and passes
         * matchesPurchase. The loop stops even when that purchase is neither PURCHASED nor
         * PENDING. For example, with stored product "p" and purchases [q, p (PENDING)], only
         * onPending is sent, with the stored ubiaPayId.
         */
        public final void handlePurchases(List<Purchase> purchases, Listener listener) {
            PaymentInfo paymentInfo = loadPendingPayment();
            if (paymentInfo == null || purchases == null) {
                return;
            }
            for (Purchase purchase : purchases) {
                if (purchase.getProducts().contains(paymentInfo.getProductId()) && matchesPurchase(purchase, paymentInfo)) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        notifyPurchased(listener, paymentInfo.getUbiaPayId(), purchase.getPurchaseToken());
                    } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        notifyPending(listener, paymentInfo.getUbiaPayId());
                    }
                    return;
                }
            }
        }

        // Checks the purchase's obfuscated account and profile ids against the stored order
        public final boolean matchesPurchase(Purchase purchase, PaymentInfo paymentInfo) {
            // An empty stored id matches anything. A non-empty one needs the purchase to carry
            // identifiers with an equal value. Example: stored account "a" and empty profile
            // matches a purchase with account "a" and profile "x", but not one with no
            // identifiers.
            AccountIdentifiers identifiers = purchase.getAccountIdentifiers();
            if (!TextUtils.isEmpty(paymentInfo.getObfuscatedAccountId())
                    && (identifiers == null || !paymentInfo.getObfuscatedAccountId().equals(identifiers.getObfuscatedAccountId()))) {
                return false;
            }
            return TextUtils.isEmpty(paymentInfo.getObfuscatedProfileId())
                    || (identifiers != null && paymentInfo.getObfuscatedProfileId().equals(identifiers.getObfuscatedProfileId()));
        }

        /**
         * On failure, the error is posted to the listener and launch returns before storing that
         * listener. The type check ignores case, so "INAPP" passes as well as the constant's
         * value.
         */
        public final boolean validatePayment(PaymentInfo paymentInfo, Listener listener) {
            if (!playStoreInstalled) {
                notifyError(listener, "Google Play Store is not installed or is disabled");
                return false;
            }
            if (paymentInfo == null || TextUtils.isEmpty(paymentInfo.getUbiaPayId())
                    || TextUtils.isEmpty(paymentInfo.getProductId())) {
                notifyError(listener, "The order did not return complete Google Play payment data");
                return false;
            }
            if (!BillingClient.ProductType.INAPP.equalsIgnoreCase(paymentInfo.getProductType())) {
                notifyError(listener, "Only one-time Google Play products are supported by this flow");
                return false;
            }
            return true;
        }

        public final void savePendingPayment(PaymentInfo paymentInfo) {
            // Overwrites any earlier stored order. apply() writes to disk in the background, but
            // loadPendingPayment sees the new values at once.
            preferences.edit()
                    .putString("ubia_pay_id", paymentInfo.getUbiaPayId())
                    .putString("product_id", paymentInfo.getProductId())
                    .putString("product_type", paymentInfo.getProductType())
                    .putString("account_id", paymentInfo.getObfuscatedAccountId())
                    .putString("profile_id", paymentInfo.getObfuscatedProfileId())
                    .apply();
        }

        public final PaymentInfo loadPendingPayment() {
            // Returns null unless both ubiaPayId and productId are stored and non-empty. A missing
            // product type reads back as INAPP.
            String ubiaPayId = preferences.getString("ubia_pay_id", null);
            String productId = preferences.getString("product_id", null);
            if (TextUtils.isEmpty(ubiaPayId) || TextUtils.isEmpty(productId)) {
                return null;
            }
            return new PaymentInfo(
                    ubiaPayId,
                    productId,
                    preferences.getString("product_type", BillingClient.ProductType.INAPP),
                    preferences.getString("account_id", null),
                    preferences.getString("profile_id", null)
            );
        }

        // Runs the action now if the client is ready, otherwise queues it until the connection is set up
        public final void runWhenConnected(Runnable action) {
            // The action is posted even when the client is ready, so it always runs on the main
            // thread after the caller returns.
            if (billingClient.isReady()) {
                mainHandler.post(action);
                return;
            }
            pendingActions.add(action);
            connect();
        }

        public final void connect() {
            // While a setup is running, the action just queued will be posted when that setup
            // finishes.
            if (connecting || billingClient.isReady()) {
                return;
            }
            connecting = true;
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    connecting = false;
                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        onConnectionFailed(billingResult);
                        return;
                    }
                    // Snapshot the list, then clear it, so each queued action is posted exactly
                    // once and the list is empty for the next wait.
                    List<Runnable> actions = new ArrayList<>(pendingActions);
                    pendingActions.clear();
                    for (Runnable action : actions) {
                        mainHandler.post(action);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Only the flag is reset. The listener is not told, and the next
                    // runWhenConnected call reconnects.
                    connecting = false;
                }
            });
        }

        public final void onConnectionFailed(BillingResult billingResult) {
            // Every queued action is dropped and nothing is retried. One error goes to the current
            // listener, if there is one.
            pendingActions.clear();
            Listener listener = pendingListener;
            if (listener != null) {
                notifyError(listener, buildErrorMessage("Unable to connect to Google Play", billingResult));
            }
        }

        /**
         * Like the other notify methods, this posts the callback to the main looper instead of
         * calling it inline.
         */
        public final void notifyPurchased(Listener listener, String ubiaPayId, String purchaseToken) {
            mainHandler.post(() -> listener.onPurchased(ubiaPayId, purchaseToken));
        }

        public final void notifyPending(Listener listener, String ubiaPayId) {
            mainHandler.post(() -> listener.onPending(ubiaPayId));
        }

        public final void notifyCancelled(Listener listener, String ubiaPayId) {
            mainHandler.post(() -> listener.onCancelled(ubiaPayId));
        }

        public final void notifyError(Listener listener, String message) {
            mainHandler.post(() -> listener.onError(message));
        }

        /**
         * True only when the Play Store package is installed and enabled. A missing package gives
         * false.
         */
        public static boolean isPlayStoreEnabled(Context context) {
            try {
                return context.getPackageManager().getApplicationInfo("com.android.vending", 0).enabled;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Example: prefix "Unable to connect to Google Play" with debug text "Service unavailable"
         * gives "Unable to connect to Google Play: Service unavailable". With empty debug text,
         * only the prefix is returned.
         */
        public final String buildErrorMessage(String prefix, BillingResult billingResult) {
            if (TextUtils.isEmpty(billingResult.getDebugMessage())) {
                return prefix;
            }
            return prefix + ": " + billingResult.getDebugMessage();
        }
    }
}
