package com.cyletec.framework.ui

import android.os.Bundle
import com.cyletec.framework.ui.fragments.InterstitialBaseFragment

/**
 * BannerActivity with an interstitial before its next screen. The interstitial logic is
 * InterstitialBaseFragment's, run by a headless fragment that this activity hosts.
 */
abstract class InterstitialBannerActivity : BannerActivity() {

    private lateinit var interstitialFragment: InterstitialFragment

    abstract fun isInterstitialActivated(): Boolean

    abstract fun getInterstitialUnitId(): Array<String>

    abstract fun getChildDirectedInterstitial(): Boolean

    abstract fun showNextScreen()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity finds the fragment that the system restored.
        interstitialFragment = supportFragmentManager.findFragmentByTag(INTERSTITIAL_TAG)
                as InterstitialFragment? ?: InterstitialFragment().also {
            supportFragmentManager.beginTransaction().add(it, INTERSTITIAL_TAG).commitNow()
        }
    }

    fun initInterstitial() {
        interstitialFragment.load()
    }

    /**
     * Shows the interstitial when it is activated, then goes on to showNextScreen.
     */
    fun showInterstitial() {
        interstitialFragment.show()
    }

    /**
     * Headless fragment that answers for its activity.
     */
    class InterstitialFragment : InterstitialBaseFragment() {

        private val screen: InterstitialBannerActivity
            get() = activity as InterstitialBannerActivity

        override val isInterstitialActivated: Boolean
            get() = screen.isInterstitialActivated()

        override val interstitialUnitId: Array<String>
            get() = screen.getInterstitialUnitId()

        override val childDirectedInterstitial: Boolean
            get() = screen.getChildDirectedInterstitial()

        override fun showNextScreen() {
            screen.showNextScreen()
        }

        internal fun load() {
            initInterstitial()
        }

        internal fun show() {
            showInterstitial()
        }
    }

    companion object {
        private const val INTERSTITIAL_TAG = "interstitial"
    }
}
