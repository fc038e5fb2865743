/*
 * Builds its screen in code from three intent extras: a title shown both in the action bar and as
 * large text, an image loaded by address, and the description below it, all inside a scroll view.
 */
package app.songs.com.songs;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

// One news item: its title, image and description.
public class NewsDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels, so it looks smaller on dense screens.
        layout.setPadding(24, 24, 24, 24);

        TextView txtTitle = new TextView(this);
        txtTitle.setTextSize(20);
        txtTitle.setText(getIntent().getStringExtra("title"));
        layout.addView(txtTitle);

        ImageView imgNews = new ImageView(this);
        imgNews.setAdjustViewBounds(true);
        layout.addView(imgNews);
        // Universal Image Loader's ImageLoader must have been initialised before this call; the
        // image fills in once loaded.
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("img"), imgNews);

        TextView txtDesc = new TextView(this);
        txtDesc.setText(getIntent().getStringExtra("description"));
        layout.addView(txtDesc);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout);
        setContentView(scrollView);
    }
}
