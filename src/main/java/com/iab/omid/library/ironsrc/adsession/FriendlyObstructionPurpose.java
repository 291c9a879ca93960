/*
 * Declares no constants, so no purpose value can be passed.
 */
package com.iab.omid.library.ironsrc.adsession;

public enum FriendlyObstructionPurpose {
}
