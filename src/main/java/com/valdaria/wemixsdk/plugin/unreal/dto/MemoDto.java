package com.valdaria.wemixsdk.plugin.unreal.dto;

import java.util.Locale;

import signing.Badge;

/**
 * The memo shown beside an item in the wallet app: its text and colour (red, yellow or green).
 */
public class MemoDto {
    public boolean useMemo;
    public String text;
    public String color;

    public Badge convertMemoOption() {
        // A null colour gives GREEN; a name Badge.Color lacks throws IllegalArgumentException.
        // Locale.ROOT keeps the uppercasing independent of the device locale.
        Badge.Color badgeColor = color == null ? Badge.Color.GREEN : Badge.Color.valueOf(color.toUpperCase(Locale.ROOT));
        return new Badge(text, badgeColor);
    }
}
