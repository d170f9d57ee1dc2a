/*
 * Each move builds an explicit intent for the target screen, puts the ids and positions it needs
 * under the Category and Post keys, then starts it and finishes the caller in start. Because the
 * caller is finished, no earlier screen waits on the back stack. Each screen's back action must
 * therefore ask Navigator for the screen it came from, using the extras it was given.
 */
package com.quavenor.monkey.kird_majnoun.utils;

import android.app.Activity;
import android.content.Intent;

import com.quavenor.monkey.kird_majnoun.MainActivity;
import com.quavenor.monkey.kird_majnoun.PostActivity;
import com.quavenor.monkey.kird_majnoun.PostsActivity;
import com.quavenor.monkey.kird_majnoun.SearchActivity;
import com.quavenor.monkey.kird_majnoun.models.Category;
import com.quavenor.monkey.kird_majnoun.models.Post;

/** Moves between the screens; each move replaces the current screen, as SearchActivity's back does. */
public class Navigator {

    public static void goBack(Activity activity) {
        // Always lands on the category list, whichever screen calls it.
        start(activity, new Intent(activity, MainActivity.class));
    }

    /** A negative categoryPosition is not recorded; postPosition is the row that shakes. */
    public static void openPosts(Activity activity, int categoryId, int categoryPosition, int postPosition) {
        start(activity, new Intent(activity, PostsActivity.class).putExtra(Category.ID, categoryId)
                .putExtra(Category.POSITION, categoryPosition).putExtra(Post.POSITION, postPosition));
    }

    /** postType is one of Post.TYPE_SEARCH, TYPE_FAVORITE and TYPE_BOOKMARK. */
    public static void openPostList(Activity activity, String postType) {
        start(activity, new Intent(activity, SearchActivity.class).putExtra(Post.TYPE, postType));
    }

    /** postType is the list's type, or "" from a category's posts; position is the post's row there. */
    public static void openPost(Activity activity, Post post, String postType, int position) {
        start(activity, new Intent(activity, PostActivity.class).putExtra(Post.ID, post.getId())
                .putExtra(Post.TYPE, postType).putExtra(Post.POSITION, position));
    }

    private static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // Finishing right after startActivity is what leaves only the new screen behind.
        activity.finish();
    }
}
