/*
 * Decodes 62 strings into a list each time it is constructed and exposes that list through a
 * public final field. The field cannot be reassigned, but the list is whatever ListUtils.listOf
 * returns for the array.
 */
package com.ironsource.environment.strings;

import decoder.StringDecoder;

import util.ListUtils;

import java.util.List;

public final class StringTable {

    /**
     * Public and raw-typed, so readers get plain objects and must cast each entry to String
     * themselves.
     */
    public final List values;

    public StringTable() {
        // the two closing entries are decoded before the others
        String first = StringDecoder.decode(23555);
        // first and second are decoded before the other sixty but end up at the end of the list.
        String second = StringDecoder.decode(23556);
        // Entries keep the order of their ids, 23557 through 23616, followed by first and second,
        // for 62 values: index 60 holds the value decoded from 23555 and index 61 the value
        // decoded from 23556.
        values = ListUtils.listOf(new String[]{StringDecoder.decode(23557), StringDecoder.decode(23558), StringDecoder.decode(23559), StringDecoder.decode(23560), StringDecoder.decode(23561), StringDecoder.decode(23562), StringDecoder.decode(23563), StringDecoder.decode(23564), StringDecoder.decode(23565), StringDecoder.decode(23566), StringDecoder.decode(23567), StringDecoder.decode(23568), StringDecoder.decode(23569), StringDecoder.decode(23570), StringDecoder.decode(23571), StringDecoder.decode(23572), StringDecoder.decode(23573), StringDecoder.decode(23574), StringDecoder.decode(23575), StringDecoder.decode(23576), StringDecoder.decode(23577), StringDecoder.decode(23578), StringDecoder.decode(23579), StringDecoder.decode(23580), StringDecoder.decode(23581), StringDecoder.decode(23582), StringDecoder.decode(23583), StringDecoder.decode(23584), StringDecoder.decode(23585), StringDecoder.decode(23586), StringDecoder.decode(23587), StringDecoder.decode(23588), StringDecoder.decode(23589), StringDecoder.decode(23590), StringDecoder.decode(23591), StringDecoder.decode(23592), StringDecoder.decode(23593), StringDecoder.decode(23594), StringDecoder.decode(23595), StringDecoder.decode(23596), StringDecoder.decode(23597), StringDecoder.decode(23598), StringDecoder.decode(23599), StringDecoder.decode(23600), StringDecoder.decode(23601), StringDecoder.decode(23602), StringDecoder.decode(23603), StringDecoder.decode(23604), StringDecoder.decode(23605), StringDecoder.decode(23606), StringDecoder.decode(23607), StringDecoder.decode(23608), StringDecoder.decode(23609), StringDecoder.decode(23610), StringDecoder.decode(23611), StringDecoder.decode(23612), StringDecoder.decode(23613), StringDecoder.decode(23614), StringDecoder.decode(23615), StringDecoder.decode(23616), first, second});
    }
}
