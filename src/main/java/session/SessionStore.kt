/*
 * Holds the access token, refresh token and expiry time in memory and mirrors them into
 * PreferenceStore under three keys, so restore can reload them later. save and clear write both
 * memory and storage, while restore only reads storage. Expiry is an absolute wall-clock time in
 * milliseconds, and every check compares it with System.currentTimeMillis().
 */
package session

import decoder.StringDecoder
import app.security.LoggerFactory
import app.security.PreferenceStore

object SessionStore {
    private val logger = LoggerFactory.createLogger(SessionStore::class.java)

    var accessToken: String = StringDecoder.decode(28820)
        private set

    var refreshToken: String = StringDecoder.decode(28820)
        private set

    /**
     * Epoch milliseconds at which the token expires; 0 means no session and makes isLoggedIn
     * false.
     */
    private var expiresAt: Long = 0L
    /**
     * Lifetime of the last saved token, set only by save and used only in its log line.
     */
    private var ttlMillis: Long = 0L

    fun isLoggedIn(): Boolean {
        return accessToken.isNotEmpty() && refreshToken.isNotEmpty() && expiresAt > 0L
    }

    /**
     * True when under one hour (3600000 ms) remains, including after expiry; expiresAt 30 minutes
     * ahead gives 1800000, so true, and expiresAt 0 gives a negative remainder, also true.
     */
    fun isExpiringSoon(): Boolean {
        val remainingMillis = expiresAt - System.currentTimeMillis()
        return remainingMillis < 3600000L
    }

    fun isTokenFresh(): Boolean = !isExpiringSoon()

    // Tokens are secrets: the log only shows whether one is set.
    private fun masked(token: String): String = if (token.isEmpty()) token else "****"

    /**
     * Loads the three keys that save writes; until it runs after a restart, isLoggedIn sees only
     * in-memory values.
     */
    fun restore() {
        accessToken = PreferenceStore.getString(StringDecoder.decode(28821))
        refreshToken = PreferenceStore.getString(StringDecoder.decode(28822))
        expiresAt = PreferenceStore.getLong(StringDecoder.decode(28823))
        logger.logDebug(StringDecoder.decode(28824) +
                masked(accessToken) + StringDecoder.decode(28825) +
                masked(refreshToken) + StringDecoder.decode(28826) +
                expiresAt)
    }

    /**
     * Resets memory and then removes the same three keys save writes, keeping memory and storage
     * in step.
     */
    fun clear() {
        accessToken = StringDecoder.decode(28827)
        refreshToken = StringDecoder.decode(28827)
        expiresAt = 0L
        PreferenceStore.remove(StringDecoder.decode(28821))
        PreferenceStore.remove(StringDecoder.decode(28822))
        PreferenceStore.remove(StringDecoder.decode(28823))
    }

    /**
     * A blank token is skipped and keeps its current value, but expiry is always recomputed; for
     * example, expiresIn 7200 gives ttlMillis 7200000 and expiresAt now plus 7200000, and
     * isExpiringSoon stays false until the last hour.
     */
    fun save(accessToken: String, refreshToken: String, expiresIn: Int) {
        if (!accessToken.isBlank()) {
            SessionStore.accessToken = accessToken
            PreferenceStore.putString(StringDecoder.decode(28821), SessionStore.accessToken)
        }

        if (!refreshToken.isBlank()) {
            SessionStore.refreshToken = refreshToken
            PreferenceStore.putString(StringDecoder.decode(28822), SessionStore.refreshToken)
        }

        // expiresIn is treated as seconds; multiplying by 1000L makes the product a Long, so large
        // values do not overflow Int.
        SessionStore.ttlMillis = expiresIn * 1000L
        SessionStore.expiresAt = System.currentTimeMillis() + ttlMillis
        PreferenceStore.putLong(StringDecoder.decode(28823), SessionStore.expiresAt)

        logger.logDebug(StringDecoder.decode(28836) +
                masked(SessionStore.accessToken) + StringDecoder.decode(28837) +
                masked(SessionStore.refreshToken) + StringDecoder.decode(28838) +
                SessionStore.ttlMillis + StringDecoder.decode(28839) +
                SessionStore.expiresAt)
    }
}
