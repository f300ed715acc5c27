/*
 * Base screen that sets the subclass layout and back arrow, then runs a banner waterfall.
 * showBanner reads the saved AdParams and tries the network at an index with the matching id from
 * getBannerUnitId; on a load failure it removes that view and recurses to the next index. It also
 * offers a one-time rate prompt, whose asked flag lives in its own preferences file.
 */
package com.cyletec.framework.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.cyletec.framework.R
import com.cyletec.framework.ads.AdsHelper
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * Screen with the layout of getActivityLayoutResourceId, a banner at the bottom (R.id.bannerLayout)
 * and, per hasBackToolbarButton, a back arrow in the action bar.
 */
abstract class BannerActivity : AppCompatActivity() {

    protected abstract fun getActivityLayoutResourceId(): Int

    abstract fun getScreenName(): String

    protected abstract fun hasBackToolbarButton(): Boolean

    /**
     * The banner unit ids, one for each network of the ad parameters and in their order.
     */
    abstract fun getBannerUnitId(): Array<String>

    abstract fun getChildDirectedBanner(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getActivityLayoutResourceId())
        Log.d(TAG, "Screen: " + getScreenName())
        supportActionBar?.setDisplayHomeAsUpEnabled(hasBackToolbarButton())
        // Starts the waterfall at the first network; later tries come only from failure listeners
        // or skipped entries.
        showBanner(0)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The back arrow just finishes this activity.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Loads the banner of the network at index; when it fails, or the network has no unit id, the
     * next network is tried. Nothing shows while ads are off.
     */
    private fun showBanner(index: Int) {
        // The parameters are read again at each step, so a recursive try sees what is saved at
        // that moment.
        val adParams = AdsHelper.getAdParams(this)
        val networks = adParams.adsNetwork
        val unitIds = getBannerUnitId()
        // Either array running out ends the waterfall. For example, networks [2, 1] with ids ["",
        // "b"] skip index 0 and try AdMob with b at index 1; if that fails, the chain stops at
        // index 2 and leaves the banner layout empty.
        if (!adParams.showAds || index >= networks.size || index >= unitIds.size) {
            return
        }
        val bannerLayout = findViewById<ViewGroup>(R.id.bannerLayout)
        if (unitIds[index].isEmpty()) {
            showBanner(index + 1)
        } else if (networks[index] == AdsHelper.ADMOB_NETWORK) {
            val adView = AdView(this)
            adView.adSize = AdSize.BANNER
            adView.adUnitId = unitIds[index]
            // Only failure is handled: a loaded AdMob banner stays and ends the chain.
            adView.adListener = object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    bannerLayout.removeView(adView)
                    showBanner(index + 1)
                }
            }
            // The view is added before it loads, so a failed one must be removed before the next
            // try to keep a single banner in the layout.
            bannerLayout.addView(adView)
            adView.loadAd(AdRequest.Builder()
                    .tagForChildDirectedTreatment(getChildDirectedBanner()).build())
        } else if (networks[index] == AdsHelper.FACEBOOK_NETWORK) {
            // Static Facebook setting, set before the view is created and its request is made.
            AdSettings.setIsChildDirected(getChildDirectedBanner())
            val adView = com.facebook.ads.AdView(this, unitIds[index],
                    com.facebook.ads.AdSize.BANNER_HEIGHT_50)
            adView.setAdListener(object : com.facebook.ads.AdListener {
                override fun onAdLoaded(ad: Ad) {
                }

                override fun onError(ad: Ad, adError: AdError) {
                    bannerLayout.removeView(adView)
                    showBanner(index + 1)
                }
            })
            bannerLayout.addView(adView)
            adView.loadAd()
        } else {
            // An unknown network code is skipped like a missing unit id.
            showBanner(index + 1)
        }
    }

    /**
     * Asks once to rate the app; rating opens its store page.
     */
    protected fun showRateDialogIfNeeded() {
        val preferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE)
        if (preferences.getBoolean(RATE_ASKED_KEY, false)) {
            return
        }
        // The flag is saved before the dialog shows, so dismissing the dialog or leaving the
        // screen still counts as asked.
        preferences.edit().putBoolean(RATE_ASKED_KEY, true).apply()
        AlertDialog.Builder(this)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_yes) { _, _ ->
                    startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                }
                .setNegativeButton(R.string.rate_no, null)
                .show()
    }

    companion object {
        private const val TAG = "BannerActivity"
        private const val PREFERENCES = "banner_activity"
        private const val RATE_ASKED_KEY = "rate_asked"
    }
}
