/*
 * Flattens an ordered list of sections into one RecyclerView, each section taking a header row,
 * its content rows and a footer row. Every position lookup walks the sections to find the one
 * holding it. View types pack the section index with the row kind, so view creation can go back to
 * the right section's layouts and holders.
 */
package app.songs.com.songs.SectionedRecyclerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_FOOTER = 1;
    public static final int VIEW_TYPE_ITEM = 2;

    private static final int VIEW_TYPE_COUNT = 3;

    private final List<StatelessSection> sections = new ArrayList<>();

    public void addSection(StatelessSection section) {
        sections.add(section);
    }

    /**
     * Neither this nor addSection notifies the adapter; the caller must do so after changing
     * sections.
     */
    public void removeAllSections() {
        sections.clear();
    }

    // header + items + footer
    private int getSectionSize(StatelessSection section) {
        // A section with no content still takes two rows, its header and its footer.
        return section.getContentItemsTotal() + 2;
    }

    // index of the section holding the adapter position, its start stored in start[0]
    private int findSection(int position, int[] start) {
        int current = 0;
        for (int i = 0; i < sections.size(); i++) {
            int size = getSectionSize(sections.get(i));
            if (position >= current && position < current + size) {
                start[0] = current;
                return i;
            }
            current += size;
        }
        // Reached for negative positions or ones past getItemCount().
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /**
     * Drops the section index, leaving VIEW_TYPE_HEADER, VIEW_TYPE_FOOTER or VIEW_TYPE_ITEM.
     */
    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % VIEW_TYPE_COUNT;
    }

    public int getPositionInSection(int position) {
        int[] start = new int[1];
        findSection(position, start);
        // Sections of 3 and 2 items span positions 0-4 and 5-8; position 7 gives start 5 and a
        // result of 1. A header gives -1.
        return position - start[0] - 1;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : sections) {
            count += getSectionSize(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] start = new int[1];
        int index = findSection(position, start);
        int size = getSectionSize(sections.get(index));
        int type;
        if (position == start[0]) {
            type = VIEW_TYPE_HEADER;
        } else if (position == start[0] + size - 1) {
            type = VIEW_TYPE_FOOTER;
        } else {
            type = VIEW_TYPE_ITEM;
        }
        // Position 5 in that example is section 1's header, giving type 3. A distinct type per
        // section and kind keeps RecyclerView from reusing one section's holder for another.
        return index * VIEW_TYPE_COUNT + type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Undoes the packing above: dividing by 3 gives the section, and the remainder gives the
        // row kind.
        StatelessSection section = sections.get(viewType / VIEW_TYPE_COUNT);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType % VIEW_TYPE_COUNT) {
            case VIEW_TYPE_HEADER:
                view = inflater.inflate(section.getHeaderResourceId(), parent, false);
                return section.getHeaderViewHolder(view);
            case VIEW_TYPE_FOOTER:
                view = inflater.inflate(section.getFooterResourceId(), parent, false);
                return section.getFooterViewHolder(view);
            default:
                view = inflater.inflate(section.getItemResourceId(), parent, false);
                return section.getItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] start = new int[1];
        StatelessSection section = sections.get(findSection(position, start));
        switch (getSectionItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                section.onBindHeaderViewHolder(holder);
                break;
            case VIEW_TYPE_FOOTER:
                section.onBindFooterViewHolder(holder);
                break;
            default:
                // Content rows are numbered from 0, starting after the header.
                section.onBindItemViewHolder(holder, position - start[0] - 1);
                break;
        }
    }
}
