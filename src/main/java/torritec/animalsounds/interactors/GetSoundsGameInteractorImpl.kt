package torritec.animalsounds.interactors

import com.cyletec.framework.executors.PostExecutionThread
import com.cyletec.framework.executors.ThreadExecutor
import retrofit2.Call
import torritec.animalsounds.models.Category
import torritec.animalsounds.net.ApiClientEndpointsService

/**
 * Gets the categories of the sounds game from the API, off the UI thread.
 */
class GetSoundsGameInteractorImpl(threadExecutor: ThreadExecutor,
                                  postExecutionThread: PostExecutionThread) :
        GetSoundsInteractorImpl(threadExecutor, postExecutionThread) {

    override fun getCategories(): Call<List<Category>> {
        return ApiClientEndpointsService.create().getSoundsGame()
    }
}
