package model

/**
 * The wallets the SDK can connect to. value is the lowercase name sent to and read back from the
 * wallet page.
 */
enum class WalletType(val value: String) {
    /**
     * These strings must stay as they are; the wallet page reads them back.
     */
    NONE("none"),
    WEMIX_PLAY_APP("wemix_play_app"),
    METAMASK("metamask"),
    PLAY_WALLET("play_wallet"),
    WEMIX_WALLET("wemix_wallet"),
    UNA_WALLET("una_wallet");

    /**
     * fromValue matches exactly and is case-sensitive: "MetaMask" gives NONE, only "metamask"
     * gives METAMASK.
     */
    companion object {
        /**
         * NONE for any value that names no wallet.
         */
        fun fromValue(value: String): WalletType = entries.firstOrNull { it.value == value } ?: NONE
    }
}
