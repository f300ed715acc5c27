/*
 * Anko DSL builders that add an AutofitRecyclerView to a view manager, with an optional theme and
 * configuration block.
 */
package torritec.animalsounds.ui.customviews

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

fun ViewManager.autoFitRecycler(theme: Int = 0): AutofitRecyclerView {
    return ankoView({ AutofitRecyclerView(it) }, theme) {}
}

inline fun ViewManager.autoFitRecycler(theme: Int = 0, init: AutofitRecyclerView.() -> Unit): AutofitRecyclerView {
    return ankoView({ AutofitRecyclerView(it) }, theme, init)
}
