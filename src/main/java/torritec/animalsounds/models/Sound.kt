package torritec.animalsounds.models

import android.os.Parcelable
import java.util.ArrayList
import kotlinx.android.parcel.Parcelize

/**
 * Sound Class
 */
@Parcelize
class Sound(
        var id: Int,
        var name: String = "",
        var soundUrl: String = "",
        var imageUrl: String = "",
        var options: List<String> = ArrayList()): Parcelable
