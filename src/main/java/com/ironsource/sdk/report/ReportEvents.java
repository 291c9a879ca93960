/*
 * Declares the report events as public static ReportEvent constants. Each pairs a numeric id with
 * a name that withPrefix builds by putting a shared fixed prefix before a per-event suffix. The
 * constants and the static block are initialized in the order written when the class loads.
 * ReportManager reads the package-private id and name fields to send an event.
 */
package com.ironsource.sdk.report;

import decoder.StringDecoder;

public final class ReportEvents {
    /**
     * Each id equals the number in the field name, so EVENT_2001 carries id 2001.
     */
    public static ReportEvent EVENT_2001 = new ReportEvent(2001, withPrefix(StringDecoder.decode(27204)));
    public static ReportEvent EVENT_2002 = new ReportEvent(2002, withPrefix(StringDecoder.decode(27205)));
    public static ReportEvent EVENT_2003 = new ReportEvent(2003, withPrefix(StringDecoder.decode(27206)));
    public static ReportEvent EVENT_2004 = new ReportEvent(2004, withPrefix(StringDecoder.decode(27207)));
    public static ReportEvent EVENT_2005 = new ReportEvent(2005, withPrefix(StringDecoder.decode(27208)));
    public static ReportEvent EVENT_2006 = new ReportEvent(2006, withPrefix(StringDecoder.decode(27209)));
    public static ReportEvent EVENT_2007 = new ReportEvent(2007, withPrefix(StringDecoder.decode(27210)));
    public static ReportEvent EVENT_2008 = new ReportEvent(2008, withPrefix(StringDecoder.decode(27211)));
    public static ReportEvent EVENT_2009 = new ReportEvent(2009, withPrefix(StringDecoder.decode(27212)));
    public static ReportEvent EVENT_2010 = new ReportEvent(2010, withPrefix(StringDecoder.decode(27213)));
    public static ReportEvent EVENT_2011 = new ReportEvent(2011, withPrefix(StringDecoder.decode(27214)));
    public static ReportEvent EVENT_2013 = new ReportEvent(2013, withPrefix(StringDecoder.decode(27215)));
    public static ReportEvent EVENT_2014 = new ReportEvent(2014, withPrefix(StringDecoder.decode(27216)));
    public static ReportEvent EVENT_2015 = new ReportEvent(2015, withPrefix(StringDecoder.decode(27217)));
    public static ReportEvent EVENT_2016 = new ReportEvent(2016, withPrefix(StringDecoder.decode(27218)));
    public static ReportEvent EVENT_2017 = new ReportEvent(2017, withPrefix(StringDecoder.decode(27219)));
    public static ReportEvent EVENT_2018 = new ReportEvent(2018, withPrefix(StringDecoder.decode(27220)));

    static {
        // Events 2019 and 2020 are built but not kept in fields.
        new ReportEvent(2019, withPrefix(StringDecoder.decode(27221)));
        new ReportEvent(2020, withPrefix(StringDecoder.decode(27222)));
    }

    public static ReportEvent EVENT_2021 = new ReportEvent(2021, withPrefix(StringDecoder.decode(27223)));
    public static ReportEvent EVENT_2022 = new ReportEvent(2022, withPrefix(StringDecoder.decode(27224)));
    public static ReportEvent EVENT_2023 = new ReportEvent(2023, withPrefix(StringDecoder.decode(27225)));
    public static ReportEvent EVENT_2024 = new ReportEvent(2024, withPrefix(StringDecoder.decode(27226)));
    public static ReportEvent EVENT_2025 = new ReportEvent(2025, withPrefix(StringDecoder.decode(27227)));

    /**
     * A plain pair of id and full event name. The constructor is package-private, so events are
     * created only within this package.
     */
    public static final class ReportEvent {
        int eventId;
        String eventName;

        ReportEvent(int id, String name) {
            this.eventId = id;
            this.eventName = name;
        }
    }

    /**
     * Safe to call from the static initializers above because it uses only StringDecoder and no
     * static field of this class. The name is the prefix directly followed by str, with nothing in
     * between.
     */
    private static String withPrefix(String str) {
        return StringDecoder.decode(27228)
                + str;
    }
}
