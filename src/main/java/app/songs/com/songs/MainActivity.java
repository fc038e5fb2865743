/*
 * Builds a YouTube Data API URL from the intent extras, sends it through the shared Volley queue
 * and fills a tappable list of video titles from the JSON reply. Ids and titles are kept in two
 * lists filled in step, so a row position picks the matching video, which a tap hands to
 * SecondryPlayer.
 */
package app.songs.com.songs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.songs.com.songs.App.AppController;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.youtube.player.YouTubePlayer;
import com.thefinestartist.ytpa.enums.Orientation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// The video list of a category: its keyword's videos, or its playlist's, from the YouTube Data API.
public class MainActivity extends AppCompatActivity {

    /**
     * Parallel to videoTitles: entry i of each belongs to the same video.
     */
    private final ArrayList<String> videoIds = new ArrayList<>();
    private final ArrayList<String> videoTitles = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("category"));

        // The adapter wraps videoTitles itself, so items added to that list appear after
        // notifyDataSetChanged.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, videoTitles);
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, SecondryPlayer.class);
                intent.putExtra("EXTRA_VIDEO_ID", videoIds.get(position));
                // These keys and values are the options read by the YouTube player activity that
                // SecondryPlayer extends.
                intent.putExtra("player_style", YouTubePlayer.PlayerStyle.DEFAULT);
                intent.putExtra("orientation", Orientation.AUTO);
                intent.putExtra("show_audio_ui", true);
                intent.putExtra("handle_error", true);
                startActivity(intent);
            }
        });
        setContentView(listView);
        loadVideos();
    }

    private void loadVideos() {
        final boolean isPlayList = getIntent().getBooleanExtra("isPlayList", false);
        ArrayList<String> keys = (ArrayList<String>) getIntent().getSerializableExtra("keysList");
        // Only the first key is used; with no list or an empty one, the key parameter is sent
        // empty.
        String key = keys == null || keys.isEmpty() ? "" : keys.get(0);
        // Example: keyword "old songs" with limit "10" gives the base URL plus
        // search?part=snippet&type=video&q=old%20songs&maxResults=10&key= followed by the key;
        // limit is appended without encoding.
        String url = getString(R.string.youtube_api_url) + (isPlayList
                ? "playlistItems?part=snippet&playlistId=" + Uri.encode(getIntent().getStringExtra("playlistcode"))
                : "search?part=snippet&type=video&q=" + Uri.encode(getIntent().getStringExtra("keyword")))
                + "&maxResults=" + getIntent().getStringExtra("limit") + "&key=" + Uri.encode(key);

        // Volley calls both listeners on the main thread, so the lists and the adapter can be
        // touched here directly.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray items = response.getJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        JSONObject snippet = item.getJSONObject("snippet");
                        // Playlist items carry the video id under snippet.resourceId, search
                        // results under id.
                        videoIds.add(isPlayList ? snippet.getJSONObject("resourceId").getString("videoId")
                                : item.getJSONObject("id").getString("videoId"));
                        videoTitles.add(snippet.getString("title"));
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // A missing field ends parsing at that item and is only printed.
                    System.out.println("error is " + e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are only printed; the list stays as it was.
                System.out.println("error is " + error);
            }
        });
        AppController.getInstance().addToRequestQueue(request, "tag_videos");
    }
}
