package torritec.animalsounds.interactors

import android.util.Log
import retrofit2.Call

/**
 * The body of a successful response, or null when the request fails.
 */
internal fun <T> executeCall(call: Call<T>): T? {
    return try {
        call.execute().body()
    } catch (e: Exception) {
        Log.e("Interactor", "Request failed", e)
        null
    }
}
