package com.valdaria.wemixsdk.plugin.unreal.dto;

import java.util.List;

/**
 * The SDK settings the engine sends with initialize.
 */
public class ConfigurationDto {
    /**
     * Until set, the strings and the list are null and the flags false.
     */
    public String wemixHost;
    public String webBaseUrl;
    public boolean isDebug;
    public boolean isLogging;
    public boolean isDarkMode;
    public List<String> supportWallet;
}
