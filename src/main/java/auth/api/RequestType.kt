package auth.api

/**
 * What the wallet app is asked to approve: a sign-in or a signature.
 */
enum class RequestType(private val type: String) {
    AUTH("auth"),
    SIGN("sign");

    /**
     * The lowercase wire value, e.g. SIGN gives "sign", unlike name().
     */
    fun value(): String = type
}
