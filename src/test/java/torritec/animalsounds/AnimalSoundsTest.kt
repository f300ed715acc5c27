/*
 * Robolectric tests that build real activities and check them through shadows. They cover the
 * animal sounds screen speaking, playing and walking within bounds, the once-only rate prompt
 * opening the store page, and the banner trying networks only while ads are on.
 */
package torritec.animalsounds

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import com.cyletec.framework.ads.AdsHelper
import com.cyletec.framework.ads.models.AdParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import torritec.animalsounds.models.Category
import torritec.animalsounds.ui.AnimalSoundsActivity
import torritec.animalsounds.ui.GameResultActivity
import torritec.animalsounds.ui.MainActivity

@RunWith(RobolectricTestRunner::class)
class AnimalSoundsTest {

    @Test
    fun speaksPlaysAndWalksTheSoundsWithinBoundsAskingForARatingAtTheLast() {
        Api.start()
        val players = mediaPlayers()
        // First category of sounds.json; the assertions below expect Farm with Cow, Pig and Sheep.
        val farm = apiData("sounds.json", Array<Category>::class.java)[0]
        val activity = Robolectric.buildActivity(AnimalSoundsActivity::class.java,
                AnimalSoundsActivity.getCallingIntent(RuntimeEnvironment.getApplication(), farm)).setup().get()
        assertEquals("Farm", activity.title)
        val name = activity.findViewById<Button>(R.id.textToSpeechBt)
        val previous = activity.findViewById<ImageButton>(R.id.previousBt)
        val next = activity.findViewById<ImageButton>(R.id.nextBt)
        assertEquals("Cow", name.text.toString())
        assertFalse(previous.isEnabled)
        waitFor { activity.findViewById<ImageView>(R.id.animalImageView).drawable != null }

        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The init and utterance-done callbacks are fired by hand; after the spoken name is done,
        // the single media player is started.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        tts.utteranceProgressListener.onDone("Cow")
        assertEquals(ShadowMediaPlayer.State.STARTED, players.single().state)

        next.performClick()
        next.performClick()
        assertEquals("Sheep", name.text.toString())
        // Next turns off at the last animal, which is also where the rate prompt appears.
        assertFalse(next.isEnabled)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        previous.performClick()
        previous.performClick()
        assertFalse(previous.isEnabled)
        assertTrue(next.isEnabled)
        name.performClick()
        // The last five entries are the moves Pig, Sheep, Pig and Cow, then the click on the name,
        // Cow.
        assertEquals(listOf("Cow", "Cow", "Pig", "Sheep", "Pig", "Cow", "Cow"), tts.spokenTextList)

        assertTrue(activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        // BannerActivity's back-arrow handling finishes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rateDialogAsksOnceAndRatingOpensTheStorePage() {
        val result = Robolectric.buildActivity(GameResultActivity::class.java).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work posted by the click so that the started activity is recorded.
        shadowOf(Looper.getMainLooper()).idle()
        val store = shadowOf(result).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=torritec.animalsounds", store.dataString)

        val shown = ShadowDialog.getShownDialogs().size
        // A second screen shows no new dialog, since the asked flag persisted in preferences.
        Robolectric.buildActivity(GameResultActivity::class.java).setup()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun bannerTriesTheNetworksInOrderOnlyWhileAdsAreOn() {
        // Log lines beginning with "No ad for", one for each banner network tried without an ad.
        val noAd = { ShadowLog.getLogs().map { it.msg }.filter { it.startsWith("No ad for") } }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // With no saved parameters, AdsHelper returns AdParams with showAds false, so showBanner
        // stops before any try.
        assertTrue(noAd().isEmpty())

        AdsHelper.saveAdsParams(RuntimeEnvironment.getApplication(), apiData("android_ads.json", AdParams::class.java))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Facebook is tried before AdMob, following the network order in the saved parameters.
        assertEquals(listOf("No ad for standin-facebook-mainBannerId, child-directed true",
                "No ad for standin-admob-mainBannerId, child-directed true"), noAd())
        // Each failed banner removed its own view, so the layout ends empty.
        assertEquals(0, main.findViewById<android.view.ViewGroup>(R.id.bannerLayout).childCount)
    }
}
