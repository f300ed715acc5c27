package torritec.animalsounds

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import api.SoundsApiServer
import com.google.gson.Gson
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The API stand-in, started once for all tests; stop() and start() let a test see it fail.
 */
object Api {
    private var server: SoundsApiServer? = null

    fun start() {
        if (server == null) server = SoundsApiServer().start()
    }

    fun stop() {
        server?.stop()
        server = null
    }
}

/**
 * Runs the main looper and the clock until condition holds, while interactors and Picasso work in the background.
 */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "Timed out" }
        Thread.sleep(20)
        // Moving the clock on lets Picasso's delayed batches on its own looper run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
}

/**
 * The views of type T in the tree below root.
 */
fun <T : View> View.viewsOf(type: Class<T>): List<T> {
    val own = if (type.isInstance(this)) listOf(type.cast(this)) else emptyList()
    return if (this !is ViewGroup) own else own + (0 until childCount).flatMap { getChildAt(it).viewsOf(type) }
}

/**
 * A data file of the API stand-in, read as the app's Retrofit converter reads it.
 */
fun <T> apiData(file: String, type: Class<T>): T {
    return Gson().fromJson(File("stubs/api/apps/animalsounds/$file").readText(), type)
}

/**
 * Lets every MediaPlayer play a 100 ms sound; the list fills with the players in the order they are made.
 */
fun mediaPlayers(): List<ShadowMediaPlayer> {
    val players = mutableListOf<ShadowMediaPlayer>()
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
    ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }
    return players
}
