package torritec.animalsounds.models

import android.os.Parcelable
import java.util.ArrayList
import kotlinx.android.parcel.Parcelize

/**
 * Category class.
 */
@Parcelize
class Category(
        var id: Int,
        var title: String = "",
        var image: String = "",
        var categoryUrl: String = "",
        var sounds: List<Sound> = ArrayList()): Parcelable
