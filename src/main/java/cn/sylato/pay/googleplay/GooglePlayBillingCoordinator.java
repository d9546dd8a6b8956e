/*
 * Declares the contract for starting, restoring and completing Google Play one-time purchases. An
 * order goes in as an immutable PaymentInfo, and every outcome comes back through the four
 * Listener callbacks.
 */
package cn.sylato.pay.googleplay;

import android.app.Activity;

public interface GooglePlayBillingCoordinator {
    /**
     * Callbacks for one purchase flow. The provider in this document posts each call to the main
     * looper.
     */
    interface Listener {
        void onPurchased(String ubiaPayId, String purchaseToken);
        void onPending(String ubiaPayId);
        void onCancelled(String ubiaPayId);
        void onError(String message);
    }

    /**
     * Immutable holder for one order's ids. The provider writes these fields to storage before
     * checkout and reads them back to match purchases.
     */
    final class PaymentInfo {
        private final String ubiaPayId;
        private final String productId;
        private final String productType;
        private final String obfuscatedAccountId;
        private final String obfuscatedProfileId;

        public PaymentInfo(String ubiaPayId, String productId, String productType,
                           String obfuscatedAccountId, String obfuscatedProfileId) {
            this.ubiaPayId = ubiaPayId;
            this.productId = productId;
            this.productType = productType;
            this.obfuscatedAccountId = obfuscatedAccountId;
            this.obfuscatedProfileId = obfuscatedProfileId;
        }

        public String getUbiaPayId() {
            return ubiaPayId;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductType() {
            return productType;
        }

        public String getObfuscatedAccountId() {
            return obfuscatedAccountId;
        }

        public String getObfuscatedProfileId() {
            return obfuscatedProfileId;
        }
    }

    boolean isSupported();
    void launch(Activity activity, PaymentInfo paymentInfo, Listener listener);
    void restore(Listener listener);
    /**
     * In the provider, this forgets the stored order only if the id equals the stored ubiaPayId.
     */
    void complete(String ubiaPayId);
    void destroy();
}
