/*
 * Shows an intro screen before the sound game for one category. It reads that category from its
 * launch intent, shows a round image, and its continue button starts SoundsGameActivity with the
 * same category. getCallingIntent and onCreate share CATEGORY_KEY, so the category a caller puts
 * in is the one read back here.
 */
package torritec.animalsounds.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView

import com.cyletec.framework.ads.AdsHelper
import com.cyletec.framework.ui.BannerActivity
import com.squareup.picasso.Picasso

import torritec.animalsounds.Constants
import torritec.animalsounds.R
import torritec.animalsounds.models.Category
import torritec.animalsounds.utils.transformations.CircleTransformation

@SuppressLint("ParcelCreator")
class SoundsGameTutorialActivity : BannerActivity() {

    /**
     * Set in onCreate from the intent; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var category: Category

    // ====================================================
    // BannerActivity Methods
    // ====================================================

    override fun getScreenName(): String {
        return "SoundsGameTutorialScreen"
    }

    protected override fun hasBackToolbarButton(): Boolean {
        return true
    }

    protected override fun getActivityLayoutResourceId(): Int {
        return R.layout.activity_sounds_game_tutorial
    }

    override fun getChildDirectedBanner(): Boolean {
        return AdsHelper.isChildDirected(this)
    }

    override fun getBannerUnitId(): Array<String> {
        return AdsHelper.getAdUnitId(this, Constants.GAME_TUTORIAL_BANNER_ID, false)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The activity expects to be launched by getCallingIntent, or by any intent that carries a
        // Category under CATEGORY_KEY.
        category = intent.getParcelableExtra(CATEGORY_KEY)

        // Picasso loads the bundled drawable and crops it to a circle before showing it.
        Picasso.with(this).load(R.drawable.result_image).transform(CircleTransformation()).into(findViewById<ImageView>(R.id.tutorialImageView))

        findViewById<Button>(R.id.continueBt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // This screen does not finish, so it stays on the back stack beneath the game, and
                // the same category is passed on.
                startActivity(SoundsGameActivity.getCallingIntent(
                        this@SoundsGameTutorialActivity, category))
            }
        })
    }

    companion object {

        /**
         * Has the same value as SoundsBaseActivity.CATEGORY_KEY, which SoundsGameActivity uses.
         */
        const val CATEGORY_KEY = "category_key"

        fun getCallingIntent(context: Context, category: Category): Intent {
            val intent = Intent(context, SoundsGameTutorialActivity::class.java)
            intent.putExtra(CATEGORY_KEY, category)
            return intent
        }
    }
}
