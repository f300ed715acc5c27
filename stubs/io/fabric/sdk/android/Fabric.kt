/*
 * Stand-in for Fabric: with() starts the kits it is given. No crash reports leave this machine.
 */
package io.fabric.sdk.android

import android.content.Context
import android.util.Log

abstract class Kit

object Fabric {
    fun with(context: Context, vararg kits: Kit) {
        Log.i("Fabric", "Stand-in started " + kits.joinToString { it.javaClass.simpleName })
    }
}
