package com.cyletec.framework.executors

/**
 * The thread that interactors hand their results to.
 */
interface PostExecutionThread {
    fun post(runnable: Runnable)
}
