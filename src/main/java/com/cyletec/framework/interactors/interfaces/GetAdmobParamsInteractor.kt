package com.cyletec.framework.interactors.interfaces

import com.cyletec.framework.ads.models.AdParams
import com.cyletec.framework.interactors.Interactor

/**
 * Interactor Interface that gives us the remote ad parameters.
 */
interface GetAdmobParamsInteractor : Interactor {

    interface Callbacks : BaseCallbacks {
        fun onComplete(adParams: AdParams)
    }

    fun execute(callbacks: GetAdmobParamsInteractor.Callbacks)
}
