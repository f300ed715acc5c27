/*
 * Stand-in for the Facebook Audience Network SDK, with only the members that the framework calls.
 * No ad server can be reached here, so every load answers "no ad" (AdError.NO_FILL) through
 * onError, posted to the main thread as the SDK does.
 */
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.FrameLayout

interface Ad

class AdError(val errorCode: Int, val errorMessage: String) {
    companion object {
        val NO_FILL = AdError(1001, "No fill")
    }
}

interface AdListener {
    fun onError(ad: Ad, adError: AdError)
    fun onAdLoaded(ad: Ad)
}

interface InterstitialAdListener : AdListener {
    fun onInterstitialDismissed(ad: Ad)
}

object AdSettings {
    var childDirected = false

    fun setIsChildDirected(isChildDirected: Boolean) {
        childDirected = isChildDirected
    }
}

enum class AdSize { BANNER_HEIGHT_50 }

private fun answerNoFill(ad: Ad, placementId: String, listener: AdListener?) {
    Log.i("AudienceNetwork", "No ad for $placementId, child-directed ${AdSettings.childDirected}")
    Handler(Looper.getMainLooper()).post { listener?.onError(ad, AdError.NO_FILL) }
}

class AdView(context: Context, val placementId: String, val adSize: AdSize) : FrameLayout(context), Ad {
    private var listener: AdListener? = null

    fun setAdListener(adListener: AdListener) {
        listener = adListener
    }

    fun loadAd() = answerNoFill(this, placementId, listener)
}

class InterstitialAd(context: Context, val placementId: String) : Ad {
    private var listener: InterstitialAdListener? = null

    fun setAdListener(adListener: InterstitialAdListener) {
        listener = adListener
    }

    fun loadAd() = answerNoFill(this, placementId, listener)

    /** No ad is ever loaded here, so there is nothing to show. */
    fun show(): Boolean = false
}
