package app.songs.com.songs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.songs.com.songs.SectionedRecyclerView.SectionedRecyclerViewAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

// Test helpers: runs the main looper while the stand-in server answers, and reads the home screen's panels.
class Screens {

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Each panel as its title followed by its item titles, as the adapter binds them
    static List<List<String>> panels(RecyclerView recyclerView) {
        SectionedRecyclerViewAdapter adapter = (SectionedRecyclerViewAdapter) recyclerView.getAdapter();
        List<List<String>> panels = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            switch (adapter.getSectionItemViewType(i)) {
                case SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER:
                    panels.add(new ArrayList<>());
                    panels.get(panels.size() - 1).add(text(holder.itemView, R.id.tvTitle));
                    break;
                case SectionedRecyclerViewAdapter.VIEW_TYPE_ITEM:
                    panels.get(panels.size() - 1).add(text(holder.itemView, R.id.tvItem));
                    break;
            }
        }
        return panels;
    }

    static String text(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }
}
