/*
 * Holds mutable process-wide session settings that any code can overwrite; nothing here validates
 * or persists them.
 */
package app.security

import proxy.launcher.StringDecoder

object SessionConfig {
    var sessionToken: String = StringDecoder.decode(5722)
    var sessionKey: String = StringDecoder.decode(5721)
    var sessionTimeoutMillis: Long = 30 * 60 * 1000L // 30 minutes default
    var trustedOrigins: List<String> = emptyList()
}
