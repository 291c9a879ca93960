/*
 * Holds global logging switches, both off by default, and names each logger after its class.
 */
package app.security

object LoggerFactory {
    var isLoggingEnabled = false
    var isDebugEnabled = false

    fun createLogger(clazz: Class<*>): Logger {
        return Logger(clazz.simpleName)
    }
}
