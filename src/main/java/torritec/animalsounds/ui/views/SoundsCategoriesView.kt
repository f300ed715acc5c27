/*
 * Calls a categories screen offers: UI setup, loading spinner, category list, error by string
 * resource, context.
 */
package torritec.animalsounds.ui.views

import android.content.Context
import torritec.animalsounds.models.Category

interface SoundsCategoriesView {
    fun initUi()
    fun showLoading()
    fun hideLoading()
    fun showCategories(categories: List<Category>)
    fun showError(errorResourceId: Int)
    fun getViewContext(): Context
}
