/*
 * Shows the posts of one category, read from a local post database, as a one-column list whose
 * first row holds the category description or an empty-list message. onCreate reads the category
 * id, the category position and the post position from the launching intent, builds the adapter
 * over the shared posts list, scrolls to the incoming position and then prepares interstitial and
 * banner ads. Tapping a post raises the global launch count kept in SplashActivity, opens the post
 * through Navigator and may show an interstitial depending on that count. A long press toggles the
 * post's bookmark both in the database and in the list. Ad objects created here are paused,
 * resumed and destroyed with the activity.
 */
package com.quavenor.monkey.kird_majnoun;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavenor.monkey.kird_majnoun.adapters.MyGridLayoutManager;
import com.quavenor.monkey.kird_majnoun.config.AdConstants;
import com.quavenor.monkey.kird_majnoun.database.PostDatabase;
import com.quavenor.monkey.kird_majnoun.models.Category;
import com.quavenor.monkey.kird_majnoun.models.Post;
import com.quavenor.monkey.kird_majnoun.utils.ImageLoader;
import com.quavenor.monkey.kird_majnoun.utils.LaunchCounter;
import com.quavenor.monkey.kird_majnoun.utils.Navigator;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;
import java.util.List;

public class PostsActivity extends AppCompatActivity {

    /**
     * Ad unit ids; an empty string skips creating the matching interstitial, and the banner choice
     * at the end of onCreate compares them against the empty string.
     */
    private static final String FACEBOOK_INTERSTITIAL_AD_PLACEMENT_ID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    private static final String ADMOB_INTERSTITIAL_AD_PLACEMENT_ID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    private static final String FACEBOOK_BANNER_AD_PLACEMENT_ID = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    private static final String ADMOB_BANNER_AD_PLACEMENT_ID = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    /**
     * Index into posts taken from the intent (default 0); used for the first scroll and to pick
     * the row whose title shakes.
     */
    private int postPosition;
    /**
     * Holds whichever banner gets created; it is shown once a banner loads and hidden when the
     * AdMob banner fails to load.
     */
    private RelativeLayout adContainer;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private com.facebook.ads.InterstitialAd interstitialFbAd;
    private com.facebook.ads.AdView bannerFbAd;
    private Category category;
    /**
     * Shared by the adapter and the long-press handler and edited in place, so a redraw reflects
     * bookmark changes without a new database query.
     */
    private List<Post> posts;
    private PostAdapter adapter;
    private PostDatabase postDatabase;

