package app.songs.com.songs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.SongsService;

// README's start command: hands the app's messaging service a push token as Firebase would, launches MainPan, then
// MainFragment's host, with Android played by Robolectric and the server stand-in running, and prints what each
// screen shows once the home data has arrived, and the push id it registered. No assertions.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        HttpServer server = SongsService.start(SongsService.PORT);
        try {
            System.out.println("Push token handed to the app: " + Screens.handPushToken());
            MainPan mainPan = Robolectric.buildActivity(MainPan.class).setup().get();
            show(mainPan);
            View songOfTheDay = mainPan.findViewById(R.id.sotdWrapper);
            // Shown only once the home data has arrived, which show has already waited for.
            System.out.println("Song of the day shown: " + (songOfTheDay.getVisibility() == View.VISIBLE));
            showSavedUid(0);
            show(Robolectric.buildActivity(HomeActivity.class).setup().get());
            showSavedUid(1);
        } finally {
            server.stop(0);
        }
    }

    // the (uid, pid) pair that the server stand-in stored for the screen's saveuid
    private static void showSavedUid(int index) {
        // Waits until the screen's post has added this entry, since it arrives on a background
        // thread.
        Screens.waitFor(() -> SongsService.savedUids.size() > index);
        String[] saved = SongsService.savedUids.get(index);
        System.out.println("saveuid stored: uid=" + saved[0] + ", pid=" + saved[1]);
    }

    private static void show(AppCompatActivity activity) {
        RecyclerView recyclerView = activity.findViewById(R.id.recycleView);
        // Waits for the News panel, the last one bound, before printing.
        Screens.waitFor(() -> Screens.titles(recyclerView).contains("News"));
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getSupportActionBar().getTitle());
        System.out.println("Headers: " + ((LinearLayout) activity.findViewById(R.id.image_count)).getChildCount());
        for (List<String> panel : Screens.panels(recyclerView)) {
            // Entry 0 is the panel title, and the rest are its item titles followed by the
            // footer's See more.
            System.out.println("Panel " + panel.get(0) + ": " + String.join(", ", panel.subList(1, panel.size())));
        }
    }
}
