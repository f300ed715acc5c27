/*
 * Shared PostExecutionThread whose single instance queues each runnable on a Handler bound to the
 * main Looper, so results run on the main thread.
 */
package com.cyletec.framework.executors

import android.os.Handler
import android.os.Looper

/**
 * Posts interactor results to the main thread.
 */
class UIThread private constructor() : PostExecutionThread {

    private val handler = Handler(Looper.getMainLooper())

    override fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    companion object {
        private val instance = UIThread()

        fun getInstance(): UIThread {
            return instance
        }
    }
}
