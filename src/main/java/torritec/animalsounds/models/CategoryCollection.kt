package torritec.animalsounds.models

import com.pedrogomez.renderers.ListAdapteeCollection

/**
 * Simple collection of categories.
 */
class CategoryCollection(list: List<Category>?) : ListAdapteeCollection<Category>(list)
