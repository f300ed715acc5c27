/*
 * Stand-in for the Google Mobile Ads (AdMob) SDK, with only the members that the framework calls.
 * No ad server can be reached here, so every load answers "no ad" (ERROR_CODE_NO_FILL) through
 * onAdFailedToLoad, posted to the main thread as the SDK does.
 */
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.FrameLayout

object MobileAds {
    fun initialize(context: Context, applicationCode: String?) {
        Log.i("MobileAds", "Stand-in initialized for $applicationCode")
    }
}

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdClosed() {}
}

class AdRequest private constructor(val childDirected: Boolean) {
    class Builder {
        private var childDirected = false

        fun tagForChildDirectedTreatment(tagForChildDirectedTreatment: Boolean): Builder {
            childDirected = tagForChildDirectedTreatment
            return this
        }

        fun build(): AdRequest = AdRequest(childDirected)
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}

class AdSize private constructor(val width: Int, val height: Int) {
    companion object {
        val BANNER = AdSize(320, 50)
    }
}

private fun answerNoFill(adUnitId: String?, adRequest: AdRequest, listener: AdListener?) {
    Log.i("Ads", "No ad for $adUnitId, child-directed ${adRequest.childDirected}")
    Handler(Looper.getMainLooper()).post { listener?.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL) }
}

class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
    var adUnitId: String? = null
    var adListener: AdListener? = null

    fun loadAd(adRequest: AdRequest) = answerNoFill(adUnitId, adRequest, adListener)
}

class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null

    fun loadAd(adRequest: AdRequest) = answerNoFill(adUnitId, adRequest, adListener)

    /** No ad is ever loaded here, so there is nothing to show. */
    fun show() {}
}
