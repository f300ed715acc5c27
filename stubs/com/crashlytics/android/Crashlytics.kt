/*
 * Stand-in for the Crashlytics kit of Fabric: it reports nothing.
 */
package com.crashlytics.android

import io.fabric.sdk.android.Kit

class Crashlytics : Kit()
