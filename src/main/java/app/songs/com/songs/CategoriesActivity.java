/*
 * Shows a panel's categories as a plain list of titles. On a tap it starts either the video list
 * or the web screen for that category, passing on the whole array and the channel and key lists it
 * received. Subclasses change only what a tap opens by overriding openItem.
 */
package app.songs.com.songs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

// All the categories of one panel under its "title"; each opens as on the home screen.
public class CategoriesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        // The caller must supply "catsArr"; without it the loop below throws a
        // NullPointerException.
        final ArrayList<Categories> cats = (ArrayList<Categories>) getIntent().getSerializableExtra("catsArr");

        // Titles are added in the same order as cats, so a tapped row position indexes straight
        // back into cats.
        ArrayList<String> titles = new ArrayList<>();
        for (Categories item : cats) {
            titles.add(item.getTitle());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openItem(cats.get(position), cats);
            }
        });
        setContentView(listView);
    }

    protected void openItem(Categories itemToOpen, ArrayList<Categories> cats) {
        if (itemToOpen.getWebview().equals("0")) {
            Intent maim = new Intent(CategoriesActivity.this, MainActivity.class);
            maim.putExtra("category", itemToOpen.getTitle());
            maim.putExtra("keyword", itemToOpen.getKeyword());
            maim.putExtra("desc", itemToOpen.getDescription());
            // Sent as a String because MainActivity reads it with getStringExtra and appends it to
            // the request URL.
            maim.putExtra("limit", String.valueOf(itemToOpen.getLimitCount()));
            maim.putExtra("isActiveAd", itemToOpen.isPackageIsAddActive());
            maim.putExtra("isPlayList", itemToOpen.isIsplaylist());
            maim.putExtra("playlistcode", itemToOpen.getPlaylistCode());
            // Forwarded unchanged from this screen's own intent; MainActivity takes its API key
            // from keysList.
            maim.putExtra("channelList", getIntent().getSerializableExtra("channelList"));
            maim.putExtra("keysList", getIntent().getSerializableExtra("keysList"));
            maim.putExtra("catsArr", cats);
            startActivity(maim);
        } else {
            Intent maim = new Intent(CategoriesActivity.this, WebView.class);
            maim.putExtra("url", itemToOpen.getWebview());
            startActivity(maim);
        }
    }
}
