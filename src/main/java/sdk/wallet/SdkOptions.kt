/*
 * Holds the read-only configuration passed to WalletSdk.initialize: host, web base URL, debug,
 * logging and dark-mode flags, and the set of wallets to offer. The private constructor means
 * instances only come from Builder, which collects values through chained setters and copies them
 * out in build. Options that are never set keep the defaults documented on Builder.
 */
package sdk.wallet

import model.WalletType
import strings.StringDecoder

/**
 * Private, so every instance passes through Builder's NONE and duplicate filtering of wallets.
 */
class SdkOptions private constructor(
    private val host: String?,
    private val webBaseUrl: String?,
    private val debug: Boolean,
    private val wallets: List<WalletType>,
    private val logging: Boolean,
    private val darkMode: Boolean,
) {
    fun getDebug(): Boolean = debug

    fun getLogging(): Boolean = logging

    fun getDarkMode(): Boolean = darkMode

    /**
     * Returns the copy made in build, in the order the wallets were first added.
     */
    fun getWallets(): List<WalletType> = wallets

    /**
     * Null unless setWebBaseUrl was called; getHost behaves the same way for setHost.
     */
    fun getWebBaseUrl(): String? = webBaseUrl

    fun getHost(): String? = host

    /**
     * Joins decoded labels with host, webBaseUrl and the three flags; the wallet list is not part
     * of the output.
     */
    override fun toString(): String =
        StringDecoder.decode(32329) + host +
            StringDecoder.decode(32330) + webBaseUrl +
            StringDecoder.decode(32331) + debug +
            StringDecoder.decode(32332) + logging +
            StringDecoder.decode(32333) + darkMode

    /**
     * Defaults: no host or web base URL, debug off, no wallets, logging off, dark mode off.
     */
    class Builder {
        private var host: String? = null
        private var webBaseUrl: String? = null
        private var debug: Boolean = false
        private val wallets: MutableList<WalletType> = mutableListOf()
        private var logging: Boolean = false
        private var darkMode: Boolean = false

        /**
         * Each setter returns this same builder for chaining, and calling one again overwrites the
         * earlier value.
         */
        fun setHost(host: String): Builder =
            apply {
                this.host = host
            }

        fun setWebBaseUrl(webBaseUrl: String): Builder =
            apply {
                this.webBaseUrl = webBaseUrl
            }

        fun setDebug(debug: Boolean): Builder = apply { this.debug = debug }

        fun setLogging(logging: Boolean): Builder =
            apply {
                this.logging = logging
            }

        fun setDarkMode(darkMode: Boolean): Builder =
            apply {
                this.darkMode = darkMode
            }

        /**
         * NONE and wallets already present are ignored:
         * addWallet(PLAY_WALLET).addWallet(NONE).addWallet(PLAY_WALLET) leaves [PLAY_WALLET].
         */
        fun addWallet(wallet: WalletType): Builder =
            apply {
                if (wallet != WalletType.NONE && !wallets.contains(wallet)) {
                    this.wallets.add(wallet)
                }
            }

        /**
         * Passes a copy of the wallet list, so later addWallet calls on this builder leave a built
         * SdkOptions as it was.
         */
        fun build(): SdkOptions =
            SdkOptions(
                host,
                webBaseUrl,
                debug,
                wallets.toList(),
                logging,
                darkMode,
            )
    }
}
