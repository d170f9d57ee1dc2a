/*
 * Walks the category list, a category's posts and a single post over the shipped data. It checks
 * row contents, which row shakes, the recorded category position, favourites, and the back and
 * home routes. openCategory starts PostsActivity directly with the three extras
 * Navigator.openPosts would set. Row 0 of a posts list is the category's message row, so posts
 * start at row 1.
 */
package com.quavenor.monkey.kird_majnoun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavenor.monkey.kird_majnoun.models.Category;
import com.quavenor.monkey.kird_majnoun.models.Post;
import com.quavenor.monkey.kird_majnoun.utils.LaunchCounter;

import org.junit.Test;

public class ScreensTest extends ScreenTestBase {

    private PostsActivity openCategory(int id, int position, int postPosition) {
        return start(PostsActivity.class, new Intent(app, PostsActivity.class).putExtra(Category.ID, id)
                .putExtra(Category.POSITION, position).putExtra(Post.POSITION, postPosition));
    }

    /** Binds the row again, as a scroll would, and tells whether its title started to shake (it stops within a frame here). */
    private boolean shakes(PostsActivity posts, int position) {
        RecyclerView list = (RecyclerView) posts.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Rebinding the live holder runs the adapter's bind code again, and that code decides
        // whether to start the shake.
        list.getAdapter().bindViewHolder(holder, position);
        // Checked right after the bind, before any looper run could end the animation.
        return holder.itemView.findViewById(R.id.tvTitle).getAnimation() != null;
    }

    private int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void categoriesOpenTheirPostsAtTheRecordedPosition() {
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        assertEquals("Stories", text(row(main, 1), R.id.tvTitle));
        // Row 1 is the second category. The click records its position 1, which is read back
        // below.
        row(main, 1).performClick();
        PostsActivity posts = follow(main, PostsActivity.class);
        assertEquals("Stories", text(posts.findViewById(R.id.toolbar), R.id.tvTitle));
        assertEquals("The dancing MONKEY", text(row(posts, 1), R.id.tvTitle));
        assertEquals(1, new LaunchCounter(app).getCategoryPosition());
    }

    @Test
    public void postRowsShowEachStateAndShakeTheGivenRow() {
        // Asking for post position 2 makes adapter row 3 shake, one row down because of the
        // message row at 0; row 2 stays still.
        PostsActivity posts = openCategory(1, 0, 2);
        assertEquals("Short jokes about a crazy monkey.", text(row(posts, 0), R.id.tvMessage));
        assertEquals("The crazy monkey", text(row(posts, 1), R.id.tvTitle));
        assertEquals("The monkey that laughed at the lion", text(row(posts, 2), R.id.tvTitle));
        assertEquals("Why the monkey sleeps in the tree", text(row(posts, 3), R.id.tvTitle));
        // Row 4's post shows the no_title string in place of a title.
        assertEquals(posts.getString(R.string.no_title), text(row(posts, 4), R.id.tvTitle));
        // Row 1's post has no image, note or bookmark, so all three views are hidden.
        assertEquals(View.GONE, visibility(row(posts, 1), R.id.ivImagePost));
        assertEquals(View.VISIBLE, visibility(row(posts, 5), R.id.ivImagePost));
        assertEquals(View.GONE, visibility(row(posts, 1), R.id.tvNote));
        assertEquals(View.GONE, visibility(row(posts, 1), R.id.ivIconBookmark));
        assertTrue(shakes(posts, 3));
        assertFalse(shakes(posts, 2));

        // In category 2 the message row is hidden, row 1 shows an image and row 2 a note.
        posts = openCategory(2, 1, 0);
        assertEquals(View.GONE, visibility(row(posts, 0), R.id.tvMessage));
        assertEquals(View.VISIBLE, visibility(row(posts, 1), R.id.ivImagePost));
        assertEquals(View.VISIBLE, visibility(row(posts, 2), R.id.tvNote));
    }

    @Test
    public void emptyCategoryShowsTheMessageAndNegativePositionIsNotRecorded() {
        new LaunchCounter(app).setCategoryPosition(1);
        // -1 must leave the recorded 1 in place. Category 3 has no posts, so row 0 shows the
        // empty-list text.
        PostsActivity posts = openCategory(3, -1, 0);
        assertEquals(posts.getString(R.string.list_null_message), text(row(posts, 0), R.id.tvMessage));
        assertEquals(1, new LaunchCounter(app).getCategoryPosition());
    }

    @Test
    public void openPostMakeItAFavouriteAndGoBackToItsRow() {
        PostsActivity posts = openCategory(1, 0, 0);
        // Row 3 is the third post of category 1, the post with id 3.
        row(posts, 3).performClick();
        PostActivity post = follow(posts, PostActivity.class);
        assertEquals("Why the monkey sleeps in the tree", text(post.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("Why the monkey sleeps in the tree", text(post.getWindow().getDecorView(), R.id.tvContent));

        // clickMenuItem returns what the menu handler returned, true for the favourite item.
        assertTrue(shadowOf(post).clickMenuItem(R.id.action_favorite));
        // The first favourite in id order is post 3, the one just toggled.
        assertEquals(3, database.getFavorites(1).get(0).getId());

        // The post came from a category list, so back reopens that list, not a search list. The
        // category position stays 0 because back passes -1.
        post.onBackPressed();
        posts = follow(post, PostsActivity.class);
        assertTrue(shakes(posts, 3));
        assertEquals(0, new LaunchCounter(app).getCategoryPosition());
        // The post just made a favourite shows its title in the favourite colour when the list
        // reopens.
        assertEquals(posts.getColor(R.color.posts_card_view_favorite_text), ((TextView) row(posts, 3).findViewById(R.id.tvTitle)).getCurrentTextColor());
    }

    @Test
    public void backAndHomeGoToTheCategories() {
        PostsActivity posts = openCategory(1, 0, 0);
        // Back and home both end in MainActivity, first from a category's posts, then from a
        // favourites list.
        posts.onBackPressed();
        follow(posts, MainActivity.class);
        posts = openCategory(1, 0, 0);
        shadowOf(posts).clickMenuItem(R.id.action_home);
        follow(posts, MainActivity.class);

        // Started with a list type but no search action, as the favourites menu would.
        SearchActivity search = start(SearchActivity.class, new Intent(app, SearchActivity.class).putExtra(Post.TYPE, Post.TYPE_FAVORITE));
        search.onBackPressed();
        follow(search, MainActivity.class);
        search = start(SearchActivity.class, new Intent(app, SearchActivity.class).putExtra(Post.TYPE, Post.TYPE_FAVORITE));
        shadowOf(search).clickMenuItem(R.id.action_home);
        follow(search, MainActivity.class);
    }

    @Test
    public void imagesComeFromAssetsRewrittenUrlsAndVideoThumbnails() throws Exception {
        openCategory(1, 0, 0);
        assertTrue(images.contains("file:///android_asset/images/desert.png"));
        // Opening the asset throws IOException if it is missing, so the recorded path points at a
        // real file.
        app.getAssets().open("images/desert.png").close();
        // http becomes https first, so the second rewrite applies to the result.
        assertTrue(images.contains("https://dl.dropboxusercontent.com/s/palm.png"));
        openCategory(2, 0, 0);
        // Category 2 holds a post with a video id and no image, so its thumbnail URL is built from
        // the id.
        assertTrue(images.contains("https://i.ytimg.com/vi/M0nkeyDance/maxresdefault.jpg"));
    }
}
