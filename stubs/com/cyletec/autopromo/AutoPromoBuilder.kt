/*
 * Stand-in for the cross-promotion library: there is no promotion server here, so it shows nothing.
 */
package com.cyletec.autopromo

import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentManager

object AutoPromoBuilder {
    fun showPromoDialog(activity: Activity, fragmentManager: FragmentManager, dialogCount: Int) {
        Log.i("AutoPromoBuilder", "Stand-in: no promotion to show")
    }
}
