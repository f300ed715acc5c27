package com.cyletec.framework.ads.interstitial

/**
 * An interstitial of one ad network: initInterstitial loads it, showInterstitial shows it once
 * loaded. The results come through its InterstitialCallback.
 */
interface InterstitialInterface {
    fun initInterstitial(childDirected: Boolean)
    fun showInterstitial()
}
