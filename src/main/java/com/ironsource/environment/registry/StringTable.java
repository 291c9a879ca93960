/*
 * Decodes a fixed list of 62 strings each time it is constructed, and NameRegistry copies that
 * list into its own. Nothing is cached between constructions, so every new instance decodes all
 * entries again.
 */
package com.ironsource.environment.registry;

import decoder.StringDecoder;

import util.ListUtils;

import java.util.List;

public final class StringTable {

    /**
     * Package-private, so only code in this package, such as NameRegistry, reads it; the element
     * type is left raw.
     */
    final List values;

    public StringTable() {
        // the two closing entries are decoded before the others
        String first = StringDecoder.decode(26594);
        // first and second are decoded before the other sixty but placed last in the array.
        String second = StringDecoder.decode(26595);
        // Entries keep the order of their ids, 26596 through 26655, followed by first and second,
        // for 62 values in all: index 60 holds the value decoded from 26594 and index 61 the value
        // decoded from 26595.
        values = ListUtils.listOf(new String[]{StringDecoder.decode(26596), StringDecoder.decode(26597), StringDecoder.decode(26598), StringDecoder.decode(26599), StringDecoder.decode(26600), StringDecoder.decode(26601), StringDecoder.decode(26602), StringDecoder.decode(26603), StringDecoder.decode(26604), StringDecoder.decode(26605), StringDecoder.decode(26606), StringDecoder.decode(26607), StringDecoder.decode(26608), StringDecoder.decode(26609), StringDecoder.decode(26610), StringDecoder.decode(26611), StringDecoder.decode(26612), StringDecoder.decode(26613), StringDecoder.decode(26614), StringDecoder.decode(26615), StringDecoder.decode(26616), StringDecoder.decode(26617), StringDecoder.decode(26618), StringDecoder.decode(26619), StringDecoder.decode(26620), StringDecoder.decode(26621), StringDecoder.decode(26622), StringDecoder.decode(26623), StringDecoder.decode(26624), StringDecoder.decode(26625), StringDecoder.decode(26626), StringDecoder.decode(26627), StringDecoder.decode(26628), StringDecoder.decode(26629), StringDecoder.decode(26630), StringDecoder.decode(26631), StringDecoder.decode(26632), StringDecoder.decode(26633), StringDecoder.decode(26634), StringDecoder.decode(26635), StringDecoder.decode(26636), StringDecoder.decode(26637), StringDecoder.decode(26638), StringDecoder.decode(26639), StringDecoder.decode(26640), StringDecoder.decode(26641), StringDecoder.decode(26642), StringDecoder.decode(26643), StringDecoder.decode(26644), StringDecoder.decode(26645), StringDecoder.decode(26646), StringDecoder.decode(26647), StringDecoder.decode(26648), StringDecoder.decode(26649), StringDecoder.decode(26650), StringDecoder.decode(26651), StringDecoder.decode(26652), StringDecoder.decode(26653), StringDecoder.decode(26654), StringDecoder.decode(26655), first, second});
    }
}
