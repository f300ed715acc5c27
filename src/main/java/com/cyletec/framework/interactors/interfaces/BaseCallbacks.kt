package com.cyletec.framework.interactors.interfaces

/**
 * Callbacks that every interactor has.
 */
interface BaseCallbacks {

    /**
     * Called when the interactor could not do its work
     */
    fun onError()
}
