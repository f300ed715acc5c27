package com.cyletec.framework.ui.presenters

/**
 * Presenter of a view: attachView keeps the view and calls onViewAttached.
 */
abstract class BasePresenter<V> {

    private var view: V? = null

    fun attachView(view: V) {
        this.view = view
        onViewAttached()
    }

    fun getView(): V? {
        return view
    }

    abstract fun onViewAttached()
}
