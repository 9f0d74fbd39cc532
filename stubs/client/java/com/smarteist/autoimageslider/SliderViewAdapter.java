/*
 * Stand-in for com.smarteist.autoimageslider.SliderViewAdapter (image slider library, which no
 * registry here serves). Written from the app's callers: the slider adapters override getCount,
 * onCreateViewHolder(ViewGroup) and onBindViewHolder(holder, position), and their holders extend
 * ViewHolder and read itemView.
 */
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the pages of a SliderView: one holder is created and bound for each page the pager
 * shows.
 */
public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    public abstract int getCount();

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    /** Creates the holder for the page at position and binds it. */
    ViewHolder createPage(ViewGroup parent, int position) {
        VH viewHolder = onCreateViewHolder(parent);
        onBindViewHolder(viewHolder, position);
        return viewHolder;
    }

    /** Holds the view of one page. */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
