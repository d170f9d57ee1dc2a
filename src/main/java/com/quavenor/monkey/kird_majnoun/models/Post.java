/*
 * One post row as read by PostDatabase, plus the intent extra keys the screens use to pass posts
 * between them. The id, text and media fields never change after construction. Only favorite and
 * bookmark have setters, so a screen can copy a database toggle into the object without reloading
 * it. Flags are ints, with 1 meaning set.
 */
package com.quavenor.monkey.kird_majnoun.models;

public class Post {
    public static final String ID = "com.example.monkey.kird_majnoun.models.Post.ID";
    /**
     * Used for two extras: the post's row when PostActivity is opened, and the row to shake when a
     * category's posts are opened.
     */
    public static final String POSITION = "com.example.monkey.kird_majnoun.POST_POSITION";
    public static final String TYPE = "com.example.monkey.kird_majnoun.models.Post.TYPE";
    /**
     * The TYPE_ values are sent under TYPE and choose which list SearchActivity shows.
     */
    public static final String TYPE_SEARCH = "com.example.monkey.kird_majnoun.models.Post.TYPE_SEARCH";
    public static final String TYPE_FAVORITE = "com.example.monkey.kird_majnoun.models.Post.TYPE_FAVORITE";
    public static final String TYPE_BOOKMARK = "com.example.monkey.kird_majnoun.models.Post.TYPE_BOOKMARK";

    private int id;
    private int categoryId;
    private String title;
    private String content;
    /**
     * 1 marks the content as HTML. PostActivity checks for exactly 1.
     */
    private int htmlFlag;
    private String image;
    private String videoId;
    /**
     * Read by the list screens for the note marker; nothing here changes it after construction.
     */
    private int hasNote;
    private int favorite;
    private int bookmark;

    public Post(int id, int categoryId, String title, String content, int htmlFlag, String image,
                String videoId, int hasNote, int favorite, int bookmark) {
        this.id = id;
        this.categoryId = categoryId;
        this.title = title;
        this.content = content;
        this.htmlFlag = htmlFlag;
        this.image = image;
        this.videoId = videoId;
        this.hasNote = hasNote;
        this.favorite = favorite;
        this.bookmark = bookmark;
    }

    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getHtmlFlag() {
        return htmlFlag;
    }

    public String getImage() {
        return image;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getHasNote() {
        return hasNote;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public int getBookmark() {
        return bookmark;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }
}
