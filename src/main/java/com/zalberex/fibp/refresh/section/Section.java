/*
 * Holds a section's layout ids, header and footer flags, visibility and load state. From these it
 * answers how many list rows the section spans and which binder each content row goes to. The
 * state decides both: outside LOADED, the content shrinks to one placeholder row, which binds
 * through the loading, failed or empty hook instead of onBindItemViewHolder. Subclasses supply the
 * count, the item holder and the item binding. Every other holder defaults to a bare one that
 * binds nothing.
 */
package com.zalberex.fibp.refresh.section;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.refresh.section.SectionConfig;

/**
 * One section of a SectionAdapter list: an optional header, its rows (or, by its state, a loading,
 * failed or empty row) and an optional footer, each from the layouts of its SectionConfig. A
 * subclass says how many rows it has and binds them.
 */
public abstract class Section {
    public enum State {
        LOADING,
        LOADED,
        FAILED,
        EMPTY
    }

    /**
     * A new section starts LOADED and visible, so its rows count as soon as it exists.
     */
    private State state = State.LOADED;
    private boolean visible = true;
    private boolean hasHeader;
    private boolean hasFooter;

    /**
     * Layout ids are fixed at construction; only the header and footer flags can change later.
     */
    private final int itemResourceId;
    private final int headerResourceId;
    private final int footerResourceId;
    private final int loadingResourceId;
    private final int failedResourceId;
    private final int emptyResourceId;

    public Section(SectionConfig config) {
        itemResourceId = config.itemResourceId;
        headerResourceId = config.headerResourceId;
        footerResourceId = config.footerResourceId;
        loadingResourceId = config.loadingResourceId;
        failedResourceId = config.failedResourceId;
        emptyResourceId = config.emptyResourceId;
        // A zero id means no layout was given, so no header or footer row is counted. setHasHeader
        // and setHasFooter can change this afterwards.
        hasHeader = headerResourceId != 0;
        hasFooter = footerResourceId != 0;
    }

    public final void setState(State state) {
        // Changing the state changes the count that getSectionItemsTotal reports.
        this.state = state;
    }

    public final State getState() {
        return state;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean hasHeader() {
        return hasHeader;
    }

    public final void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public final boolean hasFooter() {
        return hasFooter;
    }

    public final void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    public final int getItemResourceId() {
        return itemResourceId;
    }

    public final int getHeaderResourceId() {
        return headerResourceId;
    }

    public final int getFooterResourceId() {
        return footerResourceId;
    }

    public final int getLoadingResourceId() {
        return loadingResourceId;
    }

    public final int getFailedResourceId() {
        return failedResourceId;
    }

    public final int getEmptyResourceId() {
        return emptyResourceId;
    }

    /** The rows the section takes in the list: header, content (one row unless loaded), footer. */
    public final int getSectionItemsTotal() {
        // Outside LOADED, the single content row is the placeholder. For example, LOADED with 5
        // items, a header and a footer gives 5 + 1 + 1 = 7. LOADING with a header and no footer
        // gives 1 + 1 = 2.
        int contentItems = state == State.LOADED ? getContentItemsTotal() : 1;
        return contentItems + (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0);
    }

    /**
     * Read only while the state is LOADED.
     */
    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        // By default, header, footer and placeholder rows get a bare holder over the inflated view
        // and bind nothing. Override the matching pair to bind them.
        return new PlainViewHolder(view);
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new PlainViewHolder(view);
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
    }

    public RecyclerView.ViewHolder getLoadingViewHolder(View view) {
        return new PlainViewHolder(view);
    }

    public void onBindLoadingViewHolder(RecyclerView.ViewHolder holder) {
    }

    public RecyclerView.ViewHolder getFailedViewHolder(View view) {
        return new PlainViewHolder(view);
    }

    public void onBindFailedViewHolder(RecyclerView.ViewHolder holder) {
    }

    public RecyclerView.ViewHolder getEmptyViewHolder(View view) {
        return new PlainViewHolder(view);
    }

    public void onBindEmptyViewHolder(RecyclerView.ViewHolder holder) {
    }

    /** Binds the content row at a position of the section, as its state has it. */
    public final void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only item binding receives the position. The placeholder binders take none, since there
        // is only one such row.
        switch (state) {
            case LOADING:
                onBindLoadingViewHolder(holder);
                break;
            case FAILED:
                onBindFailedViewHolder(holder);
                break;
            case EMPTY:
                onBindEmptyViewHolder(holder);
                break;
            default:
                onBindItemViewHolder(holder, position);
                break;
        }
    }

    /**
     * Minimal concrete holder, needed because RecyclerView.ViewHolder is abstract.
     */
    static final class PlainViewHolder extends RecyclerView.ViewHolder {
        PlainViewHolder(View view) {
            super(view);
        }
    }
}
