/*
 * Plays one round of the sounds game from start to finish: the tutorial for the first category of
 * the JSON data, then the game, then the result screen. mediaPlayers() records every MediaPlayer
 * as it is created and gives each one a 100 ms sound, so a test can check which sound plays and
 * can see a player end. Pictures load in the background from the local API server, so each wait
 * for a drawable goes through waitFor.
 */
package torritec.animalsounds

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer.State.END
import org.robolectric.shadows.ShadowMediaPlayer.State.STARTED
import org.robolectric.shadows.ShadowTextToSpeech
import torritec.animalsounds.models.Category
import torritec.animalsounds.ui.GameResultActivity
import torritec.animalsounds.ui.MainActivity
import torritec.animalsounds.ui.SoundsGameActivity
import torritec.animalsounds.ui.SoundsGameTutorialActivity

@RunWith(RobolectricTestRunner::class)
class SoundsGameTest {

    @Test
    fun wrongAndRightAnswersMoveThroughTheSoundsToTheResult() {
        // start() does nothing when the server already runs, so tests can call it in any order.
        Api.start()
        val players = mediaPlayers()
        // This is the same category data that the app receives from the API.
        val farm = apiData("sounds_game.json", Array<Category>::class.java)[0]
        val tutorial = Robolectric.buildActivity(SoundsGameTutorialActivity::class.java,
                SoundsGameTutorialActivity.getCallingIntent(RuntimeEnvironment.getApplication(), farm)).setup().get()
        waitFor { tutorial.findViewById<ImageView>(R.id.tutorialImageView).drawable != null }
        tutorial.findViewById<View>(R.id.continueBt).performClick()

        // The game is built from the intent that the tutorial started, so it receives the category
        // chosen there.
        val game = Robolectric.buildActivity(SoundsGameActivity::class.java,
                shadowOf(tutorial).nextStartedActivity).setup().get()
        assertEquals(View.GONE, game.findViewById<View>(R.id.nextBt).visibility)
        assertEquals(View.GONE, game.findViewById<View>(R.id.previousBt).visibility)
        // When the game starts there is exactly one player, the question's sound, and the same
        // player is checked again on every round.
        val player = players.single()
        val question = game.findViewById<View>(R.id.questionImageView)
        val answers = listOf(R.id.answer0Layout, R.id.answer1Layout, R.id.answer2Layout).map { game.findViewById<View>(it) }
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The right answer for sound n is answers[n], and the wrong click takes the next layout,
        // wrapping around: for sound 2 the wrong click is answers[0] and the right one is
        // answers[2].
        for (sound in 0..2) {
            assertEquals(STARTED, player.state)
            assertEquals(listOf("Cow", "Pig", "Sheep"), answers.map { it.viewsOf(TextView::class.java).single().text.toString() })
            waitFor { answers.all { it.viewsOf(ImageView::class.java).single().drawable != null } }

            answers[(sound + 1) % 3].performClick()
            assertEquals(STARTED, players.last().state)
            // Each wrong click makes one new player and right clicks make none, so after round 0
            // there are 2 players, and after round 2 there are 4.
            assertEquals(sound + 2, players.size)
            assertTrue(answers.all { it.isEnabled })
            // The wrong answer's player is released when its sound ends.
            waitFor { players.last().state == END }

            // A right answer turns its layout green, swaps the question for the animal's picture,
            // hides the play button and speaks the answer's label.
            answers[sound].performClick()
            assertEquals(game.getColor(R.color.green_color), (answers[sound].background as ColorDrawable).color)
            assertEquals(View.INVISIBLE, question.visibility)
            assertEquals(View.GONE, game.findViewById<View>(R.id.playBt).visibility)
            assertEquals(View.VISIBLE, game.findViewById<View>(R.id.animalImageView).visibility)
            assertEquals(answers[sound].viewsOf(TextView::class.java).single().text.toString(), tts.lastSpokenText)

            // Ending the question's sound moves on to the next one and resets the highlight, and
            // after the third sound it opens the result screen.
            player.invokeCompletionListener()
            assertTrue(answers[sound].background !is ColorDrawable)
            assertEquals(View.VISIBLE, question.visibility)
        }
        assertEquals(GameResultActivity::class.java.name, shadowOf(game).nextStartedActivity.component!!.className)
    }

    @Test
    fun resultShowsItsPictureAndFinishReturnsToMain() {
        val result = Robolectric.buildActivity(GameResultActivity::class.java).setup().get()
        waitFor { result.findViewById<ImageView>(R.id.resultImageView).drawable != null }
        result.findViewById<View>(R.id.finishBt).performClick()
        val main = shadowOf(result).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // The flags must equal CLEAR_TOP exactly, so no other flag may be added.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.flags)
        assertTrue(result.isFinishing)
    }
}
