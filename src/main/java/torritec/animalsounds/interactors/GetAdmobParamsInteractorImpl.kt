/*
 * Fetches AdParams over the API on a ThreadExecutor thread and hands the outcome to the callbacks
 * through a PostExecutionThread, so they run where that thread posts.
 */
package torritec.animalsounds.interactors

import com.cyletec.framework.executors.PostExecutionThread
import com.cyletec.framework.executors.ThreadExecutor
import com.cyletec.framework.interactors.interfaces.GetAdmobParamsInteractor
import torritec.animalsounds.net.ApiClientEndpointsService

/**
 * Gets the ad parameters from the API, off the UI thread.
 */
class GetAdmobParamsInteractorImpl(private val threadExecutor: ThreadExecutor,
                                   private val postExecutionThread: PostExecutionThread) :
        GetAdmobParamsInteractor {

    private lateinit var callbacks: GetAdmobParamsInteractor.Callbacks

    override fun execute(callbacks: GetAdmobParamsInteractor.Callbacks) {
        // Stored before the executor can call run, which reads it; a second execute replaces the
        // callbacks of any request still pending.
        this.callbacks = callbacks
        threadExecutor.execute(this)
    }

    override fun run() {
        val adParams = executeCall(ApiClientEndpointsService.create().getAdmobParams())
        postExecutionThread.post(Runnable {
            if (adParams != null) callbacks.onComplete(adParams) else callbacks.onError()
        })
    }
}
