/*
 * Presenter for the splash view: once attached it asks the view to set up its UI. getAdmobParams
 * fetches ad parameters, saves them using the view's context, then tells the view the load
 * finished.
 */
package torritec.animalsounds.ui.presenters

import com.cyletec.framework.ads.AdsHelper
import com.cyletec.framework.ads.models.AdParams
import com.cyletec.framework.interactors.interfaces.GetAdmobParamsInteractor
import com.cyletec.framework.ui.presenters.BasePresenter
import torritec.animalsounds.ui.views.SplashView

class SplashPresenter(private val getAdmobParamsInteractor: GetAdmobParamsInteractor) : BasePresenter<SplashView>()  {

    override fun onViewAttached() {
        if(getView() != null){
            getView()!!.initUi()
        }
    }

    fun getAdmobParams(){
        getAdmobParamsInteractor.execute(callbacks = object : GetAdmobParamsInteractor.Callbacks {
            override fun onComplete(adParams: AdParams) {
                if(getView() != null){
                    AdsHelper.saveAdsParams(getView()!!.getViewContext(), adParams)
                    getView()!!.admobParamsLoaded()
                }
            }

            // A failed fetch still calls admobParamsLoaded, so the splash can move on without
            // saving any parameters.
            override fun onError() {
                if(getView() != null){
                    getView()!!.admobParamsLoaded()
                }
            }
        })
    }
}
