/*
 * Runs a guessing quiz over the sounds of one category, where each round plays the current sound
 * and shows three choices, each with a name string and a round picture loaded from the category's
 * URL. A tap on a choice goes to checkAnswer. On a match it reveals the animal, marks the choice
 * green and sets nextAfterReproduction before playing the sound again. On a miss it plays a fail
 * sound and keeps the choices open. reproductionFinished acts only while that flag is set: it
 * resets the choices, then either moves currentSound on and refills the round or, after the last
 * sound, opens the result screen.
 */
package torritec.animalsounds.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.cyletec.framework.ads.AdsHelper
import com.squareup.picasso.Picasso

import torritec.animalsounds.Constants
import torritec.animalsounds.R
import torritec.animalsounds.models.Category
import torritec.animalsounds.utils.ResourceUtils
import torritec.animalsounds.utils.transformations.CircleTransformation

@SuppressLint("ParcelCreator")
class SoundsGameActivity : SoundsBaseActivity() {

    /**
     * Set only by a correct answer, and cleared at the end of every reproductionFinished call, so
     * the end of any other playback (such as the one started by fillCurrentSound) never moves the
     * round on.
     */
    private var nextAfterReproduction: Boolean = false

    // ====================================================
    // SoundsBaseActivity Methods
    // ====================================================

    override fun onInit(status: Int) {
    }

    override fun getScreenName(): String {
        return "SoundsGameScreen"
    }

    protected override fun hasBackToolbarButton(): Boolean {
        return true
    }

    protected override fun getActivityLayoutResourceId(): Int {
        return R.layout.activity_sounds_game
    }

    override fun getChildDirectedBanner(): Boolean {
        return AdsHelper.isChildDirected(this)
    }

