/*
 * Puts one AdMob InterstitialAd behind InterstitialInterface. The init block gives it the unit id
 * and a listener that turns its load, load-failure and close events into the matching
 * InterstitialCallback calls. initInterstitial then requests an ad with the child-directed tag,
 * and showInterstitial shows it.
 */
package com.cyletec.framework.ads.interstitial

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

/**
 * AdMob interstitial that reports to the callback.
 */
class AdmobInterstitial(context: Context, unitId: String, callback: InterstitialCallback) :
        InterstitialInterface {

    private val interstitialAd = InterstitialAd(context)

    init {
        interstitialAd.adUnitId = unitId
        interstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
                callback.onInterstitialAdLoaded()
            }

            // The error code is dropped; the callback only learns that loading failed.
            override fun onAdFailedToLoad(errorCode: Int) {
                callback.onInterstitialAdFailedToLoad()
            }

            override fun onAdClosed() {
                callback.onInterstitialClosed()
            }
        }
    }

    override fun initInterstitial(childDirected: Boolean) {
        interstitialAd.loadAd(AdRequest.Builder().tagForChildDirectedTreatment(childDirected).build())
    }

    override fun showInterstitial() {
        interstitialAd.show()
    }
}
