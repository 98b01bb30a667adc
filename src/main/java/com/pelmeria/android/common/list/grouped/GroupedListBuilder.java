/*
 * Collects titled or untitled sections of item models and flattens them into one list, putting a
 * SectionHeaderModel before each section's items. Sections keep the order they were added in;
 * createList may be called repeatedly and returns a new list each time, while the item models
 * themselves are shared.
 */
package com.pelmeria.android.common.list.grouped;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

import java.util.ArrayList;
import java.util.List;

public class GroupedListBuilder {

    private final List<Section>      _sections = new ArrayList<>();
    @NonNull
    private final Context            _context;

    public GroupedListBuilder(@NonNull Context context) {
        _context = context;
    }

    /**
     * Adds a section without a title.
     */
    public GroupedListBuilder addSection(@NonNull List<ItemModel> models) {
        return addSection(null, models);
    }

    public GroupedListBuilder addSection(@Nullable String title, @NonNull List<ItemModel> models) {
        _sections.add(new Section(title, models));
        return this;
    }

    @SuppressWarnings("SameParameterValue")
    public GroupedListBuilder addSection(@StringRes int titleRes, @NonNull List<ItemModel> models) {
        // The resource is resolved with the builder's context at the time the section is added.
        return addSection(_context.getString(titleRes), models);
    }

    /**
     * Empty lists are skipped so no header appears with nothing under it; the other addSection
     * overloads add empty sections too.
     */
    public GroupedListBuilder addSectionIfNotEmpty(@StringRes int titleRes,  @NonNull List<ItemModel> models) {
        if(!models.isEmpty()) this.addSection(titleRes, models);
        return this;
    }

    /**
     * Example: one untitled section with 3 items yields just those 3 items; two sections yield
     * header, items, header, items.
     */
    public List<ItemModel> createList() {
        List<ItemModel> list = new ArrayList<>();
        if(_sections.size() > 0) {
            if (_sections.size() == 1) {
                addSingleSection(list);
            } else {
                addAllSections(list);
            }
        }

        return list;
    }

    private void addSingleSection(List<ItemModel> list) {
        Section section = _sections.get(0);
        // A lone section gets a header only when it has a title.
        if (section.title != null) {
            list.add(new SectionHeaderModel(section.title));
        }
        list.addAll(section.models);
    }

    private void addAllSections(List<ItemModel> list) {
        for (Section item : _sections) {
            // With several sections each one gets a header, even when its title is null.
            list.add(new SectionHeaderModel(item.title));
            list.addAll(item.models);
        }
    }

    private static class Section {
        private final String             title;
        private final List<ItemModel>    models;

        public Section(@Nullable String title, @NonNull List<ItemModel> models) {
            this.title = title;
            // The list is stored, not copied, so later changes by the caller show up in
            // createList.
            this.models = models;
        }
    }
}
