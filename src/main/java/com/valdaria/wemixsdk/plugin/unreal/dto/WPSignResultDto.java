/*
 * Holds signatures as an untyped list, so the entries may be of any type.
 */
package com.valdaria.wemixsdk.plugin.unreal.dto;

import java.util.List;

public class WPSignResultDto {
    public List<Object> signatures;
}
