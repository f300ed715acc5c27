package com.cyletec.framework.ads.models

/**
 * Remote ad parameters: the ad networks in the order they are tried (1: AdMob, 2: Facebook), the
 * unit ids of each network by key, and the flags that switch ads and each interstitial on.
 */
class AdParams(
        var adsNetwork: List<Int> = emptyList(),
        var admob: Map<String, Any> = emptyMap(),
        var facebook: Map<String, Any> = emptyMap(),
        var showAds: Boolean = false,
        var childDirected: Boolean = false,
        var interstitials: Map<String, Boolean> = emptyMap())
