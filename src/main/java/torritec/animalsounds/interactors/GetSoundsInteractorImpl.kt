/*
 * Fetches the category list on a ThreadExecutor thread and reports it through a
 * PostExecutionThread. getCategories picks the endpoint, and subclasses override it, as the game
 * interactor does to use getSoundsGame.
 */
package torritec.animalsounds.interactors

import com.cyletec.framework.executors.PostExecutionThread
import com.cyletec.framework.executors.ThreadExecutor
import retrofit2.Call
import torritec.animalsounds.interactors.interfaces.GetSoundsInteractor
import torritec.animalsounds.models.Category
import torritec.animalsounds.net.ApiClientEndpointsService

/**
 * Gets the categories of animal sounds from the API, off the UI thread.
 */
open class GetSoundsInteractorImpl(private val threadExecutor: ThreadExecutor,
                                   private val postExecutionThread: PostExecutionThread) :
        GetSoundsInteractor {

    private lateinit var callbacks: GetSoundsInteractor.Callbacks

    override fun execute(callbacks: GetSoundsInteractor.Callbacks) {
        this.callbacks = callbacks
        threadExecutor.execute(this)
    }

    protected open fun getCategories(): Call<List<Category>> {
        return ApiClientEndpointsService.create().getSounds()
    }

    override fun run() {
        val categories = executeCall(getCategories())
        postExecutionThread.post(Runnable {
            // executeCall gives null when an exception is thrown, and Retrofit's body is null on
            // an unsuccessful response, so both end in onError.
            if (categories != null) callbacks.onComplete(categories) else callbacks.onError()
        })
    }
}
