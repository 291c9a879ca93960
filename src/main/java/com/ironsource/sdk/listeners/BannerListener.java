/*
 * Banner callbacks for the caller's listener. Init and load each report success or an error
 * string, and a successful load hands over the ContainerView holding the ad.
 */
package com.ironsource.sdk.listeners;

import com.ironsource.sdk.webview2.ContainerView;

public interface BannerListener extends SessionListener {
    void onBannerInitSuccess();

    void onBannerInitFailed(String error);

    void onBannerLoadSuccess(ContainerView view);

    void onBannerLoadFail(String error);

    void onBannerShowSuccess();

    void onBannerClick();
}
