/*
 * Lists the SDK's error kinds, each pairing a numeric code with a readable message. Codes are
 * grouped: 1xx common failures, 19x wallet and device problems, 2xx token problems, 3xx
 * WalletConnect failures and 999 unknown. The message is a var on a shared enum constant, so
 * setMessage changes the text that every later getMessage and toString call returns for that
 * constant. Converter folds auth-layer errors into these constants, and several sources can land
 * on the same one.
 */
package sdk.wallet

import auth.AuthError

/**
 * code is the value callers should compare or report, since it is fixed per constant and does not
 * depend on declaration order.
 */
enum class SdkError(
    private val code: Int,
    private var message: String,
) {
    // Common
    USER_CANCELED(100, "The user has canceled the request."),
    NETWORK_ERROR(101, "A network error has occurred."),
    INVALID_REQUEST(102, "Invalid parameter included."),
    REQUEST_EXPIRED(103, "The request has expired"),
    PROCESS_CANCELED(104, "The process has been canceled while processing the request."),
    INVALID_CREDENTIAL(105, "Credentials are invalid."),

    WALLET_NOT_INSTALLED(190, "Wallet is not installed."),
    WALLET_NOT_CONNECTED(191, "Not connected to Wallet."),
    CHAIN_NOT_SUPPORTED(192, "The requested chain is not supported."),
    WALLET_LAUNCH_RESTRICTED(193, "ALWAYS_FINISH_ACTIVITIES option in device settings must be disabled."),
    INTERNAL_SERVER_ERROR(199, "An internal error has occurred."),

    ACCESS_TOKEN_EXPIRED(200, "The access token has expired. You have to call connect wallet."),
    INVALID_ACCESS_TOKEN(201, "The access token is invalid."),

    // WalletConnect
    WC_CONNECT_ERROR(300, "Connect wallet failed in WalletConnect."),
    WC_SIGN_ERROR(301, "Signature failed in WalletConnect."),
    WC_METHOD_NOT_SUPPORTED(302, "This method is not supported by the currently connected wallet."),
    WC_WALLET_NOT_SUPPORTED(303, "The wallet to connect is not supported."),
    WC_CANNOT_CONNECT_TO_OTHER_WALLET(304, "Not connected to the wallet selected by the user"),
    WC_NO_SESSION(305, "The session has been deleted or has expired. Please call connect()"),

    // Unknown
    UNKNOWN(999, "Unknown error.");

    fun getCode(): Int = code

    fun getMessage(): String = message

    /**
     * Overwrites the message of the single shared instance for the rest of the process.
     */
    fun setMessage(message: String) {
        this.message = message
    }

    /**
     * For example, USER_CANCELED prints "error code:100, message:The user has canceled the
     * request."
     */
    override fun toString(): String =
        "error code:" + this.code +
            ", message:" + this.message

    /**
     * Named companion, so Java calls it as SdkError.Converter.fromAuthError(...).
     */
    companion object Converter {
        fun fromAuthError(source: AuthError): SdkError =
            when (source) {
                AuthError.INVALID_PARAMETER -> SdkError.INVALID_REQUEST
                AuthError.INVALID_CREDENTIAL -> SdkError.INVALID_CREDENTIAL
                AuthError.INVALID_ACCESS_TOKEN -> SdkError.INVALID_ACCESS_TOKEN
                AuthError.ACCESS_TOKEN_EXPIRED -> SdkError.ACCESS_TOKEN_EXPIRED
                // Both token-expiry kinds collapse to ACCESS_TOKEN_EXPIRED (200).
                AuthError.REFRESH_TOKEN_EXPIRED -> SdkError.ACCESS_TOKEN_EXPIRED
                AuthError.AUTH_CODE_EXPIRED -> SdkError.REQUEST_EXPIRED
                // AuthError.INVALID_REQUEST maps to REQUEST_EXPIRED (103), while INVALID_PARAMETER
                // is the one that maps to SdkError.INVALID_REQUEST (102).
                AuthError.INVALID_REQUEST -> SdkError.REQUEST_EXPIRED
                AuthError.UNAUTHORIZED -> SdkError.INVALID_CREDENTIAL
                AuthError.PERMISSION_NOT_ALLOWED -> SdkError.INTERNAL_SERVER_ERROR
                AuthError.SEND_REQUEST_FAILED -> SdkError.NETWORK_ERROR
                else -> SdkError.INTERNAL_SERVER_ERROR
            }
    }
}
