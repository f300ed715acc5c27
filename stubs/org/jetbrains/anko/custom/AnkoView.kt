/*
 * Stand-in for Anko's ankoView: creates the view with the theme, runs the init block and adds the
 * view to this ViewGroup.
 */
package org.jetbrains.anko.custom

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.view.ContextThemeWrapper

inline fun <T : View> ViewManager.ankoView(factory: (ctx: Context) -> T, theme: Int, init: T.() -> Unit): T {
    val parent = this as ViewGroup
    val view = factory(if (theme == 0) parent.context else ContextThemeWrapper(parent.context, theme))
    view.init()
    parent.addView(view)
    return view
}
