/*
 * Backs the premium screen with Google Play Billing subscriptions and an interstitial ad.
 * connectIPA must run first: it builds the billing client and, once setup reports OK, queries
 * three subscription products and posts their details to productWeek, productMonth and
 * productYear. tryNow launches the purchase flow for the plan picked by stateSelect. Results come
 * back through purchasesUpdatedListener into handlePurchase, which acknowledges new purchases and
 * updates isPremium. Separately, loadInterstitial fetches an ad that showAds displays, with
 * PremiumAdCallback clearing and reloading it; the price helpers turn product details into display
 * strings.
 */
package com.syrenor.pure.tube.pro.premium

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.syrenor.pure.tube.pro.ads.AdsManager
import com.syrenor.pure.tube.pro.ads.checkTimeAds
import com.syrenor.pure.tube.pro.ads.skipNextOnStart
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.util.getGL_YT
import com.syrenor.pure.tube.pro.util.testAndroid
import java.text.NumberFormat
import java.util.Currency

class PremiumViewModel : ViewModel() {

    /**
     * Assigned only in connectIPA, so every use depends on that call: products and purchase
     * results only arrive through this client once it has connected.
     */
    private lateinit var billingClient: BillingClient
    /**
     * True while an interstitial load is in flight; both load callbacks reset it, so a failed load
     * does not block later attempts.
     */
    private var isLoading = false
    /**
     * Kept until PremiumAdCallback nulls it on dismissal or a failed show; it is internal so that
     * callback can reach it.
     */
    internal var mInterstitialAd: InterstitialAd? = null

    /**
     * Formats a whole-unit amount in the default locale's currency style for the given ISO code,
     * with no fraction digits; Currency.getInstance throws IllegalArgumentException for an unknown
     * code.
     */
    private fun createCurrencyString(price: Long, currencyCode: String): String {
        val formatter = NumberFormat.getCurrencyInstance()
        formatter.currency = Currency.getInstance(currencyCode)
        formatter.maximumFractionDigits = 0
        return formatter.format(price)
    }

    /**
     * Takes micros (millionths of a currency unit) from the one-time offer, else from the first
     * pricing phase of the first subscription offer; an empty offer or phase list throws inside
     * the try, is swallowed, and the result falls to 0.
     */
    private fun getPriceAmountMicros(product: ProductDetails):Long {
        var priceAmountMicros = product.oneTimePurchaseOfferDetails?.priceAmountMicros

        Log.e("PremiumViewModel", "getPriceAmountMicros oneTimePurchaseOfferDetails priceAmountMicros: $priceAmountMicros")

        if (priceAmountMicros == null){
            try {
                product.subscriptionOfferDetails?.let {
                    priceAmountMicros = it[0].pricingPhases.pricingPhaseList[0].priceAmountMicros
                    Log.e("PremiumViewModel", "getPriceAmountMicros subscriptionOfferDetails priceAmountMicros: $priceAmountMicros")
                }
            }catch (_:Exception){}
        }

        if (priceAmountMicros == null)return 0L
        return priceAmountMicros!!
    }

    /**
     * Same fallback order as getPriceAmountMicros but for the currency code; when neither source
     * yields one, the value of getGL_YT() is returned instead.
     */
    private fun getPriceCurrencyCode(product: ProductDetails):String {
        var price = product.oneTimePurchaseOfferDetails?.priceCurrencyCode

        Log.e("PremiumViewModel", "getPriceAmountMicros oneTimePurchaseOfferDetails priceAmountMicros: $price")

        if (price == null){
            try {
                product.subscriptionOfferDetails?.let {
                    price = it[0].pricingPhases.pricingPhaseList[0].priceCurrencyCode
                    Log.e("PremiumViewModel", "getPriceAmountMicros subscriptionOfferDetails priceAmountMicros: $price")
                }
            }catch (_:Exception){}
        }

        if (price == null)return getGL_YT()
        return price!!
    }

