/*
 * Span sizes are worked out on demand by the lookup set in the constructor. The lookup reads
 * hasHeader on each call, so setHasHeader takes effect on the next layout pass without replacing
 * the lookup.
 */
package com.quavenor.monkey.kird_majnoun.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.quavenor.monkey.kird_majnoun.models.Post;

import java.util.List;

/** A grid whose first row, the header, spans the whole width when setHasHeader(true). */
public class MyGridLayoutManager extends GridLayoutManager {
    private boolean hasHeader;

    /** The callers hand in their posts; no row's span depends on them. */
    public MyGridLayoutManager(Context context, int spanCount, List<Post> posts) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 3 spans and a header, position 0 takes 3 spans and every other position 1.
                // Without a header, every position takes 1.
                return hasHeader && position == 0 ? getSpanCount() : 1;
            }
        });
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }
}
