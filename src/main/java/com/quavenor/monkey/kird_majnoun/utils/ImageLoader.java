/*
 * Entry of the chain ImageLoader.with(context).load(url), then options, then into(view).
 * Glide.with ties the requests to the given context.
 */
package com.quavenor.monkey.kird_majnoun.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

/** Loads images into views; the work is handed on to Glide. */
public class ImageLoader {
    public static ImageRequest with(Context context) {
        return new ImageRequest(Glide.with(context));
    }
}
