/*
 * Shows a header-plus-list screen of posts in one of three modes, chosen by the launching intent's
 * Post.TYPE extra. Favorites and bookmarks are loaded from PostDatabase once in onCreate. Title
 * search is driven by ACTION_SEARCH intents that arrive on creation or later through onNewIntent.
 * A search reloads every post from the database, keeps case-insensitive title matches up to 128,
 * and refreshes the inner PostAdapter. The adapter and the grid layout manager both read the
 * activity's displayedPosts list, so every path writes into that shared list. Position 0 is a
 * header summarising the result count, and every later position maps to displayedPosts at position
 * minus one.
 */
package com.quavenor.monkey.kird_majnoun;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavenor.monkey.kird_majnoun.adapters.MyGridLayoutManager;
import com.quavenor.monkey.kird_majnoun.config.AdConstants;
import com.quavenor.monkey.kird_majnoun.database.PostDatabase;
import com.quavenor.monkey.kird_majnoun.models.Category;
import com.quavenor.monkey.kird_majnoun.models.Post;
import com.quavenor.monkey.kird_majnoun.utils.ImageLoadRequest;
import com.quavenor.monkey.kird_majnoun.utils.ImageLoader;
import com.quavenor.monkey.kird_majnoun.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {
    static {
        // Runs once when the class loads, before any instance inflates a layout, so AppCompat can
        // supply vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private PostAdapter adapter;
    /**
     * Replaced by a fresh database snapshot on every search and read only inside search().
     */
    private List<Post> allPosts = new ArrayList<>();
    private PostDatabase database;
    /**
     * The list object that both the adapter and MyGridLayoutManager read. search() clears and
     * refills it in place so both keep seeing the same object. onCreate may replace it with
     * favorites or bookmarks, but only before either of them is built.
     */
    private List<Post> displayedPosts = new ArrayList<>();
    /**
     * Mode taken from the launching intent, and TYPE_SEARCH when the extra is absent. It picks the
     * initial list and the header message, and it is passed to Navigator when a post is opened.
     * Later search intents do not change it.
     */
    private String postType;
    private TextView titleView;

    /**
     * Any intent whose action is not ACTION_SEARCH is ignored, so a plain launch in search mode
     * shows an empty list and the header's empty message.
     */
    private void handleIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            titleView.setText("" + query);
            search(query);
        }
    }

    /**
     * Rebuilds the results from scratch with a case-insensitive substring test on the title. Posts
     * with a null or empty title are skipped, and scanning stops once 128 matches are collected.
     * For example, the query "moon" matches the titles "Full Moon" and "MOONLIGHT" but not a post
     * whose only text is in its content.
     */
    private void search(String search) {
        this.displayedPosts.clear();
        this.allPosts = this.database.getAllPosts();
        // The size test in the loop condition enforces the 128 cap, which the header later checks
        // with == 128 to show the max-result notice.
        for (int i = 0; i < this.allPosts.size() && this.displayedPosts.size() < 128; i++) {
            if (!(this.allPosts.get(i).getTitle() == null || this.allPosts.get(i).getTitle().equals(""))) {
                if (this.allPosts.get(i).getTitle().toLowerCase().contains(search.toLowerCase())) {
                    this.displayedPosts.add(this.allPosts.get(i));
                }
            }
        }
        // Rebinds every row, header included, so the count message updates along with the list.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Back does not return to the previous screen: it always starts MainActivity and closes this
     * one. The toolbar's up arrow and the home menu item also route through here.
     */
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Order matters here. The mode and its list must be settled before the layout manager receives
     * displayedPosts. The search intent is handled only after the adapter exists, because search()
     * notifies it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        this.titleView = (TextView) findViewById(R.id.tvTitle);
        this.postType = getIntent().getStringExtra(Post.TYPE);
        if (this.postType == null) {
            this.postType = Post.TYPE_SEARCH;
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.database = new PostDatabase(this);
        if (this.postType.equals(Post.TYPE_FAVORITE)) {
            this.titleView.setText(getString(R.string.favorites));
            // getFavorites and getBookmarks return a list that replaces the empty default here,
            // before any view holds a reference to displayedPosts.
            this.displayedPosts = this.database.getFavorites(1);
        } else if (this.postType.equals(Post.TYPE_BOOKMARK)) {
            this.titleView.setText(getString(R.string.action_posts_bookmark));
            this.displayedPosts = this.database.getBookmarks(1);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(false);
        this.adapter = new PostAdapter();
        recyclerView.setAdapter(this.adapter);
        // Single-column grid manager, given the same list object the adapter reads.
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(this, 1, this.displayedPosts);
        layoutManager.setHasHeader(true);
        recyclerView.setLayoutManager(layoutManager);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SearchActivity.this.onBackPressed();
            }
        });
        // Only search mode reads a query from the launching intent; favorites and bookmarks stay
        // as loaded above.
        if (this.postType.equals(Post.TYPE_SEARCH)) {
            handleIntent(getIntent());
        }
    }

    /**
     * Connects the toolbar's SearchView to this activity's searchable configuration, so a
     * submitted query comes back as an ACTION_SEARCH intent that handleIntent reads.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getString(R.string.search_hint));
        return true;
    }

    /**
     * Stores the new intent so later getIntent() calls see it, then runs the search it carries
     * without recreating the activity. postType keeps its original value, so the header message
     * still follows the original mode.
     */
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * The home item goes through onBackPressed, which finishes the activity; every item still
     * falls through to the superclass call.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adapter with one header row followed by one row per post. post and title are scratch fields
     * overwritten on every bind, so the listeners re-read the post by position instead of relying
     * on them.
     */
    public class PostAdapter extends RecyclerView.Adapter {
        private int favoriteColor;
        private Post post;
        private String title;
        private int titleColor;

        /**
         * One holder type serves both the header and the post layouts. The header uses only
         * messageText, and post rows use the other views.
         */
        public class PostViewHolder extends RecyclerView.ViewHolder {
            private ImageView bookmarkIcon;
            private CardView container;
            private TextView messageText;
            private ImageView postImage;
            private TextView titleText;
            private View rootView;

            public PostViewHolder(View itemView) {
                super(itemView);
                this.rootView = itemView;
                this.bookmarkIcon = (ImageView) itemView.findViewById(R.id.ivIconBookmark);
                this.titleText = (TextView) itemView.findViewById(R.id.tvTitle);
                this.messageText = (TextView) itemView.findViewById(R.id.tvMessage);
                this.postImage = (ImageView) itemView.findViewById(R.id.ivImagePost);
                this.container = (CardView) itemView.findViewById(R.id.containerPost);
            }
        }

        /**
         * Both title colours are resolved once here rather than on each bind.
         */
        public PostAdapter() {
            this.titleColor = ContextCompat.getColor(SearchActivity.this, R.color.posts_card_view_title_text);
            this.favoriteColor = ContextCompat.getColor(SearchActivity.this, R.color.posts_card_view_favorite_text);
        }

        public PostViewHolder createPostViewHolder(ViewGroup parent, int viewType) {
            // View type 0 inflates the header layout; any other type, which getItemViewType
            // reports as 2, inflates the search row.
            View view = ((LayoutInflater) SearchActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(viewType == 0 ? R.layout.row_header_post : R.layout.row_search, parent, false);
            return new PostViewHolder(view);
        }

        public void bindPostViewHolder(final PostViewHolder holder, final int position) {
            if (holder.getItemViewType() == 0) {
                // Header text shows the empty-list message when nothing is displayed, otherwise a
                // count formatted into list_search_size_message. In search mode, exactly 128
                // results append search_max_result on a new line. For example, 128 matches give
                // the count line plus the limit notice, while 127 give the count line alone.
                if (SearchActivity.this.displayedPosts.size() == 0) {
                    holder.messageText.setText(R.string.list_null_message);
                } else if (SearchActivity.this.postType.equals(Post.TYPE_SEARCH)) {
                    if (SearchActivity.this.displayedPosts.size() == 128) {
                        holder.messageText.setText(String.format(SearchActivity.this.getString(R.string.list_search_size_message) + "\n" + SearchActivity.this.getString(R.string.search_max_result), SearchActivity.this.displayedPosts.size()));
                    } else {
                        holder.messageText.setText(String.format(SearchActivity.this.getString(R.string.list_search_size_message), SearchActivity.this.displayedPosts.size()));
                    }
                } else if (SearchActivity.this.postType.equals(Post.TYPE_FAVORITE)) {
                    holder.messageText.setText(String.format(SearchActivity.this.getString(R.string.list_search_size_message), SearchActivity.this.displayedPosts.size()));
                } else if (SearchActivity.this.postType.equals(Post.TYPE_BOOKMARK)) {
                    holder.messageText.setText(String.format(SearchActivity.this.getString(R.string.list_search_size_message), SearchActivity.this.displayedPosts.size()));
                }
            } else if (SearchActivity.this.displayedPosts.size() > 0) {
                // Position 0 is the header, so post rows read displayedPosts at position - 1;
                // adapter position 3 shows the post at index 2.
                this.post = SearchActivity.this.displayedPosts.get(position - 1);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Re-fetched at click time, because the shared post field holds whichever
                        // row was bound last.
                        PostAdapter.this.post = SearchActivity.this.displayedPosts.get(position - 1);
                        Navigator.openPost(SearchActivity.this, PostAdapter.this.post, SearchActivity.this.postType, -1);
                    }
                });
                holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View view) {
                        PostAdapter.this.post = SearchActivity.this.displayedPosts.get(position - 1);
                        // The database toggle and the in-memory flip below keep the row's bookmark
                        // flag in step with storage without reloading the list. Any nonzero flag
                        // becomes 0.
                        SearchActivity.this.database.toggleBookmark(PostAdapter.this.post);
                        if (PostAdapter.this.post.getBookmark() == 0) {
                            PostAdapter.this.post.setBookmark(1);
                        } else {
                            PostAdapter.this.post.setBookmark(0);
                        }
                        SearchActivity.this.displayedPosts.set(position - 1, PostAdapter.this.post);
                        // Refreshing the adapter rebinds the row so the bookmark icon shows the
                        // new flag. Returning true consumes the long press so the click listener
                        // does not also open the post.
                        SearchActivity.this.adapter.notifyDataSetChanged();
                        return true;
                    }
                });
                // Image source priority is the post's own image, then a thumbnail path built from
                // the video id, then the category image; with none of these the image view is
                // hidden.
                Category category = SearchActivity.this.database.getCategory(this.post.getCategoryId());
                ImageLoadRequest thumbnail;
                if (this.post.getImage() == null || this.post.getImage().equals("")) {
                    if (this.post.getVideoId() == null || this.post.getVideoId().equals("")) {
                        if (category.getImage() == null || category.getImage().equals("")) {
                            holder.postImage.setVisibility(View.GONE);
                        } else {
                            ImageLoadRequest load;
                            holder.postImage.setVisibility(View.VISIBLE);
                            // Strings containing an http or https scheme are treated as network
                            // addresses. Each IMAGE_URL_TARGETS entry in them is replaced by the
                            // IMAGE_URL_REPLACEMENTS entry at the same index, so the two arrays
                            // must line up. Anything else is loaded as a file name under the
                            // assets images folder.
                            if (category.getImage().contains("http://") || category.getImage().contains("https://")) {
                                String imageUrl = category.getImage();
                                for (int index = 0; index < AdConstants.IMAGE_URL_TARGETS.length; index++) {
                                    imageUrl = imageUrl.replace(AdConstants.IMAGE_URL_TARGETS[index], AdConstants.IMAGE_URL_REPLACEMENTS[index]);
                                }
                                load = ImageLoader.with(SearchActivity.this).load("" + imageUrl);
                            } else {
                                load = ImageLoader.with(SearchActivity.this).load("file:///android_asset/images/" + category.getImage());
                            }
                            thumbnail = load.placeholder(R.drawable.no_image_thumbnail);
                            thumbnail.thumbnail(0.1f).centerCrop().into(holder.postImage);
                        }
                    } else {
                        holder.postImage.setVisibility(View.VISIBLE);
                        // The video id is joined directly with the maxresdefault.jpg path, so the
                        // stored value must already form the base of the image address.
                        thumbnail = ImageLoader.with(SearchActivity.this).load("" + this.post.getVideoId() + "/maxresdefault.jpg").placeholder(R.drawable.no_image_thumbnail);
                        thumbnail.thumbnail(0.2f).centerCrop().into(holder.postImage);
                    }
                } else {
                    ImageLoadRequest load;
                    holder.postImage.setVisibility(View.VISIBLE);
                    // Same scheme test and index-by-index replacement as the category branch,
                    // applied to the post's own image.
                    if (this.post.getImage().contains("http://") || this.post.getImage().contains("https://")) {
                        String imageUrl = this.post.getImage();
                        for (int index = 0; index < AdConstants.IMAGE_URL_TARGETS.length; index++) {
                            imageUrl = imageUrl.replace(AdConstants.IMAGE_URL_TARGETS[index], AdConstants.IMAGE_URL_REPLACEMENTS[index]);
                        }
                        load = ImageLoader.with(SearchActivity.this).load("" + imageUrl);
                    } else {
                        load = ImageLoader.with(SearchActivity.this).load("file:///android_asset/images/" + this.post.getImage());
                    }
                    thumbnail = load.placeholder(R.drawable.no_image_thumbnail);
                    thumbnail.thumbnail(0.1f).centerCrop().into(holder.postImage);
                }
                // A missing title falls back to the content, with HTML markup stripped when the
                // html flag is 1, and then to the no_title string. The category name is appended
                // in parentheses, so the title "Dune" in category "Novels" shows as "Dune
                // (Novels)".
                this.title = this.post.getTitle();
                if (this.title == null || this.title.equals("")) {
                    if (this.post.getContent() == null || this.post.getContent().equals("")) {
                        this.title = SearchActivity.this.getString(R.string.no_title);
                    } else if (this.post.getHtmlFlag() == 1) {
                        this.title = Html.fromHtml(this.post.getContent()).toString();
                    } else {
                        this.title = this.post.getContent();
                    }
                }
                if (!(category.getName() == null || category.getName().equals(""))) {
                    this.title += " (" + category.getName() + ")";
                }
                holder.titleText.setText(this.title);
                // Colour and icon are set in both branches because recycled holders keep the
                // previous row's state. A favorite value of 1 selects the highlight colour, and a
                // bookmark value of 1 shows the icon.
                if (this.post.getFavorite() == 1) {
                    holder.titleText.setTextColor(this.favoriteColor);
                } else {
                    holder.titleText.setTextColor(this.titleColor);
                }
                if (this.post.getBookmark() == 1) {
                    holder.bookmarkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.bookmarkIcon.setVisibility(View.GONE);
                }
            }
        }

        public int getItemCount() {
            // One extra slot for the header, so an empty list still yields a single row carrying
            // the empty message.
            return SearchActivity.this.displayedPosts.size() + 1;
        }

        public int getItemViewType(int position) {
            // Only position 0 has the header type 0; all others report 2, which
            // createPostViewHolder treats as a post row.
            if (position == 0) {
                return 0;
            }
            return 2;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder this adapter creates is a PostViewHolder, so the cast holds.
            bindPostViewHolder((PostViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createPostViewHolder(parent, viewType);
        }
    }
}
