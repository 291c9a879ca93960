/*
 * Stores strings unencrypted in a private SharedPreferences file that is fetched again on every
 * call and needs AppInfo.initialize to have set appContext. Writes use apply, so they are
 * asynchronous. A missing key reads back as the same default that a null stored value maps to.
 */
package app.security

import android.content.Context
import android.content.SharedPreferences
import proxy.launcher.StringDecoder

object PlainPreferences {
    private val prefs: SharedPreferences
        get() =
            AppInfo.appContext!!.getSharedPreferences(
                StringDecoder.decode(5436),
                Context.MODE_PRIVATE
            )
    fun putString(
        key: String,
        value: String,
    ) {
        val editor = prefs.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun getString(key: String): String {
        val value = prefs.getString(key, StringDecoder.decode(5439))
        return value ?: StringDecoder.decode(5439)
    }

    fun remove(key: String) {
        if (prefs.contains(key)) {
            val editor = prefs.edit()
            editor.remove(key)
            editor.apply()
        }
    }
}
