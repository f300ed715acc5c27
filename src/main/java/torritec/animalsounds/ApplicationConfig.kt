/*
 * Stores the running Application in a static field on creation, then starts Crashlytics through
 * Fabric and, only when AdsHelper.showAds allows it, initializes MobileAds with the app id taken
 * from the admob ad params.
 */
package torritec.animalsounds

import android.app.Application
import android.content.Context

import com.crashlytics.android.Crashlytics
import com.google.android.gms.ads.MobileAds
import com.cyletec.framework.ads.AdsHelper

import io.fabric.sdk.android.Fabric

class ApplicationConfig : com.cyletec.framework.ApplicationConfig() {

    override fun onCreate() {
        super.onCreate()
        initialize()
    }

    fun initialize() {
        application = this

        val context: Context = this
        //Initializations
        Fabric.with(context, Crashlytics())

        if (AdsHelper.showAds(context)) {
            val admobParams: Map<String, Any> = AdsHelper.getAdParams(context).admob
            // The value under Constants.APP_ID is cast to String?, so a missing key passes null,
            // while a non-string value throws a ClassCastException.
            MobileAds.initialize(context, admobParams[Constants.APP_ID] as String?)
        }

    }

    companion object {

        var application: Application? = null

        fun getInstance(): Application? {
            return application
        }

        /**
         * Throws a NullPointerException if called before initialize has stored the application.
         */
        fun getApplicationContextInstance(): Context {
            return application!!.applicationContext
        }

    }

}
