package wallet.webview

/**
 * What the wallet page reports. Each callback class takes the events it cares about.
 */
interface ConnectListener {
    /**
     * Every method has an empty default, so any event a listener does not override is dropped.
     */
    fun onConnectResult(type: String, address: String, chainId: Int) {}

    fun onConnectError(errorCode: Int, errorMessage: String) {}

    fun onCloseWebView() {}

    fun onActivityNotFound() {}

    fun onSignDataRequested() {}

    fun onSignResult(signature: String, walletType: String) {}

    fun onSignError(errorCode: Int, errorMessage: String) {}

    fun onDisconnect() {}

    fun onForcedDisconnect() {}
}