    /**
     * Anything other than an OK result with a non-null list, such as a user cancel, is only
     * logged.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult: BillingResult, purchases: List<Purchase>? ->
        Log.e("PremiumViewModel","PurchasesUpdatedListener billingResult: $billingResult")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        }
    }

    private val acknowledgePurchaseResponseListener = AcknowledgePurchaseResponseListener { billingResult: BillingResult ->
        Log.e("PremiumViewModel","AcknowledgePurchaseResponseListener: $billingResult")
    }

    /**
     * Only purchased and not yet acknowledged purchases are acted on, so pending purchases and
     * repeats of acknowledged ones leave premium state unchanged; premium is set right after the
     * acknowledge request is sent, without waiting for its listener.
     */
    private fun handlePurchase(purchase: Purchase) {
        Log.e("PremiumViewModel","handlePurchase purchase: $purchase")
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener)
                Log.e("PremiumViewModel","handlePurchase purchase1: $purchase")

                // Only the first product id of the purchase is passed on to
                // PremiumUtils.setPremium.
                val e = purchase.products[0]
                Log.e("PremiumViewModel","handlePurchase e: $e")

                PremiumUtils.setPremium(true,e)
                // postValue lets this update run from whichever thread the billing callback uses.
                isPremium.postValue(PremiumUtils.checkPremium())
            }
        }
    }

    /**
     * Uses the offer token of the first subscription offer; a product without subscription offers
     * launches nothing, and the outcome arrives later through purchasesUpdatedListener.
     */
    private fun launchBilling(activity: Activity, productDetails: ProductDetails) {
        productDetails.subscriptionOfferDetails?.let {
            val offerToken = it[0]?.offerToken
            if (offerToken != null) {
                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
                )
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build()
                billingClient.launchBillingFlow(activity, billingFlowParams)
            }
        }
    }

    /**
     * These three ids must match the ones setProductModel and getPriceWeek switch on.
     */
    private fun queryBilling() {
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        Product.newBuilder()
                            .setProductId("1_week")
                            .setProductType(ProductType.SUBS)
                            .build(),
                        Product.newBuilder()
                            .setProductId("1_month")
                            .setProductType(ProductType.SUBS)
                            .build(),
                        Product.newBuilder()
                            .setProductId("1_year")
                            .setProductType(ProductType.SUBS)
                            .build()
                    )
                )
                .build()

        billingClient.queryProductDetailsAsync(queryProductDetailsParams)
        { billingResult, productDetailsList ->
            Log.e("PremiumViewModel","queryBilling productDetailsList: $productDetailsList")
            Log.e("PremiumViewModel","queryBilling billingResult: $billingResult")
            // Process the result.
            if (productDetailsList.isNotEmpty()){
                setProductModel(productDetailsList)
            }
        }
    }

    /**
     * Ids other than the three are ignored; if an id repeats, the last posted value wins.
     */
    private fun setProductModel(productDetailsList: List<ProductDetails>) {
        for (product in productDetailsList) {
            when (product.productId) {
                "1_week" -> {
                    productWeek.postValue(product)
                }

                "1_month" -> {
                    productMonth.postValue(product)
                }

                "1_year" -> {
                    productYear.postValue(product)
                }
            }
        }
    }


    val productWeek : MutableLiveData<ProductDetails> = MutableLiveData()
    val productMonth : MutableLiveData<ProductDetails> = MutableLiveData()
    val productYear : MutableLiveData<ProductDetails> = MutableLiveData()

    /**
     * Selected plan index as tryNow reads it: 0 week, 1 month, 2 year, starting on month.
     */
    val stateSelect : MutableLiveData<Int> = MutableLiveData(1)
    val isPremium : MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Captured by showAds just before an ad shows; PremiumAdCallback reads it to decide whether to
     * pause and later resume playback.
     */
    var isMusicPlaying = true

    fun connectIPA(context: Context){
        // Publishes PremiumUtils.checkPremium() before billing connects, so the UI has a value
        // without waiting for the store.
        isPremium.postValue(PremiumUtils.checkPremium())
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()

        // Products are queried only after a successful setup; a disconnect is only logged and no
        // reconnect is attempted here.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                    queryBilling()
                }
            }
            override fun onBillingServiceDisconnected() {
                Log.e("PremiumViewModel","connectIPA onBillingServiceDisconnected")
            }
        })
    }

    /**
     * Returns the store's preformatted price, first from the one-time offer, else from the first
     * phase of the first subscription offer, and "Error" when neither exists.
     */
    fun getPrice(product: ProductDetails):String {
        var price = product.oneTimePurchaseOfferDetails?.formattedPrice

        Log.e("PremiumViewModel", "getPrice oneTimePurchaseOfferDetails price: $price")

        if (price == null){
            try {
                product.subscriptionOfferDetails?.let {
                    price = it[0].pricingPhases.pricingPhaseList[0].formattedPrice
                    Log.e("PremiumViewModel", "getPrice subscriptionOfferDetails price: $price")
                }
            }catch (_:Exception){}
        }

        if (price == null)return "Error"
        return price!!
    }

    /**
     * Integer division turns micros into whole units, then month prices are divided by 4 and year
     * prices by 52, truncating each time. For example, a 1_month price of 19_990_000 micros gives
     * 19, then 19 / 4 = 4; a 1_year price of 59_990_000 gives 59, then 59 / 52 = 1. Any price
     * under one unit returns "Error" here. The week product keeps its own formatted price, and an
     * unknown id leaves only weekS after a space.
     */
    fun getPriceWeek(product: ProductDetails,weekS : String):String {
        val priceMicros = getPriceAmountMicros(product) / 1_000_000

        if (priceMicros == 0L)return "Error"

        val priceCurrencyCode = getPriceCurrencyCode(product)

        val price = when (product.productId) {
            "1_week" -> {getPrice(product)}

            "1_month" -> {
                createCurrencyString(priceMicros / 4, priceCurrencyCode)
            }

            "1_year" -> {
                createCurrencyString(priceMicros / 52, priceCurrencyCode)
            }else -> {
                ""
            }
        }
        return "$price $weekS"
    }

    /**
     * An index outside 0..2, or a plan whose details have not loaded yet, makes this a no-op.
     */
    fun tryNow(activity: Activity){
        val product = when(stateSelect.value ?: -1){
            0 -> {
                productWeek.value
            }
            1 -> {
                productMonth.value
            }
            2 -> {
                productYear.value
            }
            else -> {
                null
            }
        }
        if (product == null)return

        launchBilling(activity,product)
    }

    /**
     * Skips loading for premium users, when testAndroid is set, while an ad is held, or while a
     * load is running.
     */
    fun loadInterstitial(activity: Activity){

        if (PremiumUtils.checkPremium())return

        if (testAndroid)return

        if (mInterstitialAd != null)return

        if (isLoading)return

        // Set before the asynchronous load, so repeat calls made before a callback arrives are
        // rejected.
        isLoading = true

        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(activity,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    isLoading = false
                    // The callback is attached to each newly loaded ad and bound to this view
                    // model and the activity used for the load.
                    interstitialAd.fullScreenContentCallback = PremiumAdCallback(this@PremiumViewModel, activity)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("AdsTag","onAdFailedToLoad full_IAP_31_10: $adError")
                    mInterstitialAd = null
                    isLoading = false
                }
            })
    }

    /**
     * Shows only when an ad is loaded and both AdsManager.canShowAds() and checkTimeAds() allow
     * it. Playback state is captured first so PremiumAdCallback can pause and later resume, and
     * skipNextOnStart is set before show.
     */
    fun showAds(activity: Activity){
        val ad = mInterstitialAd ?: return
        if (!AdsManager.canShowAds() || !checkTimeAds()) return
        isMusicPlaying = MusicPlayerRemote.isPlaying
        skipNextOnStart = true
        ad.show(activity)
    }

    /**
     * Premium state is re-read in the callback passed to PremiumUtils.checkBilling.
     */
    fun restorePurchases(requireContext: Context) {
        PremiumUtils.checkBilling(requireContext) {
            isPremium.postValue(PremiumUtils.checkPremium())
        }
    }
}
