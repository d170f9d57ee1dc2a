/*
 * Drives the search, favourites and bookmarks lists that SearchActivity builds over the data the
 * base class loads. In each list, row 0 is a message row holding the result count or the
 * empty-list text, and posts start at row 1, so titles are read one row down. Titles in these
 * lists carry their category name in parentheses.
 */
package com.quavenor.monkey.kird_majnoun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavenor.monkey.kird_majnoun.models.Category;

import org.junit.Test;

public class ListsTest extends ScreenTestBase {

    private SearchActivity search(String query) {
        return start(SearchActivity.class, new Intent(app, SearchActivity.class)
                .setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
    }

    private String count(int size) {
        // Builds the expected count from the same format resource the screen uses, so a wording
        // change in the resource keeps the test valid.
        return String.format(app.getString(R.string.list_search_size_message), size);
    }

    @Test
    public void searchListsTitlesThatContainTheQueryWhateverTheCase() {
        // Monkey, monkey and MONKEY in the titles all match the query Monkey, giving three
        // results.
        SearchActivity search = search("Monkey");
        assertEquals(count(3), text(row(search, 0), R.id.tvMessage));
        assertEquals("The crazy monkey (Jokes)", text(row(search, 1), R.id.tvTitle));
        assertEquals("The monkey in the desert (Jokes)", text(row(search, 2), R.id.tvTitle));
        assertEquals("The dancing MONKEY (Stories)", text(row(search, 3), R.id.tvTitle));
        // With no match, the message row shows the empty-list text instead of a count.
        assertEquals(app.getString(R.string.list_null_message), text(row(search("zebra"), 0), R.id.tvMessage));
    }

    @Test
    public void searchStopsAt128Results() {
        for (int i = 0; i < 130; i++) {
            // Adds 130 matching rows on top of the shipped ones, so the matches exceed the limit.
            database.getWritableDatabase().execSQL("INSERT INTO post (category_id, title) VALUES (?, ?)", new Object[]{2, "Monkey " + i});
        }
        SearchActivity search = search("monkey");
        // 128 posts plus the message row gives 129 adapter items.
        assertEquals(129, ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(count(128) + "\n" + app.getString(R.string.search_max_result), text(row(search, 0), R.id.tvMessage));
    }

    @Test
    public void favouritesMenuListsTheFavourites() {
        // After one toggle the list holds exactly this post, so no shipped post starts as a
        // favourite.
        database.toggleFavorite(database.getPost(8));
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        // The menu click finishes MainActivity and starts SearchActivity. follow checks that
        // handoff and starts the new screen.
        shadowOf(main).clickMenuItem(R.id.action_favorites);
        SearchActivity favorites = follow(main, SearchActivity.class);
        assertEquals(app.getString(R.string.favorites), text(favorites.findViewById(R.id.toolbar), R.id.tvTitle));
        assertEquals(count(1), text(row(favorites, 0), R.id.tvMessage));
        TextView title = (TextView) row(favorites, 1).findViewById(R.id.tvTitle);
        assertEquals("The wise grandmother (Stories)", title.getText().toString());
        // A favourite's title is drawn in the favourite colour.
        assertEquals(app.getColor(R.color.posts_card_view_favorite_text), title.getCurrentTextColor());
    }

    @Test
    public void longPressBookmarksAPostAndTheBookmarksListUnmarksIt() {
        PostsActivity posts = start(PostsActivity.class, new Intent(app, PostsActivity.class).putExtra(Category.ID, 1));
        // Row 1 is the first post, since row 0 is the category's message row.
        row(posts, 1).performLongClick();
        // The icon changes only after work posted to the main thread has run, so the looper is run
        // before the check.
        idle();
        assertEquals(View.VISIBLE, row(posts, 1).findViewById(R.id.ivIconBookmark).getVisibility());

        shadowOf(posts).clickMenuItem(R.id.action_bookmark);
        SearchActivity bookmarks = follow(posts, SearchActivity.class);
        assertEquals(app.getString(R.string.action_posts_bookmark), text(bookmarks.findViewById(R.id.toolbar), R.id.tvTitle));
        assertEquals(count(1), text(row(bookmarks, 0), R.id.tvMessage));
        assertEquals("The crazy monkey (Jokes)", text(row(bookmarks, 1), R.id.tvTitle));
        assertEquals(View.VISIBLE, row(bookmarks, 1).findViewById(R.id.ivIconBookmark).getVisibility());

        // A long press in the bookmarks list unmarks the post. The row stays in the list with its
        // icon hidden, while the database has no bookmark left.
        row(bookmarks, 1).performLongClick();
        idle();
        assertEquals(View.GONE, row(bookmarks, 1).findViewById(R.id.ivIconBookmark).getVisibility());
        assertTrue(database.getBookmarks(1).isEmpty());
    }
}
