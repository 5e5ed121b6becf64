package com.android.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

/**
 * A list whose rows are ViewHolders made by a HolderFactory from a layout; the holder finds its
 * views once in initView and fills them for an item in bind.
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A vertical list. */
    public RecyclerView initLayout() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        return this;
    }

    /** A grid of the given number of columns. */
    public RecyclerView setSpanCount(int spanCount) {
        setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        return this;
    }

    public interface HolderFactory {
        ViewHolder create(ViewGroup parent, int viewType);
    }

    public abstract static class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder
            implements View.OnClickListener {

        public Adapter adapter;

        public ViewHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            itemView.setOnClickListener(this);
        }

        /** Looks up the row's views, once, after the layout is inflated. */
        public void initView() {
        }

        /** Fills the row for the item at this position. */
        public void bind(int position) {
        }

        /** The row was clicked. */
        public void onItemClick(int position, int viewType) {
        }

        /** A view of the row that has this holder as click listener was clicked. */
        public void onViewClick(int position, int viewType, View view) {
        }

        public <V extends View> V findView(int id) {
            return itemView.findViewById(id);
        }

        @SuppressWarnings("unchecked")
        public <T> T getItem(int position) {
            return (T) adapter.items.get(position);
        }

        @Override
        public void onClick(View v) {
            int position = adapter == null ? NO_POSITION : adapter.itemIndex(getAdapterPosition());
            if (v == itemView)
                onItemClick(position, getItemViewType());
            else
                onViewClick(position, getItemViewType(), v);
        }
    }

    public static class Adapter extends androidx.recyclerview.widget.RecyclerView.Adapter<ViewHolder> {

        public List<?> items;
        public HolderFactory factory;

        public Adapter(List<?> items, HolderFactory factory) {
            this.items = items;
            this.factory = factory;
        }

        public ViewHolder createHolder(HolderFactory factory, ViewGroup parent, int viewType) {
            ViewHolder holder = factory.create(parent, viewType);
            holder.adapter = this;
            holder.initView();
            return holder;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(factory, parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.adapter = this;
            holder.bind(itemIndex(position));
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /** The index in items of the row at this adapter position. */
        public int itemIndex(int position) {
            return position;
        }
    }

    /** An Adapter with an optional header row above the items and footer row below them. */
    public static class HfAdapter extends Adapter {

        public static final int TYPE_HEADER = -1;
        public static final int TYPE_FOOTER = -2;

        public HolderFactory header;
        public HolderFactory footer;

        public HfAdapter(List<?> items, HolderFactory item, HolderFactory header, HolderFactory footer) {
            super(items, item);
            this.header = header;
            this.footer = footer;
        }

        public int headerCount() {
            return header == null ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return headerCount() + super.getItemCount() + (footer == null ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCount()) return TYPE_HEADER;
            if (position >= headerCount() + super.getItemCount()) return TYPE_FOOTER;
            return super.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) return createHolder(header, parent, viewType);
            if (viewType == TYPE_FOOTER) return createHolder(footer, parent, viewType);
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        public int itemIndex(int position) {
            return position - headerCount();
        }
    }
}
