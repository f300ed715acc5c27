package com.cyletec.framework.ads

import android.content.Context
import com.cyletec.framework.ads.models.AdParams
import com.google.gson.Gson

/**
 * Keeps the remote ad parameters and answers what the screens ask of them.
 */
object AdsHelper {

    private const val PREFERENCES = "ads_helper"
    private const val AD_PARAMS_KEY = "ad_params"

    const val ADMOB_NETWORK = 1
    const val FACEBOOK_NETWORK = 2

    fun saveAdsParams(context: Context, adParams: AdParams) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(AD_PARAMS_KEY, Gson().toJson(adParams)).apply()
    }

    /**
     * The saved parameters, or parameters with ads off while none were saved.
     */
    fun getAdParams(context: Context): AdParams {
        val json = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(AD_PARAMS_KEY, null)
        return if (json == null) AdParams() else Gson().fromJson(json, AdParams::class.java)
    }

    fun showAds(context: Context): Boolean {
        return getAdParams(context).showAds
    }

    /**
     * Whether the interstitial switched on by the flag under key shows; never while ads are off.
     */
    fun showInterstitial(context: Context, key: String): Boolean {
        val adParams = getAdParams(context)
        return adParams.showAds && adParams.interstitials[key] == true
    }

    /**
     * The unit ids under key, one for each network in adsNetwork and in its order; an empty id
     * where the network has none. While ads are off every id is empty unless evenWhenAdsOff.
     */
    fun getAdUnitId(context: Context, key: String, evenWhenAdsOff: Boolean): Array<String> {
        val adParams = getAdParams(context)
        return adParams.adsNetwork.map { network ->
            val unitIds = when (network) {
                ADMOB_NETWORK -> adParams.admob
                FACEBOOK_NETWORK -> adParams.facebook
                else -> emptyMap()
            }
            if (adParams.showAds || evenWhenAdsOff) unitIds[key] as String? ?: "" else ""
        }.toTypedArray()
    }

    fun isChildDirected(context: Context): Boolean {
        return getAdParams(context).childDirected
    }
}
