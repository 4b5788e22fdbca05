package com.selrorex.textrecognition.fragments_premium;

/**
 * Told by MainActivity when the billing library reports a bought subscription.
 */
public interface PurchaseItem {
    /**
     * PremiumAccessFr pops itself off the back stack here.
     */
    void isPurchased();
}
