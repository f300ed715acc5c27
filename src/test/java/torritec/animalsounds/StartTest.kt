/*
 * Checks that the application set itself up and that the splash screen shows its picture and a
 * privacy dialog that loads two pages.
 */
package torritec.animalsounds

import android.webkit.WebView
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import torritec.animalsounds.ui.SplashActivity

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun applicationInitializesAndSplashShowsImageAndPrivacyDialog() {
        // The application's static context must be the instance that Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), ApplicationConfig.getApplicationContextInstance())
        // Fabric writes a log line when it starts, so an empty log would mean it never started.
        assertTrue(ShadowLog.getLogsForTag("Fabric").isNotEmpty())

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val image = splash.findViewById<ImageView>(R.id.splashImage)
        waitFor { image.drawable != null }

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // viewsOf returns the WebViews in tree order, so the expected URLs follow the dialog's
        // layout.
        val urls = dialog.window!!.decorView.viewsOf(WebView::class.java).map { shadowOf(it).lastLoadedUrl }
        assertEquals(listOf("https://privacy-host.example/privacypolicy/app/getPrivacyDialogText.php",
                "https://privacy-host.example/privacypolicy/app/getPrivacyDialog2Text.php"), urls)
    }
}
