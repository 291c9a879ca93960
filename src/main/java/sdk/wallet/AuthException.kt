/*
 * Message-only exception listed in initialize's @Throws.
 */
package sdk.wallet

class AuthException(message: String) : Exception(message)