    static {
        // Runs once when the class loads, before any instance inflates a layout, so vector
        // drawables referenced from resources can be used through the compat library.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // The toolbar navigation button and the home menu item both route here, so every way back
        // goes through Navigator.
        Navigator.goBack(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts);
        LaunchCounter launchCounter = new LaunchCounter(PostsActivity.this);

        postPosition = getIntent().getIntExtra(Post.POSITION, 0);
        adContainer = (RelativeLayout) findViewById(R.id.containerAds);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleText = (TextView) findViewById(R.id.tvTitle);
        postDatabase = new PostDatabase(this);
        // A missing category id falls back to 0; posts below are then loaded for whatever category
        // that lookup returns.
        category = postDatabase.getCategory(getIntent().getIntExtra(Category.ID, 0));
        // Because the default is 0, a missing extra still stores position 0; only an explicit
        // negative value leaves the stored position unchanged.
        if (getIntent().getIntExtra(Category.POSITION, 0) >= 0)
            launchCounter.setCategoryPosition(getIntent().getIntExtra(Category.POSITION, 0));
        posts = postDatabase.getPosts(category.getId());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        adapter = new PostAdapter();
        recyclerView.setAdapter(adapter);

        // One column, and the manager is told the list starts with a header row so it can treat
        // position 0 apart from the posts.
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(this, 1,posts);
        layoutManager.setHasHeader(true);
        recyclerView.setLayoutManager(layoutManager);

        titleText.setText("" + category.getName());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Runs after the layout manager is attached; the adapter positions count the header as 0.
        layoutManager.scrollToPosition(postPosition);

        if (!FACEBOOK_INTERSTITIAL_AD_PLACEMENT_ID.equals("")) {
            interstitialFbAd = new com.facebook.ads.InterstitialAd(this, FACEBOOK_INTERSTITIAL_AD_PLACEMENT_ID);
            interstitialFbAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }
            });
            // Loading starts right away so an ad can already be ready when a post is tapped; the
            // listener callbacks take no action.
            interstitialFbAd.loadAd();
        }

        if (!ADMOB_INTERSTITIAL_AD_PLACEMENT_ID.equals("")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(ADMOB_INTERSTITIAL_AD_PLACEMENT_ID);
            AdRequest.Builder builder;
            // Request non-personalized ads when the user chose them
            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                builder = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras);
            } else {
                builder = new AdRequest.Builder();
            }
            final AdRequest adRequest = builder.build();
            // The request is kept final so the close listener below can reuse it.
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Reloads after each close so a fresh interstitial is ready for the next tap
                    // that qualifies.
                    interstitialAd.loadAd(adRequest);
                }
            });
        }

        // Facebook banner when only it is configured, otherwise alternate networks by launch count
        if ((ADMOB_BANNER_AD_PLACEMENT_ID.equals("") && !FACEBOOK_BANNER_AD_PLACEMENT_ID.equals("")) || (ADMOB_BANNER_AD_PLACEMENT_ID.equals("") || !FACEBOOK_BANNER_AD_PLACEMENT_ID.equals("")) && SplashActivity.launchCount % 2 == 0) {
            loadFacebookBanner();
        }else
            loadAdMobBanner();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_posts, menu);
        return true;
    }

    /**
     * Each ad object is non-null only if it was created, so the checks cover whichever banner was
     * chosen and a skipped interstitial; they are released before the activity itself is torn
     * down.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (bannerFbAd != null) {
            bannerFbAd.destroy();
        }
        if (interstitialFbAd != null) {
            interstitialFbAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_home:
                onBackPressed();
                break;
            case R.id.action_favorites:
                Navigator.openPostList(this, Post.TYPE_FAVORITE);
                break;
            case R.id.action_bookmark:
                Navigator.openPostList(this, Post.TYPE_BOOKMARK);
                break;
        }

        // Returns the superclass result even for the items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Only the AdMob banner receives pause and resume calls; the Facebook objects are handled
        // only in onDestroy.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }


    /**
     * Called after the tap handler has already raised launchCount, so the check uses the count for
     * this tap; each network shows its ad only when it has finished loading and the current count
     * is among its configured counts, so both can show on the same tap.
     */
    private void showInterstitials() {
        if (interstitialFbAd != null && interstitialFbAd.isAdLoaded()) {
            if (Arrays.asList(AdConstants.FACEBOOK_INTERSTITIAL_COUNTS).contains(SplashActivity.launchCount)) {
                interstitialFbAd.show();
            }
        }
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            if (Arrays.asList(AdConstants.ADMOB_INTERSTITIAL_COUNTS).contains(SplashActivity.launchCount)) {
                interstitialAd.show();
            }
        }
    }

    private void loadFacebookBanner() {
        // The banner is added to the container before loading; the container only becomes visible
        // from onAdLoaded, and load errors are ignored.
        bannerFbAd = new com.facebook.ads.AdView(this, FACEBOOK_BANNER_AD_PLACEMENT_ID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerFbAd);
        bannerFbAd.setAdListener(new com.facebook.ads.AdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        bannerFbAd.loadAd();
    }

    /**
     * Builds an AdMob banner with the same consent-based request choice as the interstitial,
     * attaches it to the container, then starts the load.
     */
    private void loadAdMobBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(ADMOB_BANNER_AD_PLACEMENT_ID);
        adView.setAdSize(AdSize.BANNER);
        adContainer.addView(adView);
        AdRequest.Builder builder;
        // Request non-personalized ads when the user chose them
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras);
        } else {
            builder = new AdRequest.Builder();
        }
        AdRequest adRequest = builder.build();

        adView.loadAd(adRequest);

        // The listener is set after loadAd, so it relies on the load finishing later on the main
        // thread.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Hides the container so no empty banner space stays on screen.
                adContainer.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Lays out one header row at position 0 followed by one row per post, so post i sits at
     * position i + 1; title and post are fields reused across every bind and every click.
     */
    public class PostAdapter extends RecyclerView.Adapter {

        private Animation shakeAnimation;
        private int titleColor;
        private int favoriteColor;
        private String title;
        private Post post;

        public PostAdapter() {
            shakeAnimation = AnimationUtils.loadAnimation(PostsActivity.this, R.anim.shake_horizontal);
            titleColor = ContextCompat.getColor(PostsActivity.this, R.color.posts_card_view_title_text);
            favoriteColor = ContextCompat.getColor(PostsActivity.this, R.color.posts_card_view_favorite_text);
        }

        /**
         * View type 1 inflates the header layout and any other type inflates a post row; both use
         * the same holder class.
         */
        public PostViewHolder createHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view;
            switch (viewType) {
                case 1:
                    view = inflater.inflate(R.layout.row_header_post, parent, false);
                    break;
                default:
                    view = inflater.inflate(R.layout.row_post, parent, false);
            }
            return new PostViewHolder(view);
        }

        /**
         * Header binds first save the category to the database, then show either the empty-list
         * message or the description, hiding the text when neither applies.
         */
        public void bindHolder(PostViewHolder holder, final int position) {

            if (holder.getItemViewType() == 1) {

                postDatabase.updateCategory(category);
                if (posts.size() == 0) {
                    holder.messageText.setText(R.string.list_null_message);
                } else if (category.getDescription() != null && !category.getDescription().equals("")) {
                        holder.messageText.setText(category.getDescription());
                        holder.messageText.setVisibility(View.VISIBLE);
                    } else {
                    holder.messageText.setVisibility(View.GONE);
                }

            } else {

                if (posts.size() > 0) {
                    // Subtracts one because the header takes position 0; with three posts,
                    // position 1 binds posts[0] and position 3 binds posts[2].
                    post = posts.get(position - 1);

                    holder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Increments before opening the post, so showInterstitials sees the
                            // new count.
                            SplashActivity.launchCount++;
                            post = posts.get(position - 1);
                            // Passes the post's index within posts rather than its adapter
                            // position.
                            Navigator.openPost(PostsActivity.this, post, "", (position - 1));
                            showInterstitials();
                        }
                    });
                    holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            post = posts.get(position - 1);
                            // The database toggle comes first, then the in-memory flag is flipped
                            // to match so the list agrees with storage without a reload.
                            postDatabase.toggleBookmark(post);
                            if (post.getBookmark() == 0) {
                                post.setBookmark(1);
                            } else {
                                post.setBookmark(0);
                            }
                            posts.set((position - 1), post);
                            // Rebinds every visible row, which redraws the bookmark icon for this
                            // post.
                            adapter.notifyDataSetChanged();
                            return true;
                        }
                    });

                    if (post.getImage() != null && !post.getImage().equals("")) {
                        holder.postImage.setVisibility(View.VISIBLE);
                        // Remote images pass through each target/replacement pair in order; the
                        // two arrays are read by the same index, so they must have equal length.
                        if (post.getImage().contains("http://") || post.getImage().contains("https://")) {
                            String imageUrl = post.getImage();
                            for (int i = 0; i < AdConstants.IMAGE_URL_TARGETS.length; i++)
                                imageUrl = imageUrl.replace(AdConstants.IMAGE_URL_TARGETS[i], AdConstants.IMAGE_URL_REPLACEMENTS[i]);
                            ImageLoader.with(PostsActivity.this).load(imageUrl).placeholder(R.drawable.no_image_thumbnail).thumbnail(0.2f).into(holder.postImage);
                        } else {
                            // A value without a scheme is treated as a file name under the app's
                            // bundled assets images folder.
                            ImageLoader.with(PostsActivity.this).load("file:///android_asset/images/" + post.getImage()).placeholder(R.drawable.no_image_thumbnail).thumbnail(0.2f).into(holder.postImage);
                        }
                    } else if (post.getVideoId() != null && !post.getVideoId().equals("")) {
                        holder.postImage.setVisibility(View.VISIBLE);
                        // Without an image, a video id gives the video's thumbnail from the
                        // YouTube image host; rows with neither hide the image view.
                        ImageLoader.with(PostsActivity.this).load("https://i.ytimg.com/vi/" + post.getVideoId() + "/maxresdefault.jpg").placeholder(R.drawable.no_image_thumbnail).thumbnail(0.2f).into(holder.postImage);
                    } else {
                        holder.postImage.setVisibility(View.GONE);
                    }

                    // Falls back to the content when the title is null or empty, stripping markup
                    // when the HTML flag is 1, and to the no-title string when content is empty as
                    // well.
                    title = post.getTitle();
                    if (title == null || title.equals("")) {
                        if (post.getContent() != null && !post.getContent().equals("")) {
                            if (post.getHtmlFlag() == 1) {
                                title = Html.fromHtml(post.getContent()).toString();
                            } else {
                                title = post.getContent();
                            }
                        } else {
                            title = getString(R.string.no_title);
                        }
                    }

                    holder.titleText.setText(title);

                    // Only the row for the incoming post position shakes; other rows clear their
                    // animation so a recycled view does not keep it.
                    if (postPosition == (position - 1)) {
                        holder.titleText.startAnimation(shakeAnimation);
                    } else {
                        holder.titleText.setAnimation(null);
                    }

                    if (post.getHasNote() == 1) {
                        holder.noteText.setVisibility(View.VISIBLE);
                    } else {
                        holder.noteText.setVisibility(View.GONE);
                    }

                    // Favorites use a separate title color; both colors are read once in the
                    // constructor.
                    if ((post.getFavorite() == 1)) {
                        holder.titleText.setTextColor(favoriteColor);
                    } else {
                        holder.titleText.setTextColor(titleColor);
                    }

                    if (post.getBookmark() == 1) {
                        holder.bookmarkIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.bookmarkIcon.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // One extra row for the header, so an empty category still shows one row holding the
            // empty-list message.
            return posts.size() + 1;
        }


        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the header (type 1); every other position is a post row (type
            // 2).
            if (position == 0) {
                return 1;
            }
            return 2;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((PostViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createHolder(parent, viewType);
        }

        /**
         * One holder type serves both layouts; each lookup returns null when the inflated layout
         * has no view with that id, so bindHolder only touches the views that belong to the row's
         * type.
         */
        public class PostViewHolder extends RecyclerView.ViewHolder {

            private View rootView;
            private ImageView bookmarkIcon;
            private TextView noteText;
            private TextView titleText;
            private ImageView postImage;
            private TextView messageText;


            public PostViewHolder(final View itemView) {

                super(itemView);
                rootView = itemView;
                bookmarkIcon = (ImageView) itemView.findViewById(R.id.ivIconBookmark);
                noteText = (TextView) itemView.findViewById(R.id.tvNote);
                titleText = (TextView) itemView.findViewById(R.id.tvTitle);
                messageText = (TextView) itemView.findViewById(R.id.tvMessage);
                postImage = (ImageView) itemView.findViewById(R.id.ivImagePost);
            }

        }

    }
}
