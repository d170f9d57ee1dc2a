/*
 * Middle step of the image chain: holds the Glide request manager for one context and turns a URL
 * string into an ImageLoadRequest that takes options.
 */
package com.quavenor.monkey.kird_majnoun.utils;

import com.bumptech.glide.RequestManager;

public class ImageRequest {
    private final RequestManager requestManager;

    ImageRequest(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /** An asset as file:///android_asset/..., or an http(s) URL. */
    public ImageLoadRequest load(String url) {
        return new ImageLoadRequest(requestManager.load(url));
    }
}
