/*
 * Shared executor: the companion builds one instance eagerly, and each command runs on a cached
 * thread pool that reuses idle threads and grows as needed.
 */
package com.cyletec.framework.executors

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Background thread pool shared by all interactors.
 */
class JobExecutor private constructor() : ThreadExecutor {

    private val executorService: ExecutorService = Executors.newCachedThreadPool()

    override fun execute(command: Runnable) {
        executorService.execute(command)
    }

    companion object {
        private val instance = JobExecutor()

        fun getInstance(): JobExecutor {
            return instance
        }
    }
}
