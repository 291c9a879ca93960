package common

import android.content.Context
import app.security.KeystoreCipher

object PackageChecker {
    /**
     * Answers synchronously, on the calling thread.
     */
    fun isPackageInstalled(context: Context, packageName: String): Boolean = KeystoreCipher.isAppInstalled(context, packageName)

    /**
     * No legacy wallet package is named anywhere, so none is found.
     */
    fun isLegacyInstalled(context: Context): Boolean = false
}
