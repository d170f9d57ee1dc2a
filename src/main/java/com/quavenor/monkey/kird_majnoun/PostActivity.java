/*
 * Shows one post looked up by the id in its intent: the title, the content as plain or HTML text,
 * and an image taken from an asset, a rewritten URL or a video thumbnail. The intent's post type
 * and position are kept only for onBackPressed. Because Navigator finishes every screen it leaves,
 * back must rebuild the screen the post came from. A favourite toggle changes the database row and
 * the in-memory post together, so the menu check mark matches both.
 */
package com.quavenor.monkey.kird_majnoun;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavenor.monkey.kird_majnoun.config.AdConstants;
import com.quavenor.monkey.kird_majnoun.database.PostDatabase;
import com.quavenor.monkey.kird_majnoun.models.Post;
import com.quavenor.monkey.kird_majnoun.utils.ImageLoader;
import com.quavenor.monkey.kird_majnoun.utils.Navigator;

/** One post, opened by Navigator.openPost; its menu makes the post a favourite or not. */
public class PostActivity extends AppCompatActivity {
    private PostDatabase database;
    private Post post;
    private String postType;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        database = new PostDatabase(this);
        // The id comes from Navigator.openPost. When the extra is missing, 0 is looked up.
        post = database.getPost(getIntent().getIntExtra(Post.ID, 0));
        // Null or empty when the post was opened from a category's posts, otherwise one of the
        // Post.TYPE_ values naming the list to go back to.
        postType = getIntent().getStringExtra(Post.TYPE);
        position = getIntent().getIntExtra(Post.POSITION, 0);

        // A null content becomes empty text, so the HTML step and the length check below always
        // get a string.
        CharSequence text = post.getContent() == null ? "" : post.getContent();
        // Only the value 1 marks HTML. Any other value shows the raw text, tags included.
        if (post.getHtmlFlag() == 1) {
            text = Html.fromHtml(text.toString());
        }
        String title = post.getTitle();
        // With no title, the whole content is used as the title. Only when both are empty is the
        // no_title string shown.
        if (title == null || title.equals("")) {
            title = text.length() > 0 ? text.toString() : getString(R.string.no_title);
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ((TextView) findViewById(R.id.tvContent)).setText(text);

        ImageView imageView = (ImageView) findViewById(R.id.ivImagePost);
        String image = post.getImage();
        if (image != null && !image.equals("")) {
            if (image.contains("http://") || image.contains("https://")) {
                // Both arrays are walked with the same index, so they must stay the same length
                // and paired.
                for (int i = 0; i < AdConstants.IMAGE_URL_TARGETS.length; i++)
                    image = image.replace(AdConstants.IMAGE_URL_TARGETS[i], AdConstants.IMAGE_URL_REPLACEMENTS[i]);
            } else {
                image = "file:///android_asset/images/" + image;
            }
        } else if (post.getVideoId() != null && !post.getVideoId().equals("")) {
            // The video id gives a thumbnail URL only when the post has no image of its own.
            image = "https://i.ytimg.com/vi/" + post.getVideoId() + "/maxresdefault.jpg";
        }
        if (image != null && !image.equals("")) {
            ImageLoader.with(this).load(image).placeholder(R.drawable.no_image_thumbnail).into(imageView);
        } else {
            // With no source at all, the view is removed from the layout rather than left showing
            // the placeholder.
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_post, menu);
        // The check mark starts from the favourite value read in onCreate.
        menu.findItem(R.id.action_favorite).setChecked(post.getFavorite() == 1);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_favorite) {
            // The database flips its own column and the next line flips the in-memory copy in the
            // same way: 1 - 0 = 1 and 1 - 1 = 0. The two stay equal only while favorite holds 0 or
            // 1.
            database.toggleFavorite(post);
            post.setFavorite(1 - post.getFavorite());
            item.setChecked(post.getFavorite() == 1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Back to the list the post was opened from: a category's posts at its row, or SearchActivity's list. */
    @Override
    public void onBackPressed() {
        if (postType == null || postType.equals("")) {
            // Passing -1 tells openPosts to record no category position. Passing position makes
            // the post's row shake when the list reopens.
            Navigator.openPosts(this, post.getCategoryId(), -1, position);
        } else {
            Navigator.openPostList(this, postType);
        }
    }
}
