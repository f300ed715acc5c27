package com.cyletec.framework

import android.app.Application

/**
 * Base application of the apps built on the framework.
 */
open class ApplicationConfig : Application()
