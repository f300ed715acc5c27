/*
 * Renders one category row. inflate supplies the row layout, setUpView finds the image, layout and
 * name views, and hookListeners forwards taps and long taps on the layout to an optional listener.
 * render then fills the views from the current content; the lateinit views must be bound before
 * hookListeners or render runs.
 */
package torritec.animalsounds.ui.renderers.categories

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cyletec.framework.ui.adapters.PositionableRenderer
import com.squareup.picasso.Picasso
import torritec.animalsounds.R
import torritec.animalsounds.models.Category
import torritec.animalsounds.utils.ResourceUtils
import torritec.animalsounds.utils.transformations.CircleTransformation

open class CategoryRenderer(context:Context) : PositionableRenderer<Category>(){

    lateinit var categoryLayout : ViewGroup
    lateinit var categoryImage : ImageView
    lateinit var categoryName : TextView

    /**
     * Null until setListener is called; taps are ignored until then.
     */
    private var listener : OnCategoryClicked? = null

    override fun setUpView(rootView: View){
        categoryImage = rootView.findViewById(R.id.categoryImage)
        categoryLayout = rootView.findViewById(R.id.categoryLayout)
        categoryName = rootView.findViewById(R.id.categoryName)
    }

    override fun hookListeners(rootView: View){
        categoryLayout.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
                // content and position are read when the click happens, so the callback reports
                // whichever item the renderer shows at that moment.
                listener?.onCategoryClicked(content, position)
            }
        })
        categoryLayout.setOnLongClickListener(object: View.OnLongClickListener{
            override fun onLongClick(view: View): Boolean{
                listener?.onCategoryLongClicked(content, position)
                // Returning true consumes the long press, so a normal click is not also delivered.
                return true
            }
        })
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup): View{
        return inflater.inflate(R.layout.category_renderer_row,parent,false)
    }

    override fun render() {
        // The title is used as a resource name and looked up among R.string entries, not shown as
        // literal text.
        categoryName.setText(ResourceUtils.getResId(content.title, R.string::class.java))
        Picasso.with(context).load(content.image).transform(CircleTransformation()).into(categoryImage)
    }

    fun setListener(listener: OnCategoryClicked)
    {
        this.listener = listener
    }

    interface OnCategoryClicked
    {
        fun onCategoryClicked(category: Category, position: Int)
        fun onCategoryLongClicked(category: Category, position: Int)
    }




}
