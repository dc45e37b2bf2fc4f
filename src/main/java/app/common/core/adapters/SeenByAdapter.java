/*
 * Shows who viewed a status as a RecyclerView list, one row per SeenBy entry with the viewer's
 * thumbnail, display name and viewing time. The list is held by reference, so each bind reads its
 * current contents. Each row is inflated from row_seen_by, and its views are looked up once, when
 * the Holder is created.
 */
package app.common.core.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.devlomi.fireapp.model.realms.SeenBy;
import com.devlomi.fireapp.utils.TimeHelper;
import com.indiapp.apps6283.R;

import java.util.List;

public class SeenByAdapter extends RecyclerView.Adapter<SeenByAdapter.Holder> {
    private final List<SeenBy> seenByList;

    public SeenByAdapter(List<SeenBy> seenByList, SeenByCallback callback) {
        this.seenByList = seenByList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false keeps the row detached: RecyclerView attaches it itself, while the parent
        // still supplies the layout params.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_seen_by, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SeenBy seenBy = seenByList.get(position);
        Glide.with(holder.photo).load(seenBy.getUser().getThumbImg()).into(holder.photo);
        // A viewer with no name shows their phone number, and a viewing made today reads as
        // "Today, …" plus the time.
        holder.name.setText(seenBy.getUser().getProperUserName());
        holder.time.setText(TimeHelper.getStatusTime(seenBy.getSeenAt()));
    }

    @Override
    public int getItemCount() {
        return seenByList.size();
    }

    /**
     * Caches the three row views so that binding never searches the layout again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView name;
        final TextView time;

        Holder(View view) {
            super(view);
            photo = view.findViewById(R.id.seen_by_photo);
            name = view.findViewById(R.id.seen_by_name);
            time = view.findViewById(R.id.seen_by_time);
        }
    }
}
