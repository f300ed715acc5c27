/*
 * Robolectric tests of category browsing. MainActivity opens SoundsCategoriesActivity for each
 * type; a loaded list shows its rows, refreshes into a new adapter and opens the right screen for
 * its type and interstitial flag. A failed load stops the spinner and shows an error snackbar.
 */
package torritec.animalsounds

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyletec.framework.ads.AdsHelper
import com.cyletec.framework.ads.models.AdParams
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
import torritec.animalsounds.models.Category
import torritec.animalsounds.ui.AnimalSoundsActivity
import torritec.animalsounds.ui.MainActivity
import torritec.animalsounds.ui.SoundsBaseActivity
import torritec.animalsounds.ui.SoundsCategoriesActivity
import torritec.animalsounds.ui.SoundsGameTutorialActivity

@RunWith(RobolectricTestRunner::class)
class CategoriesTest {

    /**
     * Builds and runs the categories screen for a type through its calling intent.
     */
    private fun categories(type: Int): SoundsCategoriesActivity {
        val intent = SoundsCategoriesActivity.getCallingIntent(RuntimeEnvironment.getApplication(), type)
        return Robolectric.buildActivity(SoundsCategoriesActivity::class.java, intent).setup().get()
    }

    private fun clickRow(activity: SoundsCategoriesActivity, position: Int): Intent {
        val list = activity.findViewById<RecyclerView>(R.id.categoriesRV)
        // The tests expect two categories, so this wait also means the list has loaded.
        waitFor { list.childCount == 2 }
        list.getChildAt(position).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // nextStartedActivity takes the intent off the queue, so each call returns a newly started
        // screen.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun mainMenuOpensBothCategoryTypesWithoutBackArrow() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home-as-up flag is off on the main menu.
        assertEquals(0, main.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP)
        for ((button, type) in listOf(R.id.animalSoundsLayout to 1, R.id.soundsGameLayout to 2)) {
            main.findViewById<View>(button).performClick()
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(SoundsCategoriesActivity::class.java.name, intent.component!!.className)
            // The animal sounds button sends type 1 and the game button type 2; the default 0
            // makes a missing extra fail the check.
            assertEquals(type, intent.getIntExtra(SoundsCategoriesActivity.CATEGORIES_TYPE_KEY, 0))
        }
    }

    @Test
    fun categoriesLoadRefreshAndOpenTheirScreens() {
        Api.start()
        val sounds = categories(SoundsCategoriesActivity.ANIMAL_SOUNDS_TYPE)
        val refresh = sounds.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        val list = sounds.findViewById<RecyclerView>(R.id.categoriesRV)
        waitFor { list.childCount == 2 }
        assertFalse(refresh.isRefreshing)
        val row = list.getChildAt(1)
        assertEquals("Jungle", row.findViewById<TextView>(R.id.categoryName).text.toString())
        waitFor { row.findViewById<ImageView>(R.id.categoryImage).drawable != null }
        row.performLongClick()
        assertNull(shadowOf(sounds).nextStartedActivity)

        // Pulling to refresh shows the spinner while it loads again, then replaces the list.
        val adapter = list.adapter
        sounds.onRefresh()
        assertTrue(refresh.isRefreshing)
        // A new adapter instance is how the test knows the reloaded list replaced the old one.
        waitFor { list.adapter !== adapter && !refresh.isRefreshing }

        // With the category interstitial off, a click opens the animal sounds at once.
        val animalSounds = clickRow(sounds, 1)
        assertEquals(AnimalSoundsActivity::class.java.name, animalSounds.component!!.className)
        // The extra carries the category itself; its title field is jungle, while the row displays
        // Jungle.
        assertEquals("jungle", animalSounds.getParcelableExtra<Category>(SoundsBaseActivity.CATEGORY_KEY)!!.title)

        // With it on, the game's categories open the tutorial once both ad networks have failed.
        AdsHelper.saveAdsParams(sounds, AdParams(adsNetwork = listOf(2, 1), showAds = true,
                interstitials = mapOf(Constants.SHOW_CATEGORY_INTERSTITIAL to true)))
        // Networks [2, 1] mean Facebook first, then AdMob. The params hold no unit id maps, so
        // AdsHelper.getAdUnitId gives an empty id for both, and the saved flag holds for this
        // newly built screen.
        val tutorial = clickRow(categories(SoundsCategoriesActivity.SOUNDS_GAME_TYPE), 0)
        assertEquals(SoundsGameTutorialActivity::class.java.name, tutorial.component!!.className)
        assertEquals("farm", tutorial.getParcelableExtra<Category>(SoundsBaseActivity.CATEGORY_KEY)!!.title)
    }

    @Test
    fun failedLoadStopsTheSpinnerAndShowsTheError() {
        // With the API stopped the request cannot succeed, so the interactor ends in onError.
        Api.stop()
        try {
            val activity = categories(SoundsCategoriesActivity.ANIMAL_SOUNDS_TYPE)
            waitFor { !activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing }
            // The text view inside the Material snackbar.
            val snackbar = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            assertEquals(activity.getString(R.string.error), snackbar.text.toString())
        } finally {
            // Restarted even when an assertion fails, so later tests find it running.
            Api.start()
        }
    }
}
