/*
 * Static entry points that forward each wallet call to WalletConnectManager and adapt its
 * callbacks to the WalletSdk listener interfaces. The manager's result reaches the listener only
 * when its error is null. Of the shown calls, only connectWallet checks initialization, and it
 * throws when init has not run. The other calls go straight to the manager. The getters read the
 * manager's current state at call time, so they reflect whatever the last connect, switch or
 * disconnect left there.
 */
package connect

import android.content.Context
import app.wallet.WalletConnectManager
import com.valdaria.wemixsdk.data.TransactionData
import model.ConnectResult
import model.WalletType
import response.SignResult
import sdk.WalletSdk
import sdk.wallet.NotConnectedException
import sdk.wallet.SdkError

/**
 * The wallet connection's static front. A failed call hands a null result with its error.
 */
object AppWallet {
    @JvmStatic
    @Throws(NotConnectedException::class)
    fun connectWallet(context: Context, chainId: Int, listener: WalletSdk.ConnectListener) {
        // Throws before any manager call, so in this case the listener is never called.
        if (!WalletConnectManager.initialized) throw NotConnectedException("The SDK is not initialized.")
        WalletConnectManager.connectWallet(context, chainId) { result, error ->
            listener.onSuccess(if (error == null) result else null, error)
        }
    }

    @JvmStatic
    fun forceConnectWallet(context: Context, chainId: Int, listener: WalletSdk.ConnectListener) {
        // Calls requestSession directly and skips the initialized check that connectWallet makes.
        WalletConnectManager.requestSession(context, chainId) { result, error ->
            listener.onSuccess(if (error == null) result else null, error)
        }
    }

    @JvmStatic
    fun disconnectWallet(context: Context, listener: WalletSdk.DisconnectListener) {
        WalletConnectManager.disconnect(context) { error -> listener.onDisconnected(error) }
    }

    @JvmStatic
    fun signMessage(context: Context, message: String, listener: WalletSdk.CompletionListener) {
        WalletConnectManager.signMessage(context, message) { signature, error ->
            listener.onCompleted(if (error == null) SignResult(signature) else null, error)
        }
    }

    @JvmStatic
    fun signTransaction(context: Context, data: TransactionData, listener: WalletSdk.CompletionListener) {
        // The result keeps the transaction data's string form as raw data, beside the signature
        // and raw transaction the manager returns.
        WalletConnectManager.sendTransaction(context, data) { signature, rawTx, error ->
            listener.onCompleted(if (error == null) SignResult(signature, data.toString(), rawTx) else null, error)
        }
    }

    @JvmStatic
    fun switchNetwork(chainId: Int): SdkError? = WalletConnectManager.requestChainSwitch(chainId)

    @JvmStatic
    fun getAddress(): String = WalletConnectManager.account

    @JvmStatic
    fun getChainId(): Int = WalletConnectManager.chainId

    @JvmStatic
    fun getWalletType(): WalletType = WalletConnectManager.walletType

    @JvmStatic
    fun isConnected(): Boolean = WalletConnectManager.connected

    @JvmStatic
    fun isInitialized(): Boolean = WalletConnectManager.initialized
}
