/*
 * Keeps a growing list of images and shows each one as its Glide-loaded preview, with a liked mark
 * when its isSelected flag is set. addAll appends, so pages loaded one after another pile up, and
 * clear empties the grid before a new search. setFav changes the flag on matching items from
 * outside and redraws only those rows. A tap hands the row's current position to the listener.
 */
package com.talvavel.hdwallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvavel.hdwallpaper.R;
import com.talvavel.hdwallpaper.pojo.PixabayResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of wallpapers, liked ones marked; a tap gives the position.
 */
public class SubCategoryListAdapter extends RecyclerView.Adapter<SubCategoryListAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<PixabayResponse.Data> list = new ArrayList<>();
    private EventListener eventListener;

    public SubCategoryListAdapter(Context context) {
        this.context = context;
    }

    public void addAll(List<PixabayResponse.Data> items) {
        // Appends rather than replaces: two pages of 20 leave 40 items, with the second page at
        // indexes 20 to 39.
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public boolean checkSize() {
        return list.isEmpty();
    }

    /**
     * Marks the items with this likeId liked or not, as a like changed on another screen.
     */
    public void setFav(boolean isFav, String likeId) {
        // Checks every item rather than stopping at the first, since the same likeId may appear
        // more than once. likeId must not be null, because equals is called on it.
        for (int i = 0; i < list.size(); i++) {
            if (likeId.equals(list.get(i).getLikeId())) {
                list.get(i).setSelected(isFav);
                // Redraws only the changed row, so the rest of the grid keeps its state.
                notifyItemChanged(i);
            }
        }
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PixabayResponse.Data data = list.get(position);
        Glide.with(context).load(data.getPreviewURL()).placeholder(R.drawable.ic_placeholder).into(holder.imgItem);
        // Reads the public field that setFav sets; GONE frees the mark's space when the item is
        // not liked.
        holder.imgLiked.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
        // As in the category list, the position is read at tap time and the listener must already
        // be set.
        holder.itemView.setOnClickListener(v -> eventListener.onClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface EventListener {
        void onClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgItem;
        final ImageView imgLiked;

        ViewHolder(View view) {
            super(view);
            imgItem = view.findViewById(R.id.imgItem);
            imgLiked = view.findViewById(R.id.imgLiked);
        }
    }
}
