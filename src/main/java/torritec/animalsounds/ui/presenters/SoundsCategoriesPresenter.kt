/*
 * Presenter that asks the view to build its UI once attached. On request it shows loading, fetches
 * sound categories through the interactor, and hides loading before showing either the list or an
 * error string.
 */
package torritec.animalsounds.ui.presenters

import com.cyletec.framework.ui.presenters.BasePresenter
import torritec.animalsounds.R
import torritec.animalsounds.interactors.interfaces.GetSoundsInteractor
import torritec.animalsounds.models.Category
import torritec.animalsounds.ui.views.SoundsCategoriesView

class SoundsCategoriesPresenter
    (private val getSoundsInteractor: GetSoundsInteractor) : BasePresenter<SoundsCategoriesView>() {

    override fun onViewAttached() {
        if (getView() != null) {
            getView()!!.initUi()
        }
    }

    fun getSoundCategories() {
        if (getView() != null) getView()!!.showLoading()
        // getView() is checked again in each callback because it can return null by the time the
        // interactor reports back.
        getSoundsInteractor.execute(callbacks = object : GetSoundsInteractor.Callbacks {
            override fun onComplete(categories: List<Category>) {
                if (getView() != null) getView()!!.hideLoading()
                if (getView() != null) getView()!!.showCategories(categories)
            }

            override fun onError() {
                if (getView() != null) getView()!!.hideLoading()
                if (getView() != null) getView()!!.showError(R.string.error)
            }
        })
    }
}
