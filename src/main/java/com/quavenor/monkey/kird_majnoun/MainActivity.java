/*
 * Shows every category from PostDatabase as a scrolling list and sends the user on to other
 * screens. onCreate loads all categories once into the categories field. CategoryAdapter reads
 * that field for both its row count and its row text, so the list does not show database changes
 * made while this screen lives. A tap passes the category's id and its row to Navigator.openPosts.
 * The toolbar menu opens the search, favourites or bookmarks list through Navigator.openPostList.
 */
package com.quavenor.monkey.kird_majnoun;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavenor.monkey.kird_majnoun.database.PostDatabase;
import com.quavenor.monkey.kird_majnoun.models.Category;
import com.quavenor.monkey.kird_majnoun.models.Post;
import com.quavenor.monkey.kird_majnoun.utils.LaunchCounter;
import com.quavenor.monkey.kird_majnoun.utils.Navigator;

import java.util.List;

public class MainActivity extends AppCompatActivity {
    private List<Category> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Read once here. It must be filled before setAdapter, because the adapter indexes this
        // list by adapter position from its first layout on.
        categories = new PostDatabase(this).getCategories();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CategoryAdapter());
        // Reopens at the row LaunchCounter holds, which is 0, the top, until a position has been
        // written.
        recyclerView.scrollToPosition(new LaunchCounter(this).getCategoryPosition());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                Navigator.openPostList(this, Post.TYPE_SEARCH);
                return true;
            case R.id.action_favorites:
                Navigator.openPostList(this, Post.TYPE_FAVORITE);
                return true;
            case R.id.action_bookmark:
                Navigator.openPostList(this, Post.TYPE_BOOKMARK);
                return true;
        }
        // Any other item goes to the default handling, which may return false.
        return super.onOptionsItemSelected(item);
    }

    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An anonymous subclass because RecyclerView.ViewHolder is abstract. The rows keep no
            // fields of their own, since bind looks up the title view on every call.
            return new RecyclerView.ViewHolder(LayoutInflater.from(MainActivity.this).inflate(R.layout.row_category, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tvTitle)).setText(categories.get(position).getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read when the click happens, not captured at bind time, so the value stays
                    // right after the holder is rebound to another row. It is sent both to index
                    // the list and as the category position to record.
                    int position = holder.getAdapterPosition();
                    Navigator.openPosts(MainActivity.this, categories.get(position).getId(), position, 0);
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }
}
