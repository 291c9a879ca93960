/*
 * Sends a request to an external wallet app and returns its result. launch checks that the wallet
 * is installed and ADB is off, asks the request client for a nonce and key, stores a pending
 * request, and opens the wallet with a URL intent. When the process resumes after that launch,
 * onResume sends the pending request for signing. A PENDING sign result is resent after a delay, a
 * limited number of times. pendingRequest, launchedWallet and retryCount are shared across these
 * callbacks, so launch must run before onResume has anything to send.
 */
package com.valdaria.wemixsdk.common.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.security.KeystoreCipher
import app.security.LoggerFactory
import auth.api.RequestType
import auth.api.ResultType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import proxy.launcher.StringDecoder
import requests.PendingRequest
import requests.RequestClient
import sdk.wallet.SdkError

internal class AppRequestManager(
    private val appId: String,
) : DefaultLifecycleObserver {
    /** 로깅을 위한 Logger */
    private val logger = LoggerFactory.createLogger(AppRequestManager::class.java)

    private val requestClient = RequestClient()

    /** 재시도 횟수 */
    private var retryCount = 0
    /** 최대 재시도 횟수 */
    private val maxRetries = 2
    /** 재시도 지연 시간 */
    private val retryDelayMillis = 1000L

    /** 현재 대기 중인 요청 */
    private var pendingRequest: PendingRequest? = null
    /** Wallet 실행 알림 */
    private var launchedWallet = false

    /**
     * 요청을 전송한다.
     */
    private fun sendRequest(request: PendingRequest) {
        // Retries pass the request object in directly, because pendingRequest is cleared as soon
        // as a response arrives.
        requestClient.requestSign(appId, request.data()) { result, data, err ->
            pendingRequest = null // 응답을 받으면 대기 중인 요청을 비운다

            if (err != null) {
                request.callback().invoke(StringDecoder.decode(18856), SdkError.fromAuthError(err))
            } else {
                logger.logDebug(StringDecoder.decode(18857) + result + StringDecoder.decode(18858) + data)

                // Any result type other than CONFIRM, PENDING or PREPARE reports
                // INTERNAL_SERVER_ERROR.
                when (ResultType.fromString(result)) {
                    ResultType.CONFIRM -> request.callback().invoke(data, null)
                    // PENDING sends no callback here; the caller hears only the final outcome.
                    ResultType.PENDING -> { retryRequest(request) }
                    ResultType.PREPARE -> request.callback().invoke(StringDecoder.decode(18856), SdkError.PROCESS_CANCELED)
                    else -> request.callback().invoke(StringDecoder.decode(18856), SdkError.INTERNAL_SERVER_ERROR)
                }
            }
        }
    }

    /**
     * Wallet에서 처리할 Url을 생성한다.
     */
    private fun buildUrl(type: RequestType, data: String, token: String): String {
        val appName = getEncodedAppName()

        // The token segment is added only for SIGN requests that have a non-blank token; other
        // types end with the app name.
        return StringDecoder.decode(4727) + type.value() + StringDecoder.decode(4728) + data + StringDecoder.decode(4729) + appName +
            if (type == RequestType.SIGN && token.isNotBlank()) StringDecoder.decode(4730) + token else ""
    }

    /**
     * 앱 이름을 URL 인코딩한다.
     */
    private fun getEncodedAppName(): String {
        // Keeps the part of appId before the first separator; with no separator, split returns the
        // whole appId.
        val packageName = appId.split(StringDecoder.decode(4731))[0]
        return Uri.encode(StringDecoder.decode(4732) + packageName + StringDecoder.decode(4733))
    }

    /**
     * Lifecycle Observer를 등록한다.
     */
    private fun registerLifecycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * 대기 중인 요청을 재전송한다.
     */
    private fun retryRequest(request: PendingRequest) {
        // Trace: a count of 0 passes and becomes 1, 1 passes and becomes 2, and 2 fails, so the
        // count is reset and PROCESS_CANCELED is reported.
        if (retryCount++ < maxRetries) {
            // The delay suspends a coroutine on the main dispatcher, so the resend runs on the
            // main thread without blocking it.
            CoroutineScope(Dispatchers.Main).launch {
                delay(retryDelayMillis)
                sendRequest(request)
            }
        } else {
            retryCount = 0
            request.callback().invoke(StringDecoder.decode(4738), SdkError.PROCESS_CANCELED)
        }
    }

    /**
     * Lifecycle Observer를 해제한다.
     */
    private fun unregisterLifecycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    /**
     * Wallet을 실행한다.
     */
    private fun launchWalletIntent(context: Context) {
        // The observer is registered before the wallet starts, so the resume after returning from
        // it is seen.
        registerLifecycleObserver()

        launchedWallet = true

        val url = pendingRequest?.let { buildUrl(it.type(), it.data(), it.token()) }

        val intent = Intent(StringDecoder.decode(4735), Uri.parse(url)).apply {
            // NEW_TASK lets startActivity work from a context that is not an activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        context.startActivity(intent)

        logger.logDebug(StringDecoder.decode(4736) + url)
    }

    /**
     * 앱에서 Wallet 사용을 시도한다.
     */
    internal fun launch(context: Context, type: RequestType, data: String = StringDecoder.decode(4737), callback: (String, SdkError?) -> Unit) {
        // Both checks run before any network call and report through the callback at once.
        if (!KeystoreCipher.isAppInstalled(context, StringDecoder.decode(4743))) { // 설치되어 있지 않은 경우
            KeystoreCipher.openStoreLink(context)
            callback(StringDecoder.decode(4744), SdkError.WALLET_NOT_INSTALLED)
            return
        }
        if (KeystoreCipher.isAdbEnabled(context)) { // Android Debug Bridge를 활성화하고 있는 경우
            callback(StringDecoder.decode(4744), SdkError.WALLET_LAUNCH_RESTRICTED)
            return
        }

        requestClient.requestLaunch(appId, type) { nonce, socKey, err ->
            if (err != null) { // Caller Nonce 요청 실패
                callback.invoke(StringDecoder.decode(18860), SdkError.fromAuthError(err))
                return@requestLaunch
            }
            if (nonce.isBlank()) { // Caller Nonce가 없음
                logger.logError(StringDecoder.decode(18861))
                callback.invoke(StringDecoder.decode(18860), SdkError.INTERNAL_SERVER_ERROR)
                return@requestLaunch
            }
            // A non-positive key is only logged; the launch continues.
            if (socKey <= 0) { // SOC Key가 없음
                logger.logError(StringDecoder.decode(18862) + socKey + ")")
            }

            logger.logDebug(StringDecoder.decode(18863) + nonce + StringDecoder.decode(18864) + socKey)

            // Starts each launch with a fresh retry budget.
            retryCount = 0
            pendingRequest = PendingRequest(type, nonce, socKey, data, callback)

            launchWalletIntent(context)
        }
    }

    /**
     * Lifecycle Observer 함수들
     */
    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    /**
     * Runs on every process resume, but acts only after a launch; unregistering then keeps later
     * resumes from resending.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (launchedWallet) {
            logger.logDebug(StringDecoder.decode(4749))

            if (pendingRequest != null) {
                sendRequest(pendingRequest!!)
            }

            launchedWallet = false
            unregisterLifecycleObserver()
        }
    }

    override fun onPause(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}

}
