/*
 * Holds reply codes as compile-time constants; the login and signup success codes share one value,
 * as do both error codes.
 */
package com.syviren.wetguru

object protocol {
    const val SERVER_LOGINOK_MSG="OK"
    const val SERVER_LOGINERROR_MSG="ERR1"
    const val SERVER_PLEASE_UPDATE="UPD"
    const val WRONGLOGIN="LOGINERR"
    const val SERVER_SIGNUPOK_MSG="OK"
    const val SERVER_SIGNUPERROR_MSG="ERR1"
    const val NETWORK_ERROR="NETERR"
}
