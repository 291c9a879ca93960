/*
 * One shared instance records SDK setup and forwards the connect, sign and transaction calls to
 * WalletConnectManager, reshaping its callbacks into the error-first or listener forms callers
 * use. initialize must run first: it stores the application context, the logging flags and the API
 * host, sets up WalletConnectManager and PlaySdk, and only then marks the instance initialized.
 * connect, ensureConnected and setLanguage throw NotConnectedException before that, while the
 * sign, transaction, disconnect and getter calls do not check. Address, chain id, wallet type and
 * connection state are read live from WalletConnectManager.
 */
package session

import android.content.Context
import android.provider.Settings
import app.security.AppInfo
import app.security.LoggerFactory
import app.wallet.RequestType
import app.wallet.WalletConnectManager
import com.valdaria.wemixsdk.data.TransactionData
import common.ClientInfo
import model.ConnectResult
import model.WalletType
import play.PlaySdk
import response.SignResult
import sdk.WalletSdk
import sdk.wallet.NotConnectedException
import sdk.wallet.SdkError
import sdk.wallet.SdkOptions
import util.ApiConfig

/**
 * The wallet session behind WalletSdk: it sets up the SDK's parts and runs the wallet calls over
 * WalletConnectManager.
 */
class WalletSessionManager private constructor() {
    companion object {
        @JvmStatic
        val instance = WalletSessionManager()
    }

    /**
     * Set only at the end of initialize and never cleared.
     */
    private var initialized = false

    var language: String = ""
        private set

    fun initialize(context: Context, options: SdkOptions, done: (SdkError?) -> Unit) {
        AppInfo.initialize(context.applicationContext)
        LoggerFactory.isLoggingEnabled = options.getLogging()
        LoggerFactory.isDebugEnabled = options.getDebug()
        // A host without a trailing slash is accepted, because ApiConfig.provide appends one.
        options.getHost()?.let { ApiConfig.host = it }
        // A missing web base URL is passed on as an empty string.
        WalletConnectManager.initialize(options.getWebBaseUrl() ?: "", options.getWallets(), options.getDebug())
        PlaySdk.setup(ClientInfo.clientId())
        initialized = true
        // done is always called with null. If a step above throws, the exception propagates and
        // done is not reached.
        done(null)
    }

    private fun checkInitialized() {
        if (!initialized) throw NotConnectedException("The SDK is not initialized.")
    }

    fun connect(context: Context, chainId: Int, done: (SdkError?, ConnectResult?) -> Unit) {
        checkInitialized()
        // On error the result is replaced by null, so a caller never gets both a result and an
        // error.
        WalletConnectManager.connectWallet(context, chainId) { result, error -> done(error, if (error == null) result else null) }
    }

    fun ensureConnected(context: Context, chainId: Int, done: (SdkError?, ConnectResult?) -> Unit) {
        checkInitialized()
        // Same shape as connect, but the session is asked for through requestSession.
        WalletConnectManager.requestSession(context, chainId) { result, error -> done(error, if (error == null) result else null) }
    }

    fun disconnect(context: Context, done: (SdkError?) -> Unit) {
        WalletConnectManager.disconnect(context, done)
    }

    fun setLanguage(language: String) {
        checkInitialized()
        this.language = language
    }

    fun getActiveAddress(): String = WalletConnectManager.account

    fun getActiveChainId(): Int = WalletConnectManager.chainId

    fun getActiveWalletType(): WalletType = WalletConnectManager.walletType

    fun hasActiveSession(): Boolean = WalletConnectManager.connected

    fun isInitialized(): Boolean = initialized

    /**
     * The developer option "don't keep activities" ends the game's activity when the wallet opens.
     */
    fun isWalletLaunchRestricted(): Boolean {
        // Before AppInfo has a context, the check reports false.
        val context = AppInfo.appContext ?: return false
        // The setting reads 0 when it is unset, and any nonzero value counts as restricted.
        return Settings.Global.getInt(context.contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) != 0
    }

    fun signMessage(context: Context, message: String, done: (String, SdkError?) -> Unit) {
        WalletConnectManager.signMessage(context, message) { signature, error -> done(signature, error) }
    }

    /**
     * Answers the signature, the signed data and the raw transaction.
     */
    fun sendTransaction(context: Context, data: TransactionData, done: (String, String, String, SdkError?) -> Unit) {
        // The second value is data.toString(), the request's own text, and not a value that came
        // back from the wallet.
        WalletConnectManager.sendTransaction(context, data) { signature, rawTx, error -> done(signature, data.toString(), rawTx, error) }
    }

    /**
     * The request's JSON comes as the title: a message to sign or a transaction.
     */
    fun requestWithRawJson(
        context: Context,
        title: String,
        message: String,
        type: RequestType,
        listener: WalletSdk.CompletionListener,
    ) = when (type) {
        // For a message, the title is the text to sign and the message argument is unused. Only
        // the signature goes into the result.
        RequestType.Message -> signMessage(context, title) { signature, error -> listener.onCompleted(if (error == null) SignResult(signature) else null, error) }
        // For a transaction, the title is turned into TransactionData, and the result carries the
        // signature, that data's string form and the raw transaction.
        RequestType.Transaction ->
            sendTransaction(context, TransactionData(title)) { signature, rawData, rawTx, error ->
                listener.onCompleted(if (error == null) SignResult(signature, rawData, rawTx) else null, error)
            }
    }
}
