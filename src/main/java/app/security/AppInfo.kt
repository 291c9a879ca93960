/*
 * Caches the application context and package details after initialize and answers queries through
 * PackageManager. initialize must run first: signatureHash and getMetaData throw
 * NullPointerException while appContext is null, and PlainPreferences and PreferenceStore read
 * appContext too. Both queries choose the flags-object call on API 33 and later or the older
 * int-flags call below it. They log any failure and return a default value instead of throwing.
 */
package app.security

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import java.security.MessageDigest
import java.util.Locale
import proxy.launcher.StringDecoder

object AppInfo {
    private val logger = LoggerFactory.createLogger(AppInfo::class.java)

    var appContext: Context? = null
        private set

    var packageName = StringDecoder.decode(5481)
        private set

    /**
     * Starts as the same default as packageName and is replaced only by initialize.
     */
    private var versionName = packageName

    val signatureHash: String
        get() {
            if (appContext == null) {
                throw NullPointerException(StringDecoder.decode(5490))
            } else {
                var signatureHash: String = StringDecoder.decode(5482)
                try {
                    val signatures: Array<Signature> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        val param = PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong())
                        appContext!!.packageManager.getPackageInfo(packageName, param).signingInfo?.apkContentsSigners ?: emptyArray()
                    } else {
                        appContext!!.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures ?: emptyArray()
                    }

                    // Each signer's digest overwrites the previous one, so with several signers
                    // only the last is returned; with none, the default stays.
                    for (signature in signatures) {
                        val mdg = MessageDigest.getInstance(StringDecoder.decode(5485))
                        mdg.update(signature.toByteArray())
                        val signatureBytes = mdg.digest()
                        val signatureHex = StringBuilder()
                        // Example: the byte -1 masks to 255 and formats as "ff", while the byte 10
                        // formats as the single digit "a", so the padding string is appended
                        // before it; a separator goes before every byte except the first.
                        for ((index, byte) in signatureBytes.withIndex()) {
                            if (index != 0) signatureHex.append(StringDecoder.decode(5486))

                            val byteString = (byte.toInt() and 0xFF).toString(16)
                            if (byteString.length == 1)signatureHex.append(StringDecoder.decode(5487))

                            signatureHex.append(byteString)
                        }
                        signatureHash = signatureHex.toString().uppercase(Locale.ROOT)
                    }
                } catch (e: Exception) {
                    logger.logError(e.toString())
                }

                return signatureHash
            }
        }

    fun getMetaData(key: String): String {
        // Returned both when the key is absent and when the lookup fails, so callers cannot tell
        // the two cases apart.
        val uninitialized = StringDecoder.decode(5491)

        if (appContext == null) {
            throw NullPointerException(StringDecoder.decode(5494))
        } else {
            return try {
                val metaData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val flags = PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                    appContext!!.packageManager.getApplicationInfo(packageName, flags)
                } else {
                    appContext!!.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                }.metaData.getString(key)
                metaData ?: uninitialized
            } catch (e: Exception) {
                logger.logError(e.toString())
                uninitialized
            }
        }
    }

    fun initialize(context: Context) {
        appContext = context
        packageName = context.packageName

        try {
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val flags = PackageManager.PackageInfoFlags.of(0)
                context.packageManager.getPackageInfo(context.packageName, flags)
            } else {
                    @Suppress("DEPRECATION")
                    context.packageManager.getPackageInfo(context.packageName, 0)
            }

            // A null versionName keeps the previous value, while a failed lookup replaces it with
            // a fixed fallback.
            versionName = packageInfo.versionName ?: versionName
        } catch (e: Exception) {
            versionName = StringDecoder.decode(5498)
        }
    }

    override fun toString(): String {
        return StringDecoder.decode(5499) + packageName + StringDecoder.decode(5500) + versionName
    }

}
