package com.cyletec.framework.utils

import android.app.Activity
import android.content.Context
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.cyletec.framework.R

/**
 * Privacy (GDPR) consent: a dialog with the privacy texts that must be accepted once.
 */
object CookiesDialogHelper {

    private const val PREFERENCES = "cookies_dialog_helper"
    private const val ACCEPTED_KEY = "privacy_policy_accepted"

    /**
     * Calls back at once when the privacy policy was accepted before; otherwise shows the pages of
     * both URLs in a dialog that calls back, and remembers it, when they are accepted.
     */
    fun showGDPRDialog(activity: Activity, privacyTextUrl: String, privacyText2Url: String,
                       callback: GDPRDialogCallback) {
        val preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        if (preferences.getBoolean(ACCEPTED_KEY, false)) {
            callback.onPrivacyPolicyAccepted()
            return
        }
        val texts = LinearLayout(activity)
        texts.orientation = LinearLayout.VERTICAL
        for (url in arrayOf(privacyTextUrl, privacyText2Url)) {
            val webView = WebView(activity)
            webView.loadUrl(url)
            texts.addView(webView)
        }
        AlertDialog.Builder(activity)
                .setView(texts)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_accept) { _, _ ->
                    preferences.edit().putBoolean(ACCEPTED_KEY, true).apply()
                    callback.onPrivacyPolicyAccepted()
                }
                .show()
    }

    interface GDPRDialogCallback {
        fun onPrivacyPolicyAccepted()
    }
}
