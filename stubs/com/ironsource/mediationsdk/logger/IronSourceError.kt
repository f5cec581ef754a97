// Stand-in for the ironSource mediation SDK's error type (see IronSource.kt).
package com.ironsource.mediationsdk.logger

class IronSourceError(val errorCode: Int, val errorMessage: String?) {
    override fun toString(): String = "errorCode:$errorCode, errorMessage:$errorMessage"
}
