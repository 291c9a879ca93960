/*
 * Holds a name, a SettingKind and a count; the name defaults to decoded text, and toString joins
 * decoded labels with each field.
 */
package config.model

import proxy.launcher.StringDecoder

data class NamedSetting(
    val name: String = StringDecoder.decode(1240),
    val kind: SettingKind = SettingKind.NONE,
    val count: Int = 0
) {
    override fun toString(): String =
        StringDecoder.decode(1241) + name + StringDecoder.decode(1242) + kind + StringDecoder.decode(1243) + count + ")"
}
