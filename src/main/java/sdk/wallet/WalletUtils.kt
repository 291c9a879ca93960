/*
 * Answers whether wallet apps are installed and keeps a saved wallet version in PreferenceStore.
 * Every install check needs AppInfo.appContext and gives false when it is null. The package names
 * and the preference key are decoded each time a method runs.
 */
package sdk.wallet

import app.security.AppInfo
import app.security.PreferenceStore
import common.PackageChecker
import strings.StringDecoder

object WalletUtils {
    /**
     * Stores under the same decoded key that walletVersion reads back.
     */
    fun saveWalletVersion(version: String) {
        PreferenceStore.putString(StringDecoder.decode(32303), version)
    }

    val walletVersion: String
        get() {
            val version = PreferenceStore.getString(StringDecoder.decode(32303))
            // A stored value of length zero is replaced by a fixed decoded fallback, so callers
            // never get the empty string back.
            return if (version.length == 0) StringDecoder.decode(32304) else version
        }

    fun isLegacyWalletInstalled(): Boolean {
        val context = AppInfo.appContext
        // Same null-context-means-false rule as the other checks, written with let and elvis.
        return context?.let { PackageChecker.isLegacyInstalled(it) } ?: false
    }

    fun isWalletAppInstalled(): Boolean {
        val context = AppInfo.appContext ?: return false
        return PackageChecker.isPackageInstalled(context, StringDecoder.decode(32305))
    }

    fun isPlayWalletInstalled(): Boolean {
        val context = AppInfo.appContext ?: return false
        return PackageChecker.isPackageInstalled(context, StringDecoder.decode(32306))
    }

    /**
     * Uses the non-short-circuit or, so all five package lookups run even after one matches; the
     * result is true if any is installed.
     */
    fun hasAnyWalletInstalled(): Boolean {
        val context = AppInfo.appContext ?: return false
        return PackageChecker.isPackageInstalled(context, StringDecoder.decode(32307)) or
            PackageChecker.isPackageInstalled(context, StringDecoder.decode(32308)) or
            PackageChecker.isPackageInstalled(context, StringDecoder.decode(32309)) or
            PackageChecker.isPackageInstalled(context, StringDecoder.decode(32310)) or
            PackageChecker.isPackageInstalled(context, StringDecoder.decode(32311))
    }

    /**
     * WalletSdk uses this check for WalletType.WEMIX_WALLET.
     */
    fun isWemixPlayInstalled(): Boolean {
        val context = AppInfo.appContext ?: return false
        return PackageChecker.isPackageInstalled(context, StringDecoder.decode(32312))
    }
}
