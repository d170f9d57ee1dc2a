/*
 * Keeps posts and categories in a local SQLite file and turns its rows into Category and Post
 * objects. Opening the file creates no table. A caller checks isInitialized and, while the post
 * table is missing, calls init, which runs the shipped script in one transaction. Every read goes
 * through query, which binds each argument as a string and appends ORDER BY id; categories and
 * posts then build a model from each row by column position. The toggles flip a 0/1 column in SQL
 * and leave any Post object the caller holds unchanged.
 */
package com.quavenor.monkey.kird_majnoun.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavenor.monkey.kird_majnoun.models.Category;
import com.quavenor.monkey.kird_majnoun.models.Post;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The posts and categories. The tables and their data ship as assets/posts.sql, which init() runs
 * statement by statement (each ends with a semicolon at the end of a line).
 */
public class PostDatabase extends SQLiteOpenHelper {
    private static final String DATA_FILE = "posts.sql";
    /**
     * The column order here matches the Post constructor's arguments. posts() reads the columns by
     * index 0 to 9, so the query, the reader and the constructor must change together.
     */
    private static final String POST_QUERY = "SELECT id, category_id, title, content, html, image, video_id, has_note, favorite, bookmark FROM post";

    private final Context context;

    public PostDatabase(Context context) {
        // Version 1, and onUpgrade is empty, so raising the version alone changes no table.
        super(context, "posts.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables are made by init(), from the shipped file.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void init() throws IOException {
        InputStream in = context.getAssets().open(DATA_FILE);
        String script;
        try {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // file as one token. An empty file has no token and next() throws
            // NoSuchElementException.
            script = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            // Closed before any SQL runs, whether or not the read succeeded.
            in.close();
        }
        SQLiteDatabase db = getWritableDatabase();
        // One transaction for the whole script. A failing statement throws out of the loop before
        // setTransactionSuccessful, so endTransaction rolls back every earlier statement.
        db.beginTransaction();
        try {
            // Splits only on a semicolon followed by optional whitespace and a newline, so a
            // semicolon in the middle of a line does not split. A final semicolon with no newline
            // after it stays on the last statement.
            for (String statement : script.split(";\\s*\n")) {
                // Skips blank pieces, such as whitespace after the last statement.
                if (!statement.trim().equals("")) {
                    db.execSQL(statement);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public boolean isInitialized() {
        // True as soon as a table named post exists. It does not check that any rows were loaded.
        return DatabaseUtils.longForQuery(getReadableDatabase(), "SELECT count(*) FROM sqlite_master WHERE name = ?", new String[]{"post"}) > 0;
    }

    public List<Category> getCategories() {
        // An empty where clause lists every category in id order.
        return categories("");
    }

    public Category getCategory(int id) {
        List<Category> categories = categories(" WHERE id = ?", id);
        // Null when no category has the id.
        return categories.isEmpty() ? null : categories.get(0);
    }

    public void updateCategory(Category category) {
        // All three text fields are written together, so a null field in the object clears that
        // column.
        getWritableDatabase().execSQL("UPDATE category SET name = ?, description = ?, image = ? WHERE id = ?",
                new Object[]{category.getName(), category.getDescription(), category.getImage(), category.getId()});
    }

    public Post getPost(int id) {
        List<Post> posts = posts(" WHERE id = ?", id);
        return posts.isEmpty() ? null : posts.get(0);
    }

    public List<Post> getPosts(int categoryId) {
        return posts(" WHERE category_id = ?", categoryId);
    }

    public List<Post> getAllPosts() {
        return posts("");
    }

    public List<Post> getFavorites(int favorite) {
        // The value is matched as given: 1 lists the favourites, 0 the posts that are not.
        return posts(" WHERE favorite = ?", favorite);
    }

    public List<Post> getBookmarks(int bookmark) {
        return posts(" WHERE bookmark = ?", bookmark);
    }

    public void toggleBookmark(Post post) {
        // 1 - bookmark turns 0 into 1 and 1 into 0 in the row. The Post passed in keeps its old
        // value until the caller calls setBookmark.
        getWritableDatabase().execSQL("UPDATE post SET bookmark = 1 - bookmark WHERE id = ?", new Object[]{post.getId()});
    }

    public void toggleFavorite(Post post) {
        // Works like toggleBookmark, on the favorite column.
        getWritableDatabase().execSQL("UPDATE post SET favorite = 1 - favorite WHERE id = ?", new Object[]{post.getId()});
    }

    private List<Category> categories(String where, Object... args) {
        Cursor cursor = query("SELECT id, name, description, image FROM category" + where, args);
        List<Category> categories = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                categories.add(new Category(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        } finally {
            cursor.close();
        }
        return categories;
    }

    private List<Post> posts(String where, Object... args) {
        Cursor cursor = query(POST_QUERY + where, args);
        List<Post> posts = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                posts.add(new Post(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4),
                        cursor.getString(5), cursor.getString(6), cursor.getInt(7), cursor.getInt(8), cursor.getInt(9)));
            }
        } finally {
            cursor.close();
        }
        return posts;
    }

    private Cursor query(String sql, Object... args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            // Every argument is bound in its string form, so the int id 3 is sent as "3". SQLite's
            // integer affinity on the compared column still lets it match the stored number.
            values[i] = String.valueOf(args[i]);
        }
        // ORDER BY id is appended after the where clause, so every list comes back in id order,
        // and a caller's where clause must not carry its own ORDER BY.
        return getReadableDatabase().rawQuery(sql + " ORDER BY id", values);
    }
}
