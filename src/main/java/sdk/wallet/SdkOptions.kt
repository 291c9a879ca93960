package sdk.wallet

import chain.WalletType
import strings.StringDecoder

/**
 * Immutable snapshot built only through Builder; the constructor is private.
 */
class SdkOptions private constructor(
    private val appName: String?,
    private val appId: String?,
    private val testMode: Boolean,
    private val wallets: List<WalletType>,
    private val skipWalletCheck: Boolean,
    private val useDefaultWallet: Boolean,
) {
    fun getTestMode(): Boolean = testMode

    fun getSkipWalletCheck(): Boolean = skipWalletCheck

    fun getUseDefaultWallet(): Boolean = useDefaultWallet

    fun getWallets(): List<WalletType> = wallets

    fun getAppId(): String? = appId

    fun getAppName(): String? = appName

    /**
     * Omits the wallets list; only the other five options are printed.
     */
    override fun toString(): String =
        StringDecoder.decode(32329) + appName +
            StringDecoder.decode(32330) + appId +
            StringDecoder.decode(32331) + testMode +
            StringDecoder.decode(32332) + skipWalletCheck +
            StringDecoder.decode(32333) + useDefaultWallet

    /**
     * Defaults: no name or id, test mode off, no wallets, wallet check on, default wallet off.
     */
    class Builder {
        private var appName: String? = null
        private var appId: String? = null
        private var testMode: Boolean = false
        private val wallets: MutableList<WalletType> = mutableListOf()
        private var skipWalletCheck: Boolean = false
        private var useDefaultWallet: Boolean = false

        fun setAppName(appName: String): Builder =
            apply {
                this.appName = appName
            }

        fun setAppId(appId: String): Builder =
            apply {
                this.appId = appId
            }

        fun setTestMode(testMode: Boolean): Builder = apply { this.testMode = testMode }

        fun setSkipWalletCheck(skip: Boolean): Builder =
            apply {
                this.skipWalletCheck = skip
            }

        fun setUseDefaultWallet(useDefault: Boolean): Builder =
            apply {
                this.useDefaultWallet = useDefault
            }

        /**
         * NONE is ignored and duplicates are dropped, so adding A, A, NONE leaves [A].
         */
        fun addWallet(wallet: WalletType): Builder =
            apply {
                if (wallet != WalletType.NONE && !wallets.contains(wallet)) {
                    this.wallets.add(wallet)
                }
            }

        /**
         * Passes the builder's own mutable list, so later addWallet calls on this builder also
         * change a built SdkOptions.
         */
        fun build(): SdkOptions =
            SdkOptions(
                appName,
                appId,
                testMode,
                wallets,
                skipWalletCheck,
                useDefaultWallet,
            )
    }
}
