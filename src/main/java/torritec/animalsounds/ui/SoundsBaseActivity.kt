/*
 * Runs a screen that steps through the sounds of one category read from the launching intent. It
 * shows each sound's image, loads its audio into a single shared MediaPlayer, and can speak the
 * sound's name with TextToSpeech before playing it. The index currentSound links the next/previous
 * buttons, fillCurrentSound, textToSpeech and playMp3. fillCurrentSound must prepare the player
 * before playMp3 can start it. When speech finishes, speechListener calls playMp3, and when
 * playback completes the subclass's reproductionFinished runs.
 */
package torritec.animalsounds.ui

import android.annotation.SuppressLint
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView

import com.cyletec.framework.ui.BannerActivity
import com.squareup.picasso.Picasso

import java.util.Locale

import torritec.animalsounds.R
import torritec.animalsounds.models.Category
import torritec.animalsounds.models.Sound
import torritec.animalsounds.utils.ResourceUtils

@SuppressLint("ParcelCreator")
abstract class SoundsBaseActivity : BannerActivity(), TextToSpeech.OnInitListener {
    /**
     * Set in onCreate from the CATEGORY_KEY extra, so any earlier read throws.
     */
    protected lateinit var category: Category
    /**
     * Index into category.sounds; for example, with three sounds two taps on next move it 0→1→2,
     * and the second tap disables next because 2 >= 3 - 1.
     */
    protected var currentSound: Int = 0
    private lateinit var tts: TextToSpeech
    /**
     * Reused for every sound: fillCurrentSound resets and reloads it, and onDestroy releases it.
     */
    private val mediaPlayer = MediaPlayer()

    /**
     * Invoked by the completion listener set in fillCurrentSound once a sound has played to its
     * end.
     */
    protected abstract fun reproductionFinished()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        category = intent.getParcelableExtra(CATEGORY_KEY)
        setTitle(ResourceUtils.getResId(category.title, R.string::class.java))

        // The activity is both the context and the OnInitListener that receives the engine's init
        // result.
        tts = TextToSpeech(this, this)
        tts.language = Locale.getDefault()
        // Makes the end of each spoken name trigger playback of the sound.
        tts.setOnUtteranceProgressListener(speechListener)

        val previousBt = findViewById<ImageButton>(R.id.previousBt)
        // Disabled at first because currentSound starts at 0 and there is nothing before it.
        previousBt.isEnabled = false

        val nextBt = findViewById<ImageButton>(R.id.nextBt)
        nextBt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                currentSound++
                if (currentSound >= category.sounds.size - 1) {
                    nextBt.isEnabled = false
                    // Reaching the last sound also calls showRateDialogIfNeeded.
                    showRateDialogIfNeeded()
                }
                // Any forward step leaves a sound behind, so previous becomes usable.
                previousBt.isEnabled = true
                fillCurrentSound()
            }
        })


        previousBt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                currentSound--
                if (currentSound <= 0) {
                    previousBt.isEnabled = false
                }
                nextBt.isEnabled = true
                fillCurrentSound()
            }
        })

        val playBt = findViewById<ImageButton>(R.id.playBt)
        playBt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                playMp3()
            }
        })

    }

    val speechListener: UtteranceProgressListener = object : UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) {
            //utteranceId come from the speak function
        }

        override fun onDone(utteranceId: String?) {
            // Chains speech to audio so the name is heard first and then the sound.
            playMp3()
        }

        override fun onError(utteranceId: String?) {
            //utteranceId come from the speak function
        }
    }

    /**
     * Releases the speech engine and the player before the base teardown; after release the player
     * cannot be used again.
     */
    override fun onDestroy() {
        tts.stop()
        tts.shutdown()
        mediaPlayer.stop()
        mediaPlayer.release()

        super.onDestroy()
    }

    /**
     * Looks up the current sound's name as a string resource and queues it with QUEUE_ADD, so it
     * plays after any speech already pending. On Lollipop and later the name also serves as the
     * utterance id passed to speechListener.
     */
    protected fun textToSpeech() {
        val sound = category.sounds.get(currentSound)
        val soundName = getString(ResourceUtils.getResId(sound.name, R.string::class.java))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(soundName, TextToSpeech.QUEUE_ADD, null, soundName)
        } else {
            tts.speak(soundName, TextToSpeech.QUEUE_ADD, null)
        }
    }

    /**
     * Picasso loads the image asynchronously. The audio is prepared synchronously, and any failure
     * is printed and swallowed, which leaves the player unprepared.
     */
    open fun fillCurrentSound() {
        val sound = category.sounds.get(currentSound)
        Picasso.with(this)
                .load(sound.imageUrl)
                .into(findViewById<ImageView>(R.id.animalImageView))
        try {
            // Returns the player to idle so a new data source can be set even if one was loaded
            // before.
            mediaPlayer.reset()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.setAudioAttributes(
                        AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build())
            } else {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
            }
            // Re-registered on each fill; the listener calls reproductionFinished.
            mediaPlayer.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                override fun onCompletion(mediaPlayer: MediaPlayer?) {
                    reproductionFinished()
                }
            })

            mediaPlayer.setDataSource(sound.soundUrl)
            // Blocks until the source is ready, so that start can play it.
            mediaPlayer.prepare()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    protected fun playMp3() {
        try {
            // A sound that is still playing is rewound first, so every tap plays from the start.
            restartPlayer()
            mediaPlayer.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun restartPlayer() {
        // Acts only while playing: it pauses and seeks to 0, and the following start resumes from
        // the beginning.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            mediaPlayer.seekTo(0)
        }
    }

    companion object {
        const val CATEGORY_KEY = "category_key"
    }
}
