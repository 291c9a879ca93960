/*
 * Each result names the instance it concerns. A successful load carries the ContainerView, and a
 * failure carries an error message.
 */
package com.ironsource.sdk.listeners.internal;

import com.ironsource.sdk.AdEventListener;
import com.ironsource.sdk.webview2.ContainerView;

/**
 * Banner results from the controller.
 */
public interface BannerEventListener extends AdEventListener {
    void onBannerLoadSuccess(String instanceId, ContainerView view);

    void onBannerLoadFail(String instanceId, String errMsg);
}
