/* Stand-in for SectionedRecyclerViewAdapter's StatelessSection (see SectionParameters). */
package com.me.io.github.luizgrp.sectionedrecyclerviewadapter;

public abstract class StatelessSection extends Section {
    public StatelessSection(SectionParameters parameters) {
        super(parameters);
    }
}
