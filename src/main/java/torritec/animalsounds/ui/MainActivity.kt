/*
 * Home screen with two buttons that both open SoundsCategoriesActivity, passing 1 for animal
 * sounds and 2 for the sounds game. On creation it first tries to show a promotion dialog and then
 * wires the buttons. It shows a banner ad and, unlike the other screens, has no back button in the
 * toolbar.
 */
package torritec.animalsounds.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import com.cyletec.autopromo.AutoPromoBuilder
import com.cyletec.framework.ads.AdsHelper
import com.cyletec.framework.ui.BannerActivity
import torritec.animalsounds.Constants
import torritec.animalsounds.R

@SuppressLint("ParcelCreator")
class MainActivity : BannerActivity(){
    companion object {
        /**
         * Method that will generate the Intent to call this Activity
         *
         * @param context
         * @return
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }

    /**
     * Method that return the ad unit ids of the banner.
     *
     * @return
     */
    override fun getBannerUnitId(): Array<String> {
        return AdsHelper.getAdUnitId(this,Constants.MAIN_BANNER_ID, false)
    }

    override fun getChildDirectedBanner(): Boolean {
        return AdsHelper.isChildDirected(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A failure in the promo dialog is only logged, so the button setup below still runs.
        try {
            AutoPromoBuilder.showPromoDialog(this, supportFragmentManager, Constants.AUTOPROMO_DIALOG_COUNT)
        } catch (e : Exception) {
            Log.e("MainActivity", "Autopromo error", e)
        }

        // Animal Sounds Category Button
        val animalSoundsLayout = findViewById<Button>(R.id.animalSoundsLayout)
        // The number passed is the only thing that tells SoundsCategoriesActivity which of the two
        // entries was chosen.
        animalSoundsLayout.setOnClickListener { startActivity(SoundsCategoriesActivity.getCallingIntent(this, SoundsCategoriesActivity.ANIMAL_SOUNDS_TYPE)) }
        // Sounds Game Category Button
        val soundsGameLayout = findViewById<Button>(R.id.soundsGameLayout)
        soundsGameLayout.setOnClickListener { startActivity(SoundsCategoriesActivity.getCallingIntent(this, SoundsCategoriesActivity.SOUNDS_GAME_TYPE)) }
    }

    override fun getActivityLayoutResourceId(): Int {
        return R.layout.activity_main
    }

    override fun getScreenName(): String {
        return "MainScreen"
    }

    override fun hasBackToolbarButton(): Boolean {
        return false
    }

}
