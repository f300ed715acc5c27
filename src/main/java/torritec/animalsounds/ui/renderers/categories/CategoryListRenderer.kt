/*
 * Concrete category renderer that the builder uses as its only prototype.
 */
package torritec.animalsounds.ui.renderers.categories

import android.content.Context

class CategoryListRenderer(context: Context) : CategoryRenderer(context)
