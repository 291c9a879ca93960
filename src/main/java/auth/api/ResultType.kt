package auth.api

/**
 * The state of an app request on the server.
 */
enum class ResultType {
    CONFIRM,
    PENDING,
    PREPARE;

    /**
     * Case is ignored, so "pending" and "PENDING" both give PENDING.
     */
    companion object {
        /**
         * Null for a status that names no state.
         */
        fun fromString(status: String): ResultType? = entries.firstOrNull { it.name.equals(status, ignoreCase = true) }
    }
}
