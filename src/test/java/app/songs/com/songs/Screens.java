package app.songs.com.songs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.songs.com.songs.SectionedRecyclerView.SectionedRecyclerViewAdapter;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

// Test helpers: runs the main looper while the stand-in server answers, and reads and taps the home screen.
class Screens {

    // Plays Firebase's part: hands the app's messaging service a new push token, as when the app first starts
    static String handPushToken() {
        // A random token lets a test match the posted uid to this call.
        String token = UUID.randomUUID().toString();
        // Calls onNewToken directly on a created service, as the messaging library would.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken(token);
        return token;
    }

    static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, because the server replies on real threads.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs callbacks posted from the background, and the short sleep gives those
            // threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final idle runs anything posted by the work that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Each panel as its title, its item titles and its footer, as the adapter binds them
    static List<List<String>> panels(RecyclerView recyclerView) {
        SectionedRecyclerViewAdapter adapter = (SectionedRecyclerViewAdapter) recyclerView.getAdapter();
        List<List<String>> panels = new ArrayList<>();
        // A null adapter, before any data, gives an empty list.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // A header starts a new panel, and items and footers join the latest one, so position
            // 0 must be a header.
            if (adapter.getSectionItemViewType(i) == SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER) {
                panels.add(new ArrayList<>());
            }
            panels.get(panels.size() - 1).addAll(texts(bound(recyclerView, i).itemView));
        }
        return panels;
    }

    static List<String> titles(RecyclerView recyclerView) {
        List<String> titles = new ArrayList<>();
        for (List<String> panel : panels(recyclerView)) {
            titles.add(panel.get(0));
        }
        return titles;
    }

    private static RecyclerView.ViewHolder bound(RecyclerView recyclerView, int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A holder created and bound off-screen reads the same texts whether or not the position
        // is laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    // Taps the item, header or footer at the position of the first view showing the text, or the footer after it
    static void click(RecyclerView recyclerView, String text, boolean footer) {
        SectionedRecyclerViewAdapter adapter = (SectionedRecyclerViewAdapter) recyclerView.getAdapter();
        int position = 0;
        // The text must appear at some position, or the search runs past the adapter's end.
        while (!texts(bound(recyclerView, position).itemView).contains(text)) {
            position++;
        }
        // Moves on to the first footer at or after the match.
        while (footer && adapter.getSectionItemViewType(position) != SectionedRecyclerViewAdapter.VIEW_TYPE_FOOTER) {
            position++;
        }
        recyclerView.scrollToPosition(position);
        // Scrolling alone does not attach views, so a measure and layout at 480 by 800 makes the
        // holder for that position exist to click.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    // A touch pressed and released at the given points
    static void touch(View view, float downX, float upX) {
        long now = SystemClock.uptimeMillis();
        // Both events use y 10, so only the horizontal move between down and up differs.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, downX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, upX, 10, 0));
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            // A node's own text comes before its children's, depth first, so the list follows the
            // layout order.
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
