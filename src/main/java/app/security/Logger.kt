package app.security

import android.util.Log

/**
 * Writes to Android's log under a fixed tag only while LoggerFactory enables logging; debug
 * messages also need its debug switch.
 */
class Logger(private val tag: String) {
    fun logError(message: String) {
        if (LoggerFactory.isLoggingEnabled) {
            Log.e(tag, message)
        }
    }

    fun logWarn(message: String) {
        if (LoggerFactory.isLoggingEnabled) {
            Log.w(tag, message)
        }
    }

    fun logDebug(message: String) {
        if (LoggerFactory.isDebugEnabled && LoggerFactory.isLoggingEnabled) {
            Log.d(tag, message)
        }
    }

}
