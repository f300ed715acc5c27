/*
 * End-of-game screen that shows a circular result image, may ask for a rating, and returns to the
 * main menu after an optional interstitial ad. The finish button only calls showInterstitial. The
 * move home happens in showNextScreen, which clears the screens above MainActivity and closes this
 * one. Ad unit ids, child-directed flags and whether the interstitial is on are all read through
 * AdsHelper by key.
 */
package torritec.animalsounds.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import com.cyletec.framework.ads.AdsHelper
import com.cyletec.framework.ui.InterstitialBannerActivity
import com.squareup.picasso.Picasso
import torritec.animalsounds.Constants
import torritec.animalsounds.R
import torritec.animalsounds.utils.transformations.CircleTransformation

@SuppressLint("ParcelCreator")
class GameResultActivity : InterstitialBannerActivity() {

    companion object {
        /**
         * Method that will generate the Intent to call this Activity
         *
         * @param context
         * @return
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, GameResultActivity::class.java)
        }

    }

    /**
     * Method that return the ad unit ids of the banner.
     *
     * @return
     */
    override fun getBannerUnitId(): Array<String> {
        return AdsHelper.getAdUnitId(this, Constants.GAME_RESULT_BANNER_ID, false)
    }

    override fun getChildDirectedBanner(): Boolean {
        return AdsHelper.isChildDirected(this)
    }

    override fun getChildDirectedInterstitial(): Boolean {
        return AdsHelper.isChildDirected(this)
    }

    override fun getInterstitialUnitId(): Array<String> {
        return AdsHelper.getAdUnitId(this, Constants.GAME_RESULT_INTERSTITIAL_ID, false)
    }

    /**
     * Whether this screen's interstitial is active comes from AdsHelper under its own key,
     * separate from the ad unit id lookups.
     */
    override fun isInterstitialActivated(): Boolean {
        return AdsHelper.showInterstitial(this, Constants.SHOW_GAME_RESULT_INTERSTITIAL)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val finishBt = findViewById<Button>(R.id.finishBt)
        finishBt.setOnClickListener { showInterstitial() }

        // Picasso loads the bundled drawable, crops it to a circle with CircleTransformation and
        // places it in resultImageView.
        Picasso.with(this)
                .load(R.drawable.result_image)
                .transform(CircleTransformation())
                .into(findViewById<ImageView>(R.id.resultImageView))

        showRateDialogIfNeeded()
    }

    override fun showNextScreen() {
        val mainIntent = MainActivity.getCallingIntent(this)
        // Remove the activities above the main screen from the stack
        mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Launch the Activity
        startActivity(mainIntent)
        // finish makes sure this screen closes even when there is no MainActivity below it to
        // clear back to.
        finish()
    }

    override fun getActivityLayoutResourceId(): Int {
        return R.layout.activity_game_result
    }

    override fun getScreenName(): String {
        return "GameResultScreen"
    }

    override fun hasBackToolbarButton(): Boolean {
        return true
    }

}
