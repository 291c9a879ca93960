/*
 * Holds a name, a SettingKind and a count; the name defaults to decoded text, and toString joins
 * decoded labels with each field.
 */
package config.model

import proxy.launcher.StringDecoder

data class KindedSetting(
    val name: String = StringDecoder.decode(1337),
    val kind: SettingKind = SettingKind.NONE,
    val count: Int = 0
) {
    override fun toString(): String =
        StringDecoder.decode(1338) + name + StringDecoder.decode(1339) + kind + StringDecoder.decode(1340) + count + ")"
}
