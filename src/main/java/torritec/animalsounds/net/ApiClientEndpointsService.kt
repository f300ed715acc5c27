/*
 * Declares the app's remote endpoints as Retrofit calls and builds the client that implements
 * them. Each method returns a Call that has not yet run, and Gson turns its JSON body into a
 * Category list or AdParams. create joins OkHttp, the base address and the converter.
 */
package torritec.animalsounds.net

import com.cyletec.framework.ads.models.AdParams
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import torritec.animalsounds.Constants
import torritec.animalsounds.models.Category

/**
 * There we define all the endpoints of the API in a method.
 */
interface ApiClientEndpointsService {

    @GET(Constants.SOUNDS_PATH)
    fun getSounds(): Call<List<Category>>

    @GET(Constants.SOUNDS_GAME_PATH)
    fun getSoundsGame(): Call<List<Category>>

    @GET(Constants.ADMOB_JSON_PATH)
    fun getAdmobParams(): Call<AdParams>

    companion object {

        // The system property animalsounds.api.url points the app at another server.
        val API_URL: String = System.getProperty("animalsounds.api.url", "https://sounds-api.example")

        fun create() : ApiClientEndpointsService {
            val httpClient = OkHttpClient().newBuilder()
            val client = httpClient.build()
            
            // The paths on the GET annotations start with a slash, so they are resolved against
            // the host of API_URL. Without the Gson converter, the typed bodies could not be
            // parsed.
            val retrofit = Retrofit.Builder()
                    .baseUrl(API_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()

            return retrofit.create(ApiClientEndpointsService::class.java)
        }
    }
}
