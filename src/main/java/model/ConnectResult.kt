package model

/**
 * A wallet connection: address, wallet and chain. The empty form goes with an error.
 */
class ConnectResult(
    val address: String,
    val walletType: WalletType,
    val chainId: Int,
) {
    /**
     * An empty address and chain 0 mark no connection; check the error first.
     */
    constructor() : this("", WalletType.NONE, 0)
}
