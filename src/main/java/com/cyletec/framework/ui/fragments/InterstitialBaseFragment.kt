package com.cyletec.framework.ui.fragments

import android.app.ProgressDialog
import android.os.Bundle

import com.cyletec.framework.R
import com.cyletec.framework.ads.AdsHelper
import com.cyletec.framework.ads.interstitial.AdmobInterstitial
import com.cyletec.framework.ads.interstitial.FacebookInterstitial
import com.cyletec.framework.ads.interstitial.InterstitialCallback
import com.cyletec.framework.ads.interstitial.InterstitialInterface

/**
 * Logic, requests, callbacks for interstitial
 */
abstract class InterstitialBaseFragment : BaseFragment(), InterstitialCallback {

    protected abstract val isInterstitialActivated: Boolean

    protected abstract val interstitialUnitId: Array<String>

    protected abstract val childDirectedInterstitial: Boolean

    private var index = 0

    private var dialog: ProgressDialog? = null

    /*****
     * Interstitial properties
     */
    internal lateinit var interstitial: InterstitialInterface
    protected var showInterstitialWhenLoaded: Boolean = false
    private var allAdLoadingFinished: Boolean = false
    protected var isInterstitialAdLoaded: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isInterstitialActivated) {
            initInterstitial()
        }
    }

    /******
     * method for initialise and loading interstitial
     */
    protected fun initInterstitial() {
        isInterstitialAdLoaded = false
        // A network is picked whenever index is 0, so a new load starts from the first one. After
        // a failure, onInterstitialAdFailedToLoad has already assigned the next one, so this call
        // loads that one rather than starting over. When no listed network is known, none is
        // assigned and there is nothing to load.
        if (!this::interstitial.isInitialized || index == 0) {
            getNextAdNetworkInterstitial()
        }
        if (this::interstitial.isInitialized) {
            interstitial.initInterstitial(childDirectedInterstitial)
        }
    }

    /*****
     * Utility method for showing interstitial and progressDialog
     */
    protected fun showInterstitial() {
        showInterstitialWhenLoaded = false
        if (isInterstitialActivated) {
            if (isInterstitialAdLoaded) {
                interstitial.showInterstitial()
                isInterstitialAdLoaded = false
            } else if (allAdLoadingFinished) {
                allAdLoadingFinished = false
                showNextScreen()
            } else {
                showInterstitialLoading()
                // No result yet. The dialog stays up until onInterstitialAdLoaded shows the ad or
                // the last failure moves on.
                showInterstitialWhenLoaded = true
            }
        } else {
            showNextScreen()
        }
    }

    abstract fun showNextScreen()

    fun showInterstitialLoading() {
        dialog = ProgressDialog.show(activity, "", getString(R.string.loading_splash), true)
    }

    fun hideInterstitialLoading() {
        // Dismiss only while the fragment is attached and not being removed.
        if (isAdded && !isRemoving && dialog != null)
            dialog!!.dismiss()
    }

    /*****
     * Creates the interstitial for the ad network at the current index
     * (2: Facebook, 1: AdMob); any other value counts as a failed load
     */
    private fun getNextAdNetworkInterstitial() {
        // index walks the configured network list in order. Each entry pairs with the unit id at
        // the same position in interstitialUnitId.
        val adNetwork = AdsHelper.getAdParams(activity).adsNetwork[index]
        if (adNetwork == AdsHelper.FACEBOOK_NETWORK) {
            interstitial = FacebookInterstitial(activity, interstitialUnitId[index], this)
        } else if (adNetwork == AdsHelper.ADMOB_NETWORK) {
            interstitial = AdmobInterstitial(activity, interstitialUnitId[index], this)
        } else {
            onInterstitialAdFailedToLoad()
        }
    }

    override fun onInterstitialAdFailedToLoad() {
        // Try the next network. With two networks, a failure at 0 tries 1; a failure at 1 resets
        // index to 0 and gives up.
        index++
        if (AdsHelper.getAdParams(activity).adsNetwork.size > index) {
            getNextAdNetworkInterstitial()
            initInterstitial()
        } else {
            hideInterstitialLoading()
            index = 0
            allAdLoadingFinished = true
            if (showInterstitialWhenLoaded) {
                showInterstitialWhenLoaded = false
                showNextScreen()
            }
        }
    }

    override fun onInterstitialAdLoaded() {
        // The next load starts again from the first network.
        index = 0
        hideInterstitialLoading()
        isInterstitialAdLoaded = true
        if (showInterstitialWhenLoaded) {
            showInterstitialWhenLoaded = false
            interstitial.showInterstitial()
        }
    }

    override fun onInterstitialClosed() {
        // Preload the next ad before leaving, so a later showInterstitial can show it at once.
        initInterstitial()
        showNextScreen()
    }

}
