package com.cyletec.framework.ads.interstitial

/**
 * What an interstitial of any network reports.
 */
interface InterstitialCallback {
    fun onInterstitialAdLoaded()
    fun onInterstitialAdFailedToLoad()
    fun onInterstitialClosed()
}
