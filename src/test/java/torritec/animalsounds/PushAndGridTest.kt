/*
 * Covers two unrelated pieces: the messaging service's log lines, and the span count and factory
 * of AutofitRecyclerView. The grids are measured with exact specs, so the span count comes only
 * from the width and the column width.
 */
package torritec.animalsounds

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import torritec.animalsounds.fcm.MyFirebaseMessagingService
import torritec.animalsounds.ui.customviews.AutofitRecyclerView
import torritec.animalsounds.ui.customviews.autoFitRecycler

@RunWith(RobolectricTestRunner::class)
class PushAndGridTest {

    @Test
    fun serviceLogsTheTokenAndAMessageWhoseNotificationHasNoBody() {
        val service = MyFirebaseMessagingService()
        service.onNewToken("token-1")
        // The message is built from the same Bundle keys that the Firebase library reads, so no
        // device or server is involved.
        val message = Bundle()
        message.putString("from", "sender-1")
        message.putString("animal", "cow")
        message.putString("gcm.n.e", "1")
        message.putString("gcm.n.title", "New sounds")
        service.onMessageReceived(RemoteMessage(message))
        // The expected lines show that only "animal" is counted as data, and that the notification
        // exists but has no body.
        assertEquals(listOf("Refreshed token: token-1", "From: sender-1", "Message data payload: {animal=cow}",
                "Message Notification Body: null"),
                ShadowLog.getLogsForTag(MyFirebaseMessagingService.TAG).map { it.msg })
    }

    @Test
    fun spanCountIsTheWidthOverTheColumnWidthFromXml() {
        val context = RuntimeEnvironment.getApplication()
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.columnWidth, "100px").build()
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        // A column width of 100 px gives 350 / 100 = 3 spans after integer division, while a grid
        // built without attributes falls back to 1.
        for ((grid, spans) in listOf(AutofitRecyclerView(context, attrs) to 3, AutofitRecyclerView(context) to 1)) {
            grid.measure(exactly(350), exactly(200))
            assertEquals(spans, (grid.layoutManager as GridLayoutManager).spanCount)
        }
        val narrow = AutofitRecyclerView(context, attrs)
        // 350 / 500 would give 0, but the assertion shows the count is held at 1 or more.
        narrow.setColumnWidth(500)
        narrow.measure(exactly(350), exactly(200))
        assertEquals(1, (narrow.layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun ankoFactoryAddsAThemedGridAndRunsItsInit() {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // The theme makes the factory wrap the parent's context, and setColumnWidth runs as init
        // before the grid is added as the parent's first child.
        val grid = parent.autoFitRecycler(R.style.AppTheme) { setColumnWidth(120) }
        assertSame(grid, parent.getChildAt(0))
        assertEquals(120, grid.getColumnWidth())
        assertTrue(grid.context is ContextThemeWrapper)
    }
}
