/*
 * Opens the manifest's launcher activity by resolving it through the package manager rather than
 * naming a class. It waits for the splash picture, prints the activity's window, prints the
 * privacy dialog's window, accepts the policy and prints the activity again once enter is enabled.
 * show() walks each view tree with viewsOf, parents before their children.
 */
package torritec.animalsounds

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The README's start command (not one of the tests): starts the API stand-in, then the manifest's
 * launcher activity under Robolectric, and prints what its screen shows before and after the
 * privacy policy is accepted.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        Api.start()
        val application = RuntimeEnvironment.getApplication()
        // The !! throws if the manifest declares no launcher activity.
        val launcher = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launcher.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(activityClass, launcher).setup().get()
        val image = activity.findViewById<ImageView>(R.id.splashImage)
        waitFor { image.drawable != null }
        show(activity.javaClass.simpleName + " \"" + activity.title + "\"", activity.window.decorView)

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        show("Privacy dialog", dialog.window!!.decorView)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { activity.findViewById<View>(R.id.enterBt).isEnabled }
        show(activity.javaClass.simpleName + " after the privacy policy was accepted", activity.window.decorView)
    }

    private fun show(title: String, root: View) {
        println("== $title")
        // isShown also rejects views that sit under a hidden ancestor, so only what the screen
        // shows is printed.
        for (view in root.viewsOf(View::class.java).filter { it.isShown }) {
            // Buttons are TextViews, so they print their text and are marked when disabled, and
            // views of any other kind are skipped.
            when (view) {
                is TextView -> if (view.text.isNotEmpty()) println(view.javaClass.simpleName +
                        " \"" + view.text + "\"" + if (view.isEnabled) "" else " (disabled)")
                is ImageView -> println("ImageView " + if (view.drawable == null) "(empty)" else
                    "${view.drawable.intrinsicWidth}x${view.drawable.intrinsicHeight} picture")
                is WebView -> println("WebView " + shadowOf(view).lastLoadedUrl)
            }
        }
    }
}
