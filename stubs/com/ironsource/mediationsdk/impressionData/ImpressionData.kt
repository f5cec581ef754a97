// Stand-in for the ironSource mediation SDK's impression (ad revenue) data (see IronSource.kt).
package com.ironsource.mediationsdk.impressionData

class ImpressionData(
    val adNetwork: String?,
    val adUnit: String?,
    val instanceName: String?,
    val revenue: Double?
)

fun interface ImpressionDataListener {
    fun onImpressionSuccess(impressionData: ImpressionData?)
}
