/*
 * Renderers adapter that copies each row's adapter position into its renderer before the renderer
 * draws the content.
 */
package com.cyletec.framework.ui.adapters

import com.pedrogomez.renderers.AdapteeCollection
import com.pedrogomez.renderers.RVRendererAdapter
import com.pedrogomez.renderers.Renderer
import com.pedrogomez.renderers.RendererBuilder

/**
 * RecyclerView adapter that tells each PositionableRenderer its position before it renders.
 */
class PositionableRVRendererAdapter<T>(rendererBuilder: RendererBuilder<T>,
                                       collection: AdapteeCollection<T>) :
        RVRendererAdapter<T>(rendererBuilder, collection) {

    /**
     * The cast requires every renderer the builder makes to be a PositionableRenderer; any other
     * type throws ClassCastException.
     */
    override fun updateRendererExtraValues(content: T, renderer: Renderer<T>, position: Int) {
        (renderer as PositionableRenderer<T>).position = position
    }
}
