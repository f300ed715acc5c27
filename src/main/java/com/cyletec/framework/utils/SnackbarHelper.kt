package com.cyletec.framework.utils

import android.app.Activity
import com.google.android.material.snackbar.Snackbar

/**
 * Shows messages at the bottom of a screen.
 */
object SnackbarHelper {

    fun showErrorMessage(activity: Activity, messageResourceId: Int) {
        Snackbar.make(activity.findViewById(android.R.id.content), messageResourceId,
                Snackbar.LENGTH_LONG).show()
    }
}
