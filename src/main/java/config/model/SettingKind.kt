/*
 * An enum of setting kinds whose only entry is NONE.
 */
package config.model

enum class SettingKind {
    NONE
}
