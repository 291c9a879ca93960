package l3

enum class SettingKind {
    NONE
}
