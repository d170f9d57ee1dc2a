/*
 * Stores two ints in the private launch_counter preferences file, both 0 until first written. Each
 * setter uses apply, so a new value can be read at once through this or any other LaunchCounter
 * while the disk write finishes in the background.
 */
package com.quavenor.monkey.kird_majnoun.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** How often the app was started, and the category list position last opened. */
public class LaunchCounter {
    private static final String COUNT = "count";
    private static final String CATEGORY_POSITION = "category_position";

    private final SharedPreferences preferences;

    public LaunchCounter(Context context) {
        preferences = context.getSharedPreferences("launch_counter", Context.MODE_PRIVATE);
    }

    public int getCount() {
        return preferences.getInt(COUNT, 0);
    }

    public void setCount(int count) {
        preferences.edit().putInt(COUNT, count).apply();
    }

    public int getCategoryPosition() {
        // MainActivity scrolls its category list to this row when it starts.
        return preferences.getInt(CATEGORY_POSITION, 0);
    }

    public void setCategoryPosition(int position) {
        preferences.edit().putInt(CATEGORY_POSITION, position).apply();
    }
}
