/*
 * Base for one section of SectionedRecyclerViewAdapter. It names three layout resources and
 * supplies the content count, holders and binding, while the adapter inflates the layouts and
 * decides which row is header, item or footer.
 */
package app.songs.com.songs.SectionedRecyclerView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class StatelessSection {

    private final int headerResourceId;
    private final int footerResourceId;
    private final int itemResourceId;

    public StatelessSection(int headerResourceId, int footerResourceId, int itemResourceId) {
        this.headerResourceId = headerResourceId;
        this.footerResourceId = footerResourceId;
        this.itemResourceId = itemResourceId;
    }

    /**
     * Package-private, so only the adapter reads the layout ids.
     */
    int getHeaderResourceId() {
        return headerResourceId;
    }

    int getFooterResourceId() {
        return footerResourceId;
    }

    int getItemResourceId() {
        return itemResourceId;
    }

    /**
     * The header and footer are not counted; the adapter adds them.
     */
    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /**
     * position counts content rows from 0; it is not an adapter position.
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);

    public abstract RecyclerView.ViewHolder getFooterViewHolder(View view);

    public abstract void onBindFooterViewHolder(RecyclerView.ViewHolder holder);
}
