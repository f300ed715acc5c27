/*
 * Checks how GameResultActivity handles its interstitial when the ad parameters are saved through
 * AdsHelper before the activity is built, because setup() already starts the loads. Each load is
 * seen through the logcat line that the ad SDK classes write, and each of their loads fails with
 * "no ad" by a callback posted to the main looper. The finish button should lead to MainActivity
 * at once, after a progress dialog, or after the shown ad is closed.
 */
package torritec.animalsounds

import android.app.ProgressDialog
import android.os.Looper
import android.view.View
import com.cyletec.framework.ads.AdsHelper
import com.cyletec.framework.ads.models.AdParams
import com.cyletec.framework.ui.fragments.InterstitialBaseFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import torritec.animalsounds.ui.GameResultActivity
import torritec.animalsounds.ui.MainActivity

@RunWith(RobolectricTestRunner::class)
class InterstitialTest {

    /**
     * Reads the parameters from the API's JSON data and replaces adsNetwork only when networks are
     * given, so a call with no arguments keeps the served list.
     */
    private fun resultWithInterstitial(vararg networks: Int): GameResultActivity {
        val params = apiData("android_ads.json", AdParams::class.java)
        if (networks.isNotEmpty()) params.adsNetwork = networks.toList()
        AdsHelper.saveAdsParams(RuntimeEnvironment.getApplication(), params)
        return Robolectric.buildActivity(GameResultActivity::class.java).setup().get()
    }

    /**
     * Searches the logs of every tag, and each interstitial load writes one line naming an id that
     * contains "InterstitialId", so the list's size counts loads and its order is their order.
     */
    private fun interstitialLoads() = ShadowLog.getLogs().map { it.msg }.filter { it.contains("InterstitialId") }

    /**
     * nextStartedActivity removes the intent from the shadow's queue, so each call checks a newer
     * start, and the !! throws when nothing was started.
     */
    private fun assertMainOpened(result: GameResultActivity) {
        assertEquals(MainActivity::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
    }

    @Test
    fun whenEveryNetworkFailsTheNextScreenOpens() {
        val result = resultWithInterstitial()
        // Both networks were tried and both had failed by the time setup() returned, which is why
        // the next click needs no waiting.
        assertEquals(listOf("No ad for standin-facebook-gameResultInterstitialId, child-directed true",
                "No ad for standin-admob-gameResultInterstitialId, child-directed true"), interstitialLoads())

        // Already failed: the finish button goes on at once.
        result.findViewById<View>(R.id.finishBt).performClick()
        assertMainOpened(result)

        // Still loading: the user waits behind the progress dialog until the last network fails.
        result.initInterstitial()
        // initInterstitial() loads again, but the failures are posted and have not run yet, so
        // this click finds the load still going.
        result.findViewById<View>(R.id.finishBt).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ProgressDialog && dialog.isShowing)
        // Running the main looper delivers the posted failures, and after the last one the dialog
        // closes and MainActivity starts.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertMainOpened(result)

        // A list with no known network has nothing to load and goes on at once too.
        val unknownOnly = resultWithInterstitial(3)
        unknownOnly.findViewById<View>(R.id.finishBt).performClick()
        assertMainOpened(unknownOnly)
    }

    @Test
    fun aLoadedInterstitialShowsAndClosingItPreloadsAndGoesOn() {
        val result = resultWithInterstitial()
        // single() also asserts that the activity holds exactly one interstitial fragment.
        val fragment = result.supportFragmentManager.fragments.filterIsInstance<InterstitialBaseFragment>().single()
        // Calling the callback directly marks an ad as loaded, so the click shows it instead of
        // moving on.
        fragment.onInterstitialAdLoaded()
        result.findViewById<View>(R.id.finishBt).performClick()
        assertNull(shadowOf(result).nextStartedActivity)

        val loads = interstitialLoads().size
        fragment.onInterstitialClosed()
        // Closing the ad starts exactly one new load before MainActivity is opened.
        assertEquals(loads + 1, interstitialLoads().size)
        assertMainOpened(result)
    }
}
