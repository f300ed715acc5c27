/*
 * Grid RecyclerView that takes a column width from the XML columnWidth attribute or the setter. On
 * every measure it sets the grid's span count to the number of whole columns that fit the measured
 * width.
 */
package torritec.animalsounds.ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.Delegates

/**
 * RecyclerView with a grid layout whose span count adapts to the measured width and the column width.
 */
class AutofitRecyclerView : RecyclerView {
    /**
     * Assigned in init, which every constructor calls, so onMeasure can use it safely.
     */
    private var manager: GridLayoutManager by Delegates.notNull()
    /**
     * -1 means unset; any value of zero or less leaves the span count unchanged.
     */
    private var columnWidth = -1;

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    fun getColumnWidth(): Int {
        return columnWidth
    }

    /**
     * Only assigns the field; the new width is used on the next measure pass.
     */
    fun setColumnWidth(newColumnWidth: Int) {
        columnWidth = newColumnWidth
    }

    fun init(context: Context, attrs: AttributeSet? = null) {
        if (attrs != null) {
            val attrsArray = intArrayOf(
                android.R.attr.columnWidth
            )
            val array = context.obtainStyledAttributes(attrs, attrsArray)
            columnWidth = array.getDimensionPixelSize(0, -1)
            array.recycle()
        }

        manager = GridLayoutManager(context, 1)
        layoutManager = manager
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        if (columnWidth > 0) {
            // With 1080 px measured and 300 px columns, 1080/300 gives 3 spans; a view narrower
            // than one column still gets 1.
            val spanCount = Math.max(1, measuredWidth / columnWidth)
            manager.spanCount = spanCount
        }
    }
}
