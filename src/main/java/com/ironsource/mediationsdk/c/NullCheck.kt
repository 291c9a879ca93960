/*
 * Returns whether a value is non-null, logging the message as an API error when it is null.
 */
package com.ironsource.mediationsdk.c

import com.ironsource.mediationsdk.logger.IronLog

object NullCheck {

    @JvmStatic
    fun isNotNull(
        value: Any?,
        message: String,
    ) = (value != null).also {
        if (value == null) {
            IronLog.API.error(message)
        }
    }
}
