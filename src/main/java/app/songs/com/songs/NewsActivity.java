/*
 * Keeps CategoriesActivity's title list and changes only the tap, which opens NewsDetailActivity.
 */
package app.songs.com.songs;

import android.content.Intent;

import java.util.ArrayList;

// All the news under the "title" extra, listed as CategoriesActivity lists a panel; a news item opens its details.
public class NewsActivity extends CategoriesActivity {

    @Override
    protected void openItem(Categories item, ArrayList<Categories> news) {
        Intent intent = new Intent(NewsActivity.this, NewsDetailActivity.class);
        intent.putExtra("title", item.getTitle());
        // The keyword field is what NewsDetailActivity shows as the body text.
        intent.putExtra("description", item.getKeyword());
        intent.putExtra("img", item.getImage());
        startActivity(intent);
    }
}
