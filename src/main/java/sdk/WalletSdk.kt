/*
 * Exposes the wallet SDK to apps as static calls: each method forwards to the shared
 * WalletSessionManager.instance, or to NetworkProvider for getSdkInfo, and adapts the manager's
 * callback lambdas to the listener interfaces declared at the bottom. Session state, such as the
 * active address, chain and wallet type, lives in the manager and is only read here.
 * isWalletInstalled throws until the manager reports it is initialized, so initialize has to run
 * before that check. Results and errors both come back through the listener, not as return values.
 */
package sdk

import android.content.Context
import app.wallet.RequestType
import chain.NetworkProvider
import com.valdaria.wemixsdk.data.TransactionData
import model.ConnectResult
import model.SdkInfo
import model.WalletType
import response.SignResult
import sdk.wallet.AuthException
import sdk.wallet.NotConnectedException
import sdk.wallet.SdkError
import sdk.wallet.SdkOptions
import sdk.wallet.WalletException
import sdk.wallet.WalletUtils
import session.WalletSessionManager
import strings.StringDecoder

abstract class WalletSdk {

    companion object {
        /**
         * The manager's callback passes (error, result) and it is reordered into onSuccess(result,
         * error); despite the name, onSuccess is also how failures arrive.
         */
        @JvmStatic
        @Throws(NotConnectedException::class)
        fun connectWallet(
            context: Context,
            chainId: Int,
            listener: ConnectListener,
        ) = WalletSessionManager.instance.connect(context, chainId) { error, result ->
            listener.onSuccess(result, error)
        }

        @JvmStatic
        fun disconnectWallet(
            context: Context,
            listener: DisconnectListener,
        ) = WalletSessionManager.instance.disconnect(context) { error ->
            listener.onDisconnected(error)
        }

        /**
         * Uses ensureConnected rather than connect but reports back the same way as connectWallet.
         */
        @JvmStatic
        @Throws(NotConnectedException::class)
        fun reconnectWallet(
            context: Context,
            chainId: Int,
            listener: ConnectListener,
        ) = WalletSessionManager.instance.ensureConnected(context, chainId) { error, result ->
            listener.onSuccess(result, error)
        }

        /**
         * The three getters read the manager's current session directly; nothing here checks
         * isConnected first.
         */
        @JvmStatic
        fun getAddress(): String = WalletSessionManager.instance.getActiveAddress()

        @JvmStatic
        fun getChainId(): Int = WalletSessionManager.instance.getActiveChainId()

        @JvmStatic
        fun getWalletType(): WalletType = WalletSessionManager.instance.getActiveWalletType()

        /**
         * Comes from NetworkProvider, not from the session manager.
         */
        @JvmStatic
        fun getSdkInfo(): SdkInfo = NetworkProvider.currentNetwork()

        /**
         * The listener only receives an error value; there is no result object for initialization.
         */
        @JvmStatic
        @Throws(WalletException::class, AuthException::class)
        fun initialize(
            context: Context,
            options: SdkOptions,
            listener: ErrorListener,
        ) = WalletSessionManager.instance.initialize(context, options) { error ->
            listener.onError(error)
        }

        /**
         * Returns the manager's wallet-launch-restricted flag; SdkError.WALLET_LAUNCH_RESTRICTED
         * ties that restriction to the device's ALWAYS_FINISH_ACTIVITIES setting.
         */
        @JvmStatic
        fun isAlwaysFinishActivitiesEnabled(): Boolean = WalletSessionManager.instance.isWalletLaunchRestricted()

        @JvmStatic
        fun isConnected(): Boolean = WalletSessionManager.instance.hasActiveSession()

        @JvmStatic
        fun isInitialized(): Boolean = WalletSessionManager.instance.isInitialized()

        @JvmStatic
        @Throws(NotConnectedException::class)
        fun isWalletInstalled(type: WalletType): Boolean {
            // Fails with an exception instead of returning false, so callers can tell "not
            // initialized" apart from "not installed".
            if (!WalletSessionManager.instance.isInitialized()) {
                throw NotConnectedException(StringDecoder.decode(25948))
            }
            // Each type goes to exactly the WalletUtils check written beside it; WEMIX_PLAY_APP is
            // true if any of five packages is present, and every other value, including NONE,
            // gives false.
            return when (type) {
                WalletType.UNA_WALLET -> WalletUtils.isPlayWalletInstalled()
                WalletType.WEMIX_WALLET -> WalletUtils.isWemixPlayInstalled()
                WalletType.PLAY_WALLET -> WalletUtils.isWalletAppInstalled()
                WalletType.WEMIX_PLAY_APP -> WalletUtils.hasAnyWalletInstalled()
                else -> false
            }
        }

        /**
         * The caller's message travels in the title slot, while the message slot gets a fixed
         * decoded string; the listener is handed to the manager unchanged.
         */
        @JvmStatic
        fun sendMessage(
            context: Context,
            message: String,
            listener: CompletionListener,
        ) = WalletSessionManager.instance.requestWithRawJson(
            context = context,
            title = message,
            message = StringDecoder.decode(25952),
            type = RequestType.Message,
            listener = listener,
        )

        /**
         * The method name becomes the title and the params string the message, sent as a
         * Transaction request.
         */
        @JvmStatic
        fun sendTransaction(
            context: Context,
            method: String,
            params: String,
            listener: CompletionListener,
        ) = WalletSessionManager.instance.requestWithRawJson(
            context = context,
            title = method,
            message = params,
            type = RequestType.Transaction,
            listener = listener,
        )

        @JvmStatic
        @Throws(NotConnectedException::class)
        fun setLanguage(language: String) = WalletSessionManager.instance.setLanguage(language)

        /**
         * A SignResult is built only when error is null; on failure the listener gets (null,
         * error).
         */
        @JvmStatic
        fun signMessage(
            context: Context,
            messageToSign: String,
            listener: CompletionListener,
        ) = WalletSessionManager.instance.signMessage(context, messageToSign) { signature, error ->
            listener.onCompleted(if (error == null) SignResult(signature) else null, error)
        }

        /**
         * Unlike sendTransaction, this goes through the manager's typed sendTransaction, whose
         * callback also supplies the raw data and raw transaction for the SignResult.
         */
        @JvmStatic
        fun requestTransaction(
            context: Context,
            data: TransactionData,
            listener: CompletionListener,
        ) = WalletSessionManager.instance.sendTransaction(context, data) { signature, rawData, rawTx, error ->
            listener.onCompleted(if (error == null) SignResult(signature, rawData, rawTx) else null, error)
        }
    }

    /**
     * Declared as fun interface so Kotlin and Java lambdas can be passed where a listener is
     * expected.
     */
    fun interface ErrorListener {
        fun onError(error: SdkError?)
    }

    fun interface ConnectListener {
        fun onSuccess(
            result: ConnectResult?,
            error: SdkError?,
        )
    }

    fun interface DisconnectListener {
        fun onDisconnected(error: SdkError?)
    }

    /**
     * For signMessage and requestTransaction, result is non-null exactly when error is null.
     */
    fun interface CompletionListener {
        fun onCompleted(
            result: SignResult?,
            error: SdkError?,
        )
    }
}
