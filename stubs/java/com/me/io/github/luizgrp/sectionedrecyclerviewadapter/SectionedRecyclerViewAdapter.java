/*
 * Stand-in for SectionedRecyclerViewAdapter (see SectionParameters): a RecyclerView adapter that shows its sections one
 * after the other, each as header, items and footer, inflating the layouts the section names.
 */
package com.me.io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each section gets three view types here: header, footer and item. The library reserves more
     * view types per section for its loading, failed and empty states.
     */
    private static final int HEADER = 0, FOOTER = 1, ITEM = 2, TYPES = 3;
    private final Map<String, Section> sections = new LinkedHashMap<>();

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Adds the section at the end; returns the key it is kept under. */
    public String addSection(Section section) {
        String tag = UUID.randomUUID().toString();
        sections.put(tag, section);
        return tag;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // The library leaves out sections that are set invisible. This stub has no visibility
        // setting, so every section added is counted.
        for (Section s : sections.values()) count += s.getSectionItemsTotal();
        return count;
    }

    /** The section index and the row within that section, for an adapter position. */
    private int[] locate(int position) {
        int index = 0, start = 0;
        for (Section s : sections.values()) {
            int size = s.getSectionItemsTotal();
            if (position < start + size) return new int[]{index, position - start};
            start += size;
            index++;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    private Section sectionAt(int index) {
        int i = 0;
        for (Section s : sections.values()) if (i++ == index) return s;
        throw new IndexOutOfBoundsException("Invalid section " + index);
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        Section s = sectionAt(at[0]);
        int kind;
        if (s.hasHeader() && at[1] == 0) kind = HEADER;
        else if (s.hasFooter() && at[1] == s.getSectionItemsTotal() - 1) kind = FOOTER;
        else kind = ITEM;
        return at[0] * TYPES + kind;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section s = sectionAt(viewType / TYPES);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType % TYPES) {
            case HEADER:
                return s.getHeaderViewHolder(inflater.inflate(s.parameters.headerResourceId, parent, false));
            case FOOTER:
                return s.getFooterViewHolder(inflater.inflate(s.parameters.footerResourceId, parent, false));
            default:
                return s.getItemViewHolder(inflater.inflate(s.parameters.itemResourceId, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        Section s = sectionAt(at[0]);
        switch (getItemViewType(position) % TYPES) {
            case HEADER:
                s.onBindHeaderViewHolder(holder);
                break;
            case FOOTER:
                s.onBindFooterViewHolder(holder);
                break;
            default:
                s.onBindItemViewHolder(holder, at[1] - (s.hasHeader() ? 1 : 0));
        }
    }

    /** The item's position among its section's items (headers not counted). */
    public int getPositionInSection(int position) {
        int[] at = locate(position);
        return at[1] - (sectionAt(at[0]).hasHeader() ? 1 : 0);
    }
}
