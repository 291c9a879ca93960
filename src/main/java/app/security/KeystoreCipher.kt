/*
 * Encrypts and decrypts strings under a per-alias AES key and bundles a few device checks. key()
 * first looks up the alias in the Android keystore and creates a GCM-only key there if none
 * exists. If the keystore cannot be opened, it uses fallbackKey, which reads or creates a 256-bit
 * key in private preferences. decrypt splits apart the layout that encrypt writes, so both calls
 * need the same alias and the same key source.
 */
package app.security

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import java.security.KeyStoreException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import proxy.launcher.StringDecoder

/**
 * AES-GCM under a key named by the alias, kept in the AndroidKeyStore. Where that provider is
 * missing (Robolectric), the key is generated once and kept in a private preferences file.
 * The result is Base64 of the IV followed by the ciphertext. Both calls throw on failure.
 */
object KeystoreCipher {
    private const val PROVIDER = "AndroidKeyStore"
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    /**
     * decrypt treats exactly this many leading bytes as the IV, so it must match the length of the
     * IV that encrypt's cipher generated.
     */
    private const val IV_SIZE = 12

    fun encrypt(alias: String, plain: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // No IV is passed, so the cipher picks a fresh one on each call and it is read back
        // through cipher.iv.
        cipher.init(Cipher.ENCRYPT_MODE, key(alias))
        // plain is encoded with the platform default charset (UTF-8 on Android), and decrypt
        // decodes with the same default.
        return Base64.encodeToString(cipher.iv + cipher.doFinal(plain.toByteArray()), Base64.NO_WRAP)
    }

    fun decrypt(alias: String, data: String): String {
        val bytes = Base64.decode(data, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // 128 is the GCM tag length in bits.
        cipher.init(Cipher.DECRYPT_MODE, key(alias), GCMParameterSpec(128, bytes, 0, IV_SIZE))
        // The bytes after the IV are the ciphertext plus the tag. A wrong key or altered data
        // fails the tag check and doFinal throws. For example, a 5-byte message gives 12 + 5 + 16
        // = 33 bytes before Base64.
        return String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE))
    }

    private fun key(alias: String): SecretKey {
        val keyStore = try {
            KeyStore.getInstance(PROVIDER).apply { load(null) }
        } catch (e: KeyStoreException) {
            // When the provider is missing, every call uses the preferences key instead.
            return fallbackKey(alias)
        }
        (keyStore.getKey(alias, null) as? SecretKey)?.let { return it }
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, PROVIDER)
        generator.init(
            KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build()
        )
        // Generating through this provider stores the key under the alias, so the next key() call
        // finds it.
        return generator.generateKey()
    }

    private fun fallbackKey(alias: String): SecretKey {
        // AppInfo.appContext must be set beforehand, or !! throws.
        val prefs = AppInfo.appContext!!.getSharedPreferences("keystore_cipher", Context.MODE_PRIVATE)
        val stored = prefs.getString(alias, null)
        if (stored != null) return SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES")
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        // commit writes synchronously, so the key is stored before it is first used.
        prefs.edit().putString(alias, Base64.encodeToString(key.encoded, Base64.NO_WRAP)).commit()
        return key
    }

    fun isAppInstalled(context: Context, packageName: String): Boolean =
        try {
            // Flag 0 asks for no extra package details; only whether the lookup throws matters.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    /**
     * Opens the store page of the wallet app, the package AppRequestManager checks (same id).
     */
    fun openStoreLink(context: Context) {
        val uri = Uri.parse("market://details?id=" + StringDecoder.decode(4743))
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the store activity.
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * ADB_ENABLED defaults to 0 when unset, so a missing setting reads as disabled.
     */
    fun isAdbEnabled(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1
}
