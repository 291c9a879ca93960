package util

/**
 * The auth and app-request server. The host is the SDK's host option; it defaults to this machine.
 */
class ApiConfig(val baseUrl: String) {
    companion object {
        var host: String = "http://localhost/"

        fun provide(): ApiConfig = ApiConfig(if (host.endsWith("/")) host else "$host/")

        /**
         * How often the refresh loop checks whether the session is expiring.
         */
        fun refreshDelayMillis(): Long = 60_000L
    }
}
