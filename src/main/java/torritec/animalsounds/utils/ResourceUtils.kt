package torritec.animalsounds.utils

/**
 * Looks resources up by name.
 */
object ResourceUtils {

    /**
     * The id of the resource called name in the R class c, for instance R.string::class.java.
     */
    fun getResId(name: String, c: Class<*>): Int {
        return c.getDeclaredField(name).getInt(null)
    }
}
