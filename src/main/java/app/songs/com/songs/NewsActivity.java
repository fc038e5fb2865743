package app.songs.com.songs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

// All the news under the "title" extra; a news item opens its details.
public class NewsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        final ArrayList<Categories> news = (ArrayList<Categories>) getIntent().getSerializableExtra("catsArr");

        ArrayList<String> titles = new ArrayList<>();
        for (Categories item : news) {
            titles.add(item.getTitle());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Categories item = news.get(position);
                Intent intent = new Intent(NewsActivity.this, NewsDetailActivity.class);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("description", item.getKeyword());
                intent.putExtra("img", item.getImage());
                startActivity(intent);
            }
        });
        setContentView(listView);
    }
}
