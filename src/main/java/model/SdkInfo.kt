package model

/**
 * The network the SDK talks to, as the plugin serialises it for the engine.
 */
data class SdkInfo(
    val host: String,
    val chainId: Int,
)
