package com.iab.omid.library.applovin.internal;

/**
 * A friendly obstruction: the view's class name, the purpose and an optional description.
 */
public class e_2 {
    private final String a;
    private final String b;
    private final String c;

    public e_2(String className, String purpose, String description) {
        this.a = className;
        this.b = purpose;
        this.c = description;
    }

    public String d() {
        return a;
    }

    public String b() {
        return b;
    }

    public String a() {
        return c;
    }
}
