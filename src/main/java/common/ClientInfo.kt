package common

import app.security.AppInfo

/**
 * The meta-data key must match the name declared in the manifest.
 */
object ClientInfo {
    /**
     * The app's client id at the wallet service, from the manifest's meta-data.
     */
    fun clientId(): String = AppInfo.getMetaData("wallet_client_id")
}
