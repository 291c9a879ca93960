/*
 * Keeps strings, ints and longs in a private SharedPreferences file as text encrypted by
 * KeystoreCipher, which is passed the package name. It needs AppInfo.initialize first, both for
 * appContext and for that package name. A write logs the error and stores nothing if encryption
 * fails. A read returns a default for a missing or empty entry; on any decryption or parse error
 * it logs the error, deletes the entry and returns the default.
 */
package app.security

import android.content.Context
import android.content.SharedPreferences
import proxy.launcher.StringDecoder

object PreferenceStore {
    private val logger: Logger = LoggerFactory.createLogger(PreferenceStore::class.java)
    private val prefs: SharedPreferences
        get() =
            AppInfo.appContext!!.getSharedPreferences(
                StringDecoder.decode(5612),
                Context.MODE_PRIVATE
            )

    fun putString(
        key: String,
        value: String,
    ) {
        val editor = prefs.edit()
        try {
            editor.putString(key, KeystoreCipher.encrypt(AppInfo.packageName, value))
            editor.apply()
        } catch (e: Exception) {
            logger.logError(StringDecoder.decode(5628) + e)
        }
    }

    fun getString(key: String): String {
        try {
            val value = prefs.getString(key, null)
            if (value == null || value.isEmpty()) {
                return StringDecoder.decode(5619)
            } else {
                return KeystoreCipher.decrypt(AppInfo.packageName, value)
            }
        } catch (e: Exception) {
            logger.logError(StringDecoder.decode(5620) + e)
            remove(key)
            return StringDecoder.decode(5619)
        }
    }

    fun putInt(
        key: String,
        value: Int,
    ) {
        val editor = prefs.edit()
        try {
            editor.putString(key, KeystoreCipher.encrypt(AppInfo.packageName, value.toString()))
            editor.apply()
        } catch (e: Exception) {
            logger.logError(StringDecoder.decode(5623) + e)
        }
    }

    fun getInt(key: String): Int {
        try {
            val value = prefs.getString(key, null)
            // Numbers are stored as encrypted decimal text: 42 is written as the ciphertext of
            // "42" and read back with toInt, so a stored value outside Int range throws and is
            // reset to 0.
            return if (value == null || value.isEmpty()) 0 else KeystoreCipher.decrypt(AppInfo.packageName, value).toInt()
        } catch (e: Exception) {
            logger.logError(StringDecoder.decode(5615) + e)
            remove(key)
            return 0
        }
    }

    fun putLong(
        key: String,
        value: Long,
    ) {
        val editor = prefs.edit()
        try {
            editor.putString(key, KeystoreCipher.encrypt(AppInfo.packageName, value.toString()))
            editor.apply()
        } catch (e: Exception) {
            logger.logError(StringDecoder.decode(5625) + e)
        }
    }

    fun getLong(key: String): Long {
        try {
            val value = prefs.getString(key, null)
            return if (value == null || value.isEmpty()) 0 else KeystoreCipher.decrypt(AppInfo.packageName, value).toLong()
        } catch (e: Exception) {
            logger.logError(StringDecoder.decode(5617) + e)
            remove(key)
            return 0
        }
    }

    fun remove(key: String) {
        if (prefs.contains(key)) {
            val editor = prefs.edit()
            editor.remove(key)
            editor.apply()
        }
    }
}
