package com.cyletec.framework.ui.adapters

import com.pedrogomez.renderers.Renderer

/**
 * Renderer that knows the adapter position of the content it renders.
 */
abstract class PositionableRenderer<T> : Renderer<T>() {
    var position: Int = 0
}