    override fun getBannerUnitId(): Array<String> {
        return AdsHelper.getAdUnitId(this, Constants.SOUNDS_GAME_BANNER_ID, false)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The quiz only moves forward through correct answers, so the manual next and previous
        // buttons are hidden.
        findViewById<ImageButton>(R.id.nextBt).visibility = View.GONE
        findViewById<ImageButton>(R.id.previousBt).visibility = View.GONE

        // Each handler reads the current sound at tap time, so it follows currentSound as the
        // rounds advance, and it checks the option at the same index as its layout.
        findViewById<LinearLayout>(R.id.answer0Layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val sound = category.sounds.get(currentSound)
                checkAnswer(sound.options[0], findViewById(R.id.answer0Layout))
            }
        })

        findViewById<LinearLayout>(R.id.answer1Layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val sound = category.sounds.get(currentSound)
                checkAnswer(sound.options[1], findViewById(R.id.answer1Layout))
            }
        })

        findViewById<LinearLayout>(R.id.answer2Layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val sound = category.sounds.get(currentSound)
                checkAnswer(sound.options[2], findViewById(R.id.answer2Layout))
            }
        })

        // Called after the listeners are set, so the first round is shown and its sound played
        // with working choices.
        fillCurrentSound()
    }

    // ====================================================
    // Class Methods
    // ====================================================

    private fun enableAnswers(enable: Boolean) {
        findViewById<LinearLayout>(R.id.answer0Layout).setEnabled(enable)
        findViewById<LinearLayout>(R.id.answer1Layout).setEnabled(enable)
        findViewById<LinearLayout>(R.id.answer2Layout).setEnabled(enable)
    }

    /**
     * A match is plain string equality between the option and the sound's name; for example, with
     * options ["cat", "dog", "cow"] and name "dog", only a tap on answer1Layout is a match.
     */
    private fun checkAnswer(answer: String, viewGroup: ViewGroup) {
        // Disabled first so no further tap is checked while the result plays out.
        enableAnswers(false)

        if (answer == category.sounds.get(currentSound).name) {
            findViewById<ImageView>(R.id.questionImageView).visibility = View.INVISIBLE
            findViewById<ImageButton>(R.id.playBt).visibility = View.GONE
            findViewById<ImageView>(R.id.animalImageView).visibility = View.VISIBLE
            // Set before the sound restarts, so the reproductionFinished call that follows this
            // playback sees it and advances.
            nextAfterReproduction = true
            restartPlayer()
            textToSpeech()
            viewGroup.setBackgroundResource(R.color.green_color)
        } else {
            // Turned back on at once, so the player can try another choice.
            enableAnswers(true)
            // Each wrong answer makes its own player, released once its sound ends.
            val failPlayer = MediaPlayer.create(applicationContext, R.raw.fail)
            failPlayer.setOnCompletionListener { it.release() }
            failPlayer.start()
        }
    }

    // ====================================================
    // Other Methods
    // ====================================================

    override fun fillCurrentSound() {
        super.fillCurrentSound()
        val sound = category.sounds.get(currentSound)

        // The animal picture stays hidden until a correct answer reveals it.
        findViewById<ImageView>(R.id.animalImageView).visibility = View.GONE

        // Choices are filled and enabled only when there are at least three options; with fewer,
        // the choice views keep whatever the previous round left in them.
        if (sound.options.size >= 3) {
            enableAnswers(true)

            // Each option string serves twice: as the name of a string resource looked up through
            // ResourceUtils, and as the image file name, so option "dog" loads categoryUrl +
            // "dog.jpg".
            findViewById<TextView>(R.id.answer0TextView).setText(ResourceUtils.getResId(sound.options[0],
                    R.string::class.java))
            Picasso.with(this).load(category.categoryUrl + sound.options[0] + ".jpg").transform(CircleTransformation()).into(findViewById<ImageView>(R.id.answer0ImageView))

            findViewById<TextView>(R.id.answer1TextView).setText(ResourceUtils.getResId(sound.options[1],
                    R.string::class.java))
            Picasso.with(this).load(category.categoryUrl + sound.options[1] + ".jpg").transform(CircleTransformation()).into(findViewById<ImageView>(R.id.answer1ImageView))

            findViewById<TextView>(R.id.answer2TextView).setText(ResourceUtils.getResId(sound.options[2],
                    R.string::class.java))
            Picasso.with(this).load(category.categoryUrl + sound.options[2] + ".jpg").transform(CircleTransformation()).into(findViewById<ImageView>(R.id.answer2ImageView))
        }

        // Plays the round's sound only after its choices are in place.
        playMp3()
    }

    /**
     * Does nothing but clear the flag unless the playback that just ended followed a correct
     * answer.
     */
    protected override fun reproductionFinished() {
        if (nextAfterReproduction) {
            // Resolves the theme's selectableItemBackground to a resource id, with 0 if it is
            // missing, so all three choices lose the green mark.
            val attrs = intArrayOf(R.attr.selectableItemBackground)
            val typedArray = obtainStyledAttributes(attrs)
            val backgroundResource = typedArray.getResourceId(0, 0)

            findViewById<LinearLayout>(R.id.answer0Layout).setBackgroundResource(
                    backgroundResource)
            findViewById<LinearLayout>(R.id.answer1Layout).setBackgroundResource(
                    backgroundResource)
            findViewById<LinearLayout>(R.id.answer2Layout).setBackgroundResource(
                    backgroundResource)

            // The typed array is recycled once its value has been read, as the Android API
            // requires.
            typedArray.recycle()

            findViewById<ImageView>(R.id.questionImageView).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.playBt).visibility = View.VISIBLE

            // With 5 sounds, indices 0 to 3 move on to the next round; at index 4 the result
            // screen opens.
            if (currentSound < category.sounds.size - 1) {
                currentSound++
                fillCurrentSound()
            } else {
                // The choices respond again if the user comes back to this screen from the result
                // screen.
                enableAnswers(true)
                startActivity(GameResultActivity.getCallingIntent(this))
            }
        }

        // Cleared on every call, including right after an advance, so each correct answer moves
        // the quiz on only once.
        nextAfterReproduction = false
    }

    companion object {

        /**
         * The key has the same value as SoundsGameTutorialActivity.CATEGORY_KEY.
         */
        fun getCallingIntent(context: Context, category: Category): Intent {
            val intent = Intent(context, SoundsGameActivity::class.java)
            // The category is the only data handed to the game screen.
            intent.putExtra(CATEGORY_KEY, category)
            return intent
        }
    }
}
