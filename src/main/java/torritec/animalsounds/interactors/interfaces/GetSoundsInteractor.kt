/*
 * Declares the contract for fetching animal sound categories: execute starts the work and reports
 * the result through the supplied Callbacks.
 */
package torritec.animalsounds.interactors.interfaces

import com.cyletec.framework.interactors.Interactor
import com.cyletec.framework.interactors.interfaces.BaseCallbacks
import torritec.animalsounds.models.Category

/**
 * Interactor Interface that gives us the animals and their sounds.
 */
interface GetSoundsInteractor: Interactor {

    interface Callbacks : BaseCallbacks {

        /**
         * Called when the interactor gives us the callback of success
         */
        fun onComplete(categories: List<Category>)
    }

    /**
     * The categories arrive later through onComplete on the given callbacks, not as a return
     * value.
     */
    fun execute(callbacks: GetSoundsInteractor.Callbacks)
}
