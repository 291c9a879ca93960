/*
 * Drives a login session on top of AuthApiClient and the shared SessionStore. authenticate gets a
 * token from AppRequestManager, exchanges it for access and refresh tokens, saves them, then
 * fetches user info and records userId and walletAddress. checkSession and the refresh loop reuse
 * the saved tokens: one with more than an hour left is validated with the server, and one nearer
 * expiry is refreshed. Because SessionStore is a singleton, every AuthManager instance reads and
 * writes the same tokens.
 */
package session

import android.content.Context
import com.valdaria.wemixsdk.common.app.AppRequestManager
import decoder.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import auth.api.RequestType
import sdk.wallet.SdkError
import util.ApiConfig
import app.security.LoggerFactory

class AuthManager(private val clientId: String) {
    private val logger = LoggerFactory.createLogger(AuthManager::class.java)
    private val requestManager = AppRequestManager(clientId)
    private val tokenClient = AuthApiClient()

    /**
     * Changed only by a successful fetchUserInfo and by reset; callers read it through the public
     * getter.
     */
    var walletAddress = StringDecoder.decode(28788)
        private set
    var userId = StringDecoder.decode(28788)
        private set

    /**
     * Handle of the coroutine started by startRefreshLoop, kept so cancelRefresh can stop it; null
     * before any loop starts and after cancelRefresh.
     */
    private var refreshJob: Job? = null

    /**
     * Tokens are saved before fetchUserInfo runs, because fetchUserInfo reads
     * SessionStore.accessToken instead of taking the token as a parameter.
     */
    private fun requestAccessToken(
        authToken: String,
        done: (error: SdkError?, userId: String, address: String) -> Unit
    ) {
        tokenClient.requestAccessToken(clientId, authToken) { token, refresh, ttl, apiError ->
            if (apiError == null) {
                SessionStore.save(token, refresh, ttl)
                fetchUserInfo(done)
            } else {
                done(SdkError.fromAuthError(apiError), StringDecoder.decode(25527), StringDecoder.decode(25527))
            }
        }
    }

    /**
     * Cancellation takes effect at the loop's next suspension point, the delay; a refresh request
     * already enqueued is not tied to the coroutine and still completes.
     */
    fun cancelRefresh() {
        refreshJob?.cancel()
        refreshJob = null
    }

    /**
     * On success the fields are set before done runs, so done can read walletAddress and userId;
     * on error they keep their previous values.
     */
    fun fetchUserInfo(
        done: (error: SdkError?, userId: String, address: String) -> Unit
    ) {
        tokenClient.requestUserInfo(SessionStore.accessToken) { uid, addr, apiError ->
            if (apiError == null) {
                logger.logDebug(StringDecoder.decode(20650) + uid + StringDecoder.decode(20651) + addr)
                walletAddress = addr
                userId = uid
                done(null, uid, addr)
            } else {
                done(SdkError.fromAuthError(apiError), StringDecoder.decode(20652), StringDecoder.decode(20652))
            }
        }
    }

    /**
     * SessionStore is written only when the server returns tokens, and save skips blank ones, so a
     * reply without a new refresh token keeps the old one.
     */
    fun refreshSession(done: (error: SdkError?) -> Unit) {
        tokenClient.refreshAccessToken(clientId, SessionStore.refreshToken) { token, refresh, ttl, apiError ->
            if (apiError == null) {
                SessionStore.save(token, refresh, ttl)
                done(null)
            } else {
                done(SdkError.fromAuthError(apiError))
            }
        }
    }

    fun startRefreshLoop() {
        // Each call stores its new job in refreshJob, and the loop ends by itself once
        // SessionStore reports logged out, for example after reset.
        refreshJob = CoroutineScope(Dispatchers.IO).launch {
            while (SessionStore.isLoggedIn()) {
                delay(ApiConfig.refreshDelayMillis())
                if (SessionStore.isExpiringSoon()) {
                    logger.logDebug(StringDecoder.decode(20728))
                    // refreshSession returns at once, so the loop does not wait for the reply; a
                    // failure is only logged and the loop keeps running.
                    refreshSession { err ->
                        if (err != null) {
                            logger.logDebug(StringDecoder.decode(22431) + err)
                        }
                    }
                }
            }
        }
    }

    // 세션 검증
    fun checkSession(result: (Boolean) -> Unit) {
        // If not logged in, the result is false with no request. With more than an hour left,
        // server validation decides; otherwise the result is whether a refresh succeeds. For
        // example, expiry 30 minutes ahead leads to a refresh.
        if (!SessionStore.isLoggedIn()) { result(false); return }
        if (SessionStore.isTokenFresh()) {
            validateAccessToken { ok -> result(ok) }
        } else {
            refreshSession { err ->
                if (err == null) result(true) else result(false)
            }
        }
    }

    // 헬퍼: 토큰 검증
    fun validateAccessToken(done: (Boolean) -> Unit) {
        tokenClient.validateToken(SessionStore.accessToken) { err ->
            if (err == null) done(true) else done(false)
        }
    }

    fun authenticate(
        context: Context,
        done: (error: SdkError?, userId: String, address: String) -> Unit
    ) {
        // The error from the AUTH request flow is passed to done unchanged, and only its token
        // continues into the exchange.
        requestManager.launch(context, RequestType.AUTH) { token, error ->
            if (error == null) {
                requestAccessToken(token, done)
            } else {
                done(error, StringDecoder.decode(20723), StringDecoder.decode(20723))
            }
        }
    }

    /**
     * Clearing the shared store makes isLoggedIn false, so a running refresh loop exits after its
     * current delay.
     */
    fun reset() {
        walletAddress = StringDecoder.decode(28792)
        userId = StringDecoder.decode(28792)
        SessionStore.clear()
    }
}
