/*
 * Splash screen calls: UI setup, ad parameters loaded, errors, context.
 */
package torritec.animalsounds.ui.views

import android.content.Context

interface SplashView {
    fun initUi()
    fun admobParamsLoaded()
    fun showError(errorResourceId: Int)
    fun getViewContext(): Context
}
