/*
 * Message-only exception listed with AuthException in initialize's @Throws.
 */
package sdk.wallet

class WalletException(message: String) : Exception(message)
