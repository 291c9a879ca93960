package auth

import com.google.gson.JsonParser

/**
 * Errors of the auth and app-request server, mapped onto SdkError by SdkError.fromAuthError.
 */
enum class AuthError {
    INVALID_PARAMETER,
    INVALID_CREDENTIAL,
    INVALID_ACCESS_TOKEN,
    ACCESS_TOKEN_EXPIRED,
    REFRESH_TOKEN_EXPIRED,
    AUTH_CODE_EXPIRED,
    INVALID_REQUEST,
    UNAUTHORIZED,
    PERMISSION_NOT_ALLOWED,
    SEND_REQUEST_FAILED;

    companion object {
        /**
         * The error body's "error" field names the entry (any case); without one the HTTP status
         * decides.
         */
        fun fromResponse(code: Int, body: String?): AuthError {
            val name = try {
                // A null body, non-object JSON or a non-string "error" all throw here. Each case
                // falls back to the status code.
                JsonParser.parseString(body ?: "").asJsonObject.get("error")?.asString
            } catch (e: Exception) {
                null
            }
            // A name that matches no entry also falls through to the status. E.g.
            // "access_token_expired" gives ACCESS_TOKEN_EXPIRED.
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) }?.let { return it }
            return when (code) {
                400 -> INVALID_REQUEST
                401 -> UNAUTHORIZED
                403 -> PERMISSION_NOT_ALLOWED
                else -> SEND_REQUEST_FAILED
            }
        }
    }
}
