/*
 * Puts one Facebook Audience Network InterstitialAd for a placement id behind
 * InterstitialInterface, turning its loaded, error and dismissed events into InterstitialCallback
 * calls; initInterstitial loads it and showInterstitial shows it.
 */
package com.cyletec.framework.ads.interstitial

import android.content.Context
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

/**
 * Facebook Audience Network interstitial that reports to the callback.
 */
class FacebookInterstitial(context: Context, placementId: String, callback: InterstitialCallback) :
        InterstitialInterface {

    private val interstitialAd = InterstitialAd(context, placementId)

    init {
        interstitialAd.setAdListener(object : InterstitialAdListener {
            override fun onAdLoaded(ad: Ad) {
                callback.onInterstitialAdLoaded()
            }

            override fun onError(ad: Ad, adError: AdError) {
                callback.onInterstitialAdFailedToLoad()
            }

            override fun onInterstitialDismissed(ad: Ad) {
                callback.onInterstitialClosed()
            }
        })
    }

    override fun initInterstitial(childDirected: Boolean) {
        // AdSettings.setIsChildDirected is static, so the value set here also holds for Facebook
        // ads loaded later, and BannerActivity sets it again for its banners.
        AdSettings.setIsChildDirected(childDirected)
        interstitialAd.loadAd()
    }

    override fun showInterstitial() {
        interstitialAd.show()
    }
}
