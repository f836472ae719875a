/*
 * Holds a list of categories supplied through addAll and shows each one as a card whose image
 * Glide loads, with a placeholder until the image arrives. A tap on a card looks up the category
 * at the holder's current position and passes both to the listener set by setEventListener.
 * checkSize is true when nothing is loaded.
 */
package com.talvavel.hdwallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvavel.hdwallpaper.R;
import com.talvavel.hdwallpaper.pojo.CategoryResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The category list: cover image, title and subtitle; a tap gives the category and its position.
 */
public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {
    private final Context context;
    /**
     * Owned by the adapter; addAll copies the given entries in, so later changes to the caller's
     * list do not show here.
     */
    private final ArrayList<CategoryResponse.Category> list = new ArrayList<>();
    private EventListener eventListener;

    public CategoryListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows these categories in place of the earlier ones, so that a reload does not list them
     * twice.
     */
    public void addAll(List<CategoryResponse.Category> categories) {
        list.clear();
        list.addAll(categories);
        // Redraws every row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    public boolean checkSize() {
        // Returns true when the list is empty, for example right after construction.
        return list.isEmpty();
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params come from it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CategoryResponse.Category category = list.get(position);
        holder.txtTitle.setText(category.getTitle());
        holder.txtSubTitle.setText(category.getSubTitle());
        Glide.with(context).load(category.getImg()).placeholder(R.drawable.ic_placeholder).into(holder.imgCategory);
        // The position is read at tap time rather than taken from position, so a row that moved
        // after binding reports its current index. setEventListener must have been called by then,
        // since the listener is used without a null check.
        holder.itemView.setOnClickListener(v ->
                eventListener.onClick(list.get(holder.getAdapterPosition()), holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface EventListener {
        void onClick(CategoryResponse.Category category, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgCategory;
        final TextView txtTitle;
        final TextView txtSubTitle;

        /**
         * The ids must exist in item_category, because findViewById returns null otherwise and the
         * first bind would fail.
         */
        ViewHolder(View view) {
            super(view);
            imgCategory = view.findViewById(R.id.imgCategory);
            txtTitle = view.findViewById(R.id.txtTitle);
            txtSubTitle = view.findViewById(R.id.txtSubTitle);
        }
    }
}
