package com.cyletec.framework.executors

import java.util.concurrent.Executor

/**
 * Runs interactors off the UI thread.
 */
interface ThreadExecutor : Executor
