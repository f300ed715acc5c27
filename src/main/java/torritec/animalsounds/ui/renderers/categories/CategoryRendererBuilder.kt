/*
 * Supplies category renderers from one prototype. Every category maps to CategoryListRenderer,
 * whose prototype gets the click listener passed to the constructor.
 */
package torritec.animalsounds.ui.renderers.categories

import android.content.Context
import com.pedrogomez.renderers.Renderer
import com.pedrogomez.renderers.RendererBuilder
import java.util.LinkedList
import torritec.animalsounds.models.Category

class CategoryRendererBuilder(context: Context, onCategoryClicked: CategoryRenderer.OnCategoryClicked) :
        RendererBuilder<Category>() {
    init {
        // Registered in init, so the prototype and its listener exist as soon as the builder is
        // constructed.
        setPrototypes(getPrototypes(context, onCategoryClicked))
    }

    override fun getPrototypeClass(content: Category): Class<out Renderer<out Category>> {
        return CategoryListRenderer::class.java
    }

    private fun getPrototypes(context: Context, onCategoryClicked: CategoryRenderer.OnCategoryClicked) : List<Renderer<Category>>{
        val prototypes=LinkedList<Renderer<Category>>()
        var renderer=CategoryListRenderer(context)
        renderer.setListener(onCategoryClicked)
        prototypes.add(renderer)

        return prototypes
    }
}
