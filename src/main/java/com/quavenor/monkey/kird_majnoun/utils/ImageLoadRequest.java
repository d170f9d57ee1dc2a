/*
 * Wraps one Glide request so callers can chain options without handling Glide types. Each option
 * replaces the held builder with the one Glide returns and hands back this wrapper. into then
 * starts the load, so options must all be set before it.
 */
package com.quavenor.monkey.kird_majnoun.utils;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;

public class ImageLoadRequest {
    private DrawableRequestBuilder<String> request;

    ImageLoadRequest(DrawableRequestBuilder<String> request) {
        this.request = request;
    }

    public ImageLoadRequest placeholder(int resourceId) {
        request = request.placeholder(resourceId);
        return this;
    }

    public ImageLoadRequest thumbnail(float sizeMultiplier) {
        request = request.thumbnail(sizeMultiplier);
        return this;
    }

    public ImageLoadRequest centerCrop() {
        request = request.centerCrop();
        return this;
    }

    public void into(ImageView view) {
        request.into(view);
    }
}
