/*
 * Drives SplashActivity through its privacy dialog and its fetch of the ad parameters, once with
 * the local API server running and once with it stopped. In both cases the enter button stays
 * hidden and disabled behind the loading layout until the policy is accepted and the loading ends.
 * After that the button leads to MainActivity, either through the splash interstitial or directly
 * when no parameters were loaded.
 */
package torritec.animalsounds

import android.app.NotificationManager
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.cyletec.framework.ads.AdsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import torritec.animalsounds.ui.MainActivity
import torritec.animalsounds.ui.SplashActivity

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    /**
     * The privacy dialog is taken to be the latest dialog shown, and its positive button accepts
     * the policy.
     */
    private fun acceptPrivacyPolicy(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val enter = splash.findViewById<Button>(R.id.enterBt)
        assertFalse(enter.isEnabled)
        assertEquals(View.GONE, enter.visibility)
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.loadingLayout).visibility)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { enter.isEnabled }
        assertEquals(View.VISIBLE, enter.visibility)
        assertEquals(View.GONE, splash.findViewById<View>(R.id.loadingLayout).visibility)
        return splash
    }

    @Test
    fun acceptedPrivacyPolicyLoadsAdParamsAndEnterGoesThroughTheInterstitialToMain() {
        Api.start()
        val splash = acceptPrivacyPolicy()
        val notifications = splash.getSystemService(NotificationManager::class.java)
        // The notification channel already exists by the time enter is enabled.
        assertNotNull(notifications.getNotificationChannel(splash.getString(R.string.default_remote_notification_channel_id)))
        // The fetched parameters are stored through AdsHelper, and the networks keep the order in
        // which they were served.
        assertEquals(listOf(2, 1), AdsHelper.getAdParams(splash).adsNetwork)
        assertTrue(AdsHelper.showInterstitial(splash, Constants.SHOW_SPLASH_INTERSTITIAL))

        // Both ad stand-ins answer "no ad", so the interstitial falls back to the next screen.
        splash.findViewById<Button>(R.id.enterBt).performClick()
        // peek leaves the intent in the queue, so the assertion below can still take it.
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)

        // Accepted once: a later start asks no more and loads at once.
        val dialogs = ShadowDialog.getShownDialogs().size
        val later = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { later.findViewById<Button>(R.id.enterBt).isEnabled }
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun failedFetchStillEnablesEnterWithoutAdParams() {
        // Api is a single object shared by all tests, so the finally block starts the server again
        // for the tests that follow.
        Api.stop()
        try {
            val splash = acceptPrivacyPolicy()
            // A failed fetch leaves the network list empty, and with it the splash interstitial is
            // off.
            assertTrue(AdsHelper.getAdParams(splash).adsNetwork.isEmpty())

            // Without parameters the splash interstitial is off: straight to the main menu.
            splash.findViewById<Button>(R.id.enterBt).performClick()
            assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
            assertTrue(splash.isFinishing)
        } finally {
            Api.start()
        }
    }
}
