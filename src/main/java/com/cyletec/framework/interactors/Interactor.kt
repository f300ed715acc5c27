package com.cyletec.framework.interactors

/**
 * A use case: execute hands it to a ThreadExecutor, which runs it off the UI thread, and its
 * results are posted back through a PostExecutionThread.
 */
interface Interactor : Runnable
