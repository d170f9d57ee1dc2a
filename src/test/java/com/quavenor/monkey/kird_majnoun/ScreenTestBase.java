/*
 * Shared setup for the Robolectric screen tests. Each test builds the database through init and
 * registers a Glide loader that records every requested model string in images and gives no
 * fetcher, so no image is fetched. The helpers start an activity through its lifecycle, then run
 * pending main-thread work. They also follow the start-and-finish handoff Navigator makes, and
 * reach an activity's RecyclerView rows by adapter position.
 */
package com.quavenor.monkey.kird_majnoun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.quavenor.monkey.kird_majnoun.database.PostDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts behind the splash's licence check: the database built as its init task would, tall screens that bind every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public abstract class ScreenTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    /** What ImageLoader handed to Glide, recorded in place of a fetch. */
    protected final List<String> images = new ArrayList<>();
    protected PostDatabase database;

    @Before
    public void setUp() throws Exception {
        database = new PostDatabase(app);
        // Runs the shipped script, so the ids, titles and counts the tests assert come from that
        // data.
        database.init();
        Glide.get(app).register(String.class, InputStream.class, new ModelLoaderFactory<String, InputStream>() {
            @Override
            public ModelLoader<String, InputStream> build(Context context, GenericLoaderFactory factories) {
                // The loader records the model string and returns no fetcher.
                return (model, width, height) -> {
                    images.add(model);
                    return null;
                };
            }

            @Override
            public void teardown() {
            }
        });
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views are laid out before idle runs.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs what is posted to the main thread and the next layout. */
    protected void idle() {
        // Advances the main looper by 100 ms, which runs posted runnables and lets short
        // animations end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Asserts that from started an activity of the given type and finished, and starts it from that intent. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Navigator finishes the screen it leaves, so a move that did not finish the screen fails
        // here.
        assertEquals(true, from.isFinishing());
        return start(type, next);
    }

    protected View row(Activity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Only laid-out positions can be read; others give a null holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
