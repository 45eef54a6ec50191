/*
 * Premium: the subscriptions 1_week, 1_month and 1_year, each stored as bought or not. The store
 * decides: checkBilling asks Play Billing for the account's purchases at every start and on
 * Restore, and keeps only what is bought now, so an ended subscription is cleared.
 */
package com.syrenor.pure.tube.pro.premium

import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.syrenor.pure.tube.pro.App

object PremiumUtils {
    private val PRODUCTS = listOf("1_week", "1_month", "1_year")
    private val prefs get() = App.context.getSharedPreferences("premium", Context.MODE_PRIVATE)

    fun getPremium(productId: String): Boolean = prefs.getBoolean(productId, false)

    fun setPremium(isPremium: Boolean, productId: String) {
        prefs.edit().putBoolean(productId, isPremium).apply()
    }

    /** True while any of the subscriptions is bought. */
    fun checkPremium(): Boolean = PRODUCTS.any { getPremium(it) }

    /**
     * Refreshes the stored subscriptions from the store, then calls [onDone], on the main thread.
     * [onDone] is called also when billing can't be set up or disconnects; the stored state is
     * then kept.
     */
    fun checkBilling(context: Context, onDone: () -> Unit) {
        var isDone = false
        val client = BillingClient.newBuilder(context).setListener { _, _ -> }.enablePendingPurchases().build()
        val finish = {
            if (!isDone) {
                isDone = true
                client.endConnection()
                onDone()
            }
        }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    Log.e("PremiumUtils", "checkBilling setup: $billingResult")
                    finish()
                    return
                }
                client.queryPurchasesAsync(BillingClient.ProductType.SUBS) { result, purchases ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        val bought = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                            .flatMap { it.products }
                        PRODUCTS.forEach { setPremium(it in bought, it) }
                    }
                    finish()
                }
            }

            override fun onBillingServiceDisconnected() {
                finish()
            }
        })
    }
}
