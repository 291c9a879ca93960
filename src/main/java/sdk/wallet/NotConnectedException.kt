/*
 * Message-only exception that isWalletInstalled throws before initialization.
 */
package sdk.wallet

class NotConnectedException(message: String) : Exception(message)
