/*
 * Drives the launch screen. It first shows a loading state, creates the notification channel and
 * opens a privacy dialog; only after the policy is accepted does SplashPresenter fetch the ad
 * parameters. The presenter's admobParamsLoaded callback enables and shows the enter button and,
 * when the interstitial is allowed, prepares it. Tapping enter then shows either the interstitial
 * or the main screen through showNextScreen. paramsLoaded gates isInterstitialActivated, so no
 * interstitial is considered before the parameters arrive.
 */
package torritec.animalsounds.ui

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import com.cyletec.framework.ads.AdsHelper
import com.cyletec.framework.executors.JobExecutor
import com.cyletec.framework.executors.UIThread
import com.cyletec.framework.ui.InterstitialBannerActivity
import com.cyletec.framework.utils.CookiesDialogHelper
import com.cyletec.framework.utils.SnackbarHelper
import com.squareup.picasso.Picasso

import torritec.animalsounds.Constants
import torritec.animalsounds.R
import torritec.animalsounds.interactors.GetAdmobParamsInteractorImpl
import torritec.animalsounds.ui.presenters.SplashPresenter
import torritec.animalsounds.ui.views.SplashView

@SuppressLint("ParcelCreator")
class SplashActivity : InterstitialBannerActivity(), SplashView {

    private lateinit var presenter: SplashPresenter
    /**
     * Stays false until admobParamsLoaded runs.
     */
    private var paramsLoaded: Boolean = false

    // ====================================================
    // InterstitialBannerActivity Methods
    // ====================================================

    override fun getScreenName(): String {
        return "SplashScreen"
    }

    protected override fun hasBackToolbarButton(): Boolean {
        return false
    }

    protected override fun getActivityLayoutResourceId(): Int {
        return R.layout.activity_splash
    }

    override fun getInterstitialUnitId(): Array<String> {
        return AdsHelper.getAdUnitId(this, Constants.SPLASH_INTERSTITIAL_ID, false)
    }

    override fun getChildDirectedInterstitial(): Boolean {
        return false
    }

    override fun isInterstitialActivated(): Boolean {
        return paramsLoaded && AdsHelper.showInterstitial(this, Constants.SHOW_SPLASH_INTERSTITIAL)
    }

    override fun getChildDirectedBanner(): Boolean {
        return false
    }

    override fun getBannerUnitId(): Array<String> {
        return arrayOf("", "")
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the enter button and shows the loading layout until the parameters arrive.
        showLoading()
        registerForFCM()
        Picasso.with(this).load(R.drawable.screen).into(findViewById<ImageView>(R.id.splashImage))

        // The interactor gets a job executor and the UI thread, and the activity attaches itself
        // as the presenter's SplashView.
        this.presenter = SplashPresenter(
                GetAdmobParamsInteractorImpl(JobExecutor.getInstance(),
                        UIThread.getInstance()))
        this.presenter.attachView(this)

        findViewById<Button>(R.id.enterBt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Each tap decides again through AdsHelper alone, without the paramsLoaded check
                // in isInterstitialActivated.
                if (AdsHelper.showInterstitial(
                                this@SplashActivity, Constants.SHOW_SPLASH_INTERSTITIAL)) {
                    showInterstitial()
                } else {
                    showNextScreen()
                }
            }
        })

        // Kept disabled, as well as hidden, until admobParamsLoaded turns it on.
        findViewById<Button>(R.id.enterBt).setEnabled(false)
        CookiesDialogHelper.showGDPRDialog(this,
                "https://privacy-host.example/privacypolicy/app/getPrivacyDialogText.php",
                "https://privacy-host.example/privacypolicy/app/getPrivacyDialog2Text.php",
                object : CookiesDialogHelper.GDPRDialogCallback {
                    override fun onPrivacyPolicyAccepted() {
                        // Ad parameters are requested only after the policy is accepted; until
                        // then the screen stays in its loading state with the button disabled.
                        presenter.getAdmobParams()
                    }
                })
    }

    override fun initUi() {
    }

    override fun admobParamsLoaded() {
        val enterButton = findViewById<Button>(R.id.enterBt)
        enterButton.isEnabled = true
        // Must be set before the check below, because isInterstitialActivated returns false while
        // this is false.
        paramsLoaded = true
        if (isInterstitialActivated()) {
            initInterstitial()
        }

        // Swaps the loading layout for the now usable enter button.
        hideLoading()
    }

    override fun showError(errorResourceId: Int) {
        SnackbarHelper.showErrorMessage(this, errorResourceId)
    }

    override fun getViewContext(): Context {
        return this
    }

    /**
     * The main screen starts first. When ads and the splash interstitial are both on, this
     * activity finishes only after 5000 ms; otherwise it finishes at once.
     */
    override fun showNextScreen() {
        startActivity(MainActivity.getCallingIntent(this))
        if (AdsHelper.showAds(this) && AdsHelper.showInterstitial(this, Constants.SHOW_SPLASH_INTERSTITIAL)) {
            // Handler() binds to the looper of the calling thread, which here is the main thread.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    this@SplashActivity.finish()
                }
            }, 5000)
        } else {
            finish()
        }
    }

    private fun showLoading() {
        findViewById<Button>(R.id.enterBt).setVisibility(View.GONE)
        findViewById<LinearLayout>(R.id.loadingLayout).visibility = View.VISIBLE
    }

    private fun hideLoading() {
        findViewById<Button>(R.id.enterBt).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.loadingLayout).visibility = View.GONE
    }

    @SuppressLint("NewApi")
    private fun registerForFCM() {
        // Notification channels exist only from Android O (API 26), so older versions skip this;
        // creating a channel with an id that already exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Get the channel ID and name from the string resources
            val channelId = getString(R.string.default_remote_notification_channel_id)
            val channelName = getString(R.string.default_remote_notification_channel_name)

            // Build a NotificationChannel
            val channel = NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_DEFAULT)

            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager!!.createNotificationChannel(channel)
        }
    }

}
