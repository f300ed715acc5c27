/*
 * Shows one category's sounds and speaks the current sound's name aloud, building on
 * SoundsBaseActivity, which supplies category and currentSound. A Category comes in as a
 * Parcelable extra, and onCreate sets the title and the speak button. Each time the current sound
 * is refilled, the button label changes and the name is spoken again. Speech also fires once the
 * TextToSpeech engine reports successful setup.
 */
package torritec.animalsounds.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.widget.Button
import com.cyletec.framework.ads.AdsHelper
import torritec.animalsounds.Constants
import torritec.animalsounds.R
import torritec.animalsounds.models.Category
import torritec.animalsounds.utils.ResourceUtils
import android.content.Context

/**
 * The activity in charge of show the animals and play their sounds
 */
@SuppressLint("ParcelCreator")
class AnimalSoundsActivity : SoundsBaseActivity() {

    companion object {
        /**
         * Method that will generate the Intent to call this Activity
         *
         * @param context
         * @return
         */
        fun getCallingIntent(context: Context, category: Category): Intent {
            val intent = Intent(context, AnimalSoundsActivity::class.java)
            // Category is Parcelable, so the whole object, its sounds included, travels in the
            // extra under this key.
            intent.putExtra(CATEGORY_KEY, category)
            return intent
        }

    }

    /**
     * Method that return the ad unit ids of the banner.
     *
     * @return
     */
    override fun getBannerUnitId(): Array<String> {
        return AdsHelper.getAdUnitId(this, Constants.ANIMAL_SOUNDS_BANNER_ID, false)
    }

    override fun getChildDirectedBanner(): Boolean {
        return AdsHelper.isChildDirected(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ResourceUtils maps the category's title text to a string resource id, which setTitle
        // then shows.
        setTitle(ResourceUtils.getResId(category.title, R.string::class.java))

        val textToSpeechBt = findViewById<Button>(R.id.textToSpeechBt)
        textToSpeechBt.setOnClickListener { textToSpeech() }

        fillCurrentSound()
    }

    /**
     * Runs when the speech engine finishes setting up. Only on SUCCESS is the name spoken, so the
     * current sound is also announced once the engine can be used.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech()
        }
    }

    override fun reproductionFinished() {

    }

    /**
     * Method that fill the UI elements with the current sound
     */
    override fun fillCurrentSound() {
        super.fillCurrentSound()

        // currentSound indexes category.sounds, so it must stay within the list's range or this
        // lookup throws.
        val sound = category.sounds[currentSound]

        val textToSpeechBt = findViewById<Button>(R.id.textToSpeechBt)
        textToSpeechBt.setText(ResourceUtils.getResId(sound.name, R.string::class.java))

        // Because speaking happens here, every change of the current sound announces the new name.
        textToSpeech()

    }

    override fun getActivityLayoutResourceId(): Int {
        return R.layout.activity_animal_sounds
    }

    override fun getScreenName(): String {
        return "AnimalSoundsScreen"
    }

    override fun hasBackToolbarButton(): Boolean {
        return true
    }
}
