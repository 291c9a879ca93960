package com.ironsource.mediationsdk.utils;

/**
 * Provider stats: e above zero means enabled; i is the delay.
 */
public class b {
    public int e;
    public long i;
}
