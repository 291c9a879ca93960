package chain

import app.wallet.WalletConnectManager
import model.SdkInfo
import util.ApiConfig

/**
 * Builds a new SdkInfo on every call, so config or chain changes show at once.
 */
object NetworkProvider {
    /**
     * The configured server and the chain of the current wallet session.
     */
    fun currentNetwork(): SdkInfo = SdkInfo(ApiConfig.provide().baseUrl, WalletConnectManager.chainId)
}
