/*
 * Flattens ordered sections into one RecyclerView list. Positions run through the visible sections
 * in insertion order, and each section takes getSectionItemsTotal() slots, with its header first
 * and footer last when present. Each section owns a block of six view types from its offset: 0
 * header, 1 footer, 2 loaded item, 3 loading, 4 failed, 5 empty. onCreateViewHolder maps a type
 * back to its section through that block, and binding walks the sections again to find the section
 * and the position inside it.
 */
package app.refresh.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.refresh.section.Section;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * {@link RecyclerView.Adapter} built from one or more {@link Section}s.
 */
public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * LinkedHashMap keeps insertion order, which fixes the order of sections in the list.
     */
    public final Map<String, Section> sections;
    /**
     * First view type of each section's six-type block, keyed by the same tag as sections.
     */
    public final Map<String, Integer> sectionTypeOffsets;

    /**
     * Grows by 6 per putSection and is never lowered, so blocks never overlap.
     */
    public int nextViewType = 0;

    public SectionAdapter() {
        sections = new LinkedHashMap<>();
        sectionTypeOffsets = new LinkedHashMap<>();
    }

    // stores a section under the given key
    public void putSection(String tag, Section section) {
        // Putting an existing tag keeps its place in order but gives it a new block. Example: the
        // first section gets types 0–5 and the second 6–11.
        sections.put(tag, section);
        sectionTypeOffsets.put(tag, nextViewType);
        nextViewType += 6;
    }


    // key of the given section
    /** Stores the section under a fresh random key, which it returns. */
    public String addSection(Section section) {
        // A random UUID makes a clash with an existing tag practically impossible.
        String tag = UUID.randomUUID().toString();
        putSection(tag, section);
        return tag;
    }


    // section that holds the given adapter position
    public Section getSectionForPosition(int position) {
        // Hidden sections take no positions. Example: visible sections of 3 and 5 slots cover 0–2
        // and 3–7, so position 4 gives the second. A position past the end throws.
        int itemsSoFar = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isVisible()) {
                continue;
            }
            int itemsInSection = section.getSectionItemsTotal();
            if (position >= itemsSoFar && position <= itemsSoFar + itemsInSection - 1) {
                return section;
            }
            itemsSoFar += itemsInSection;
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    public void clearSections() {
        // Only the section map is emptied; sectionTypeOffsets and nextViewType keep their entries.
        sections.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isVisible()) {
                continue;
            }
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Header and footer slots get their types in any state; only the middle slots follow
        // getState(). Example: a section at offset 6 with 4 slots and a header and footer starts
        // at position 3. Position 3 gives 6, position 6 gives 7, and position 4 in the LOADED
        // state gives 8.
        int itemsSoFar = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isVisible()) {
                continue;
            }
            int itemsInSection = section.getSectionItemsTotal();
            if (position < itemsSoFar ||
                    position > itemsSoFar + itemsInSection - 1) {
                itemsSoFar += itemsInSection;
                continue;
            }

            // found it
            int offset = sectionTypeOffsets.get(entry.getKey());

            if (section.hasHeader() && position == itemsSoFar) {
                return offset;
            } else if (section.hasFooter() && position == itemsSoFar + itemsInSection - 1) {
                return offset + 1;
            } else {
                switch (section.getState()) {
                    case LOADED:
                        return offset + 2;
                    case LOADING:
                        return offset + 3;
                    case FAILED:
                        return offset + 4;
                    case EMPTY:
                        return offset + 5;
                    default:
                        throw new IllegalStateException("Invalid state");
                }
            }
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Blocks do not overlap, so at most one entry matches; a type in no block leaves holder
        // null. Example: type 8 falls in block 6–11 and its index 2 creates an item holder.
        for (Map.Entry<String, Integer> entry : sectionTypeOffsets.entrySet()) {
            if (viewType >= entry.getValue() && viewType < entry.getValue() + 6) {
                // found it
                Section section = sections.get(entry.getKey());
                int type = viewType - entry.getValue();
                switch (type) {
                    case 0:
                        holder = createHeaderViewHolder(parent, section);
                        break;
                    case 1:
                        holder = createFooterViewHolder(parent, section);
                        break;
                    case 2:
                        holder = createItemViewHolder(parent, section);
                        break;
                    case 3:
                        holder = createLoadingViewHolder(parent, section);
                        break;
                    case 4:
                        holder = createFailedViewHolder(parent, section);
                        break;
                    case 5:
                        holder = createEmptyViewHolder(parent, section);
                        break;
                    default:
                        throw new IllegalArgumentException("Invalid viewType");
                }
            }
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // After locating the slot, the bind call looks up its section again through
        // getSectionForPosition, and content slots get a position that excludes the header.
        int itemsSoFar = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isVisible()) {
                continue;
            }
            int itemsInSection = section.getSectionItemsTotal();
            if (position < itemsSoFar ||
                    position > itemsSoFar + itemsInSection - 1) {
                itemsSoFar += itemsInSection;
                continue;
            }

            if (section.hasHeader() && position == itemsSoFar) {
                getSectionForPosition(position).onBindHeaderViewHolder(holder);
            } else if (section.hasFooter() && position == itemsSoFar + itemsInSection - 1) {
                getSectionForPosition(position).onBindFooterViewHolder(holder);
            } else {
                getSectionForPosition(position).onBindContentViewHolder(holder, getSectionPosition(position));
            }
            return;
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    public int getSectionPosition(int position) {
        int itemsSoFar = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isVisible()) {
                continue;
            }
            int itemsInSection = section.getSectionItemsTotal();
            // A header takes the first slot, so content starts at 0 after it. Example: with
            // itemsSoFar 3 and a header, position 5 gives 5 - 3 - 1 = 1, or 2 without the header.
            if (position >= itemsSoFar && position <= itemsSoFar + itemsInSection - 1) {
                // position within section bounds

                if (section.hasHeader()) {
                    return position - itemsSoFar - 1;
                } else {
                    return position - itemsSoFar;
                }
            } else {
                itemsSoFar += itemsInSection;
            }
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    public int getViewTypeIndex(int position) {
        int viewType = getItemViewType(position);
        // Offsets are multiples of 6, so the remainder is the kind within the block: 8 % 6 = 2, a
        // loaded item.
        return viewType % 6;
    }

    public View inflate(int resID, ViewGroup parent) {
        // With attachToRoot false, the view takes the parent's layout params but is left for
        // RecyclerView to attach.
        return LayoutInflater.from(parent.getContext()).inflate(resID, parent, false);
    }

    // holder for the empty state
    public final RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup parent, Section section) {
        // Resource id 0 gives a blank View. The section's own holder is used when it returns one,
        // else a SectionViewHolder. The other five create methods follow the same steps.
        int res = section.getEmptyResourceId();
        View view = res != 0 ? inflate(res, parent) : new View(parent.getContext());
        RecyclerView.ViewHolder holder = section.getEmptyViewHolder(view);
        return holder != null ? holder : new SectionViewHolder(view);
    }

    // holder for the failed state
    public final RecyclerView.ViewHolder createFailedViewHolder(ViewGroup parent, Section section) {
        int res = section.getFailedResourceId();
        View view = res != 0 ? inflate(res, parent) : new View(parent.getContext());
        RecyclerView.ViewHolder holder = section.getFailedViewHolder(view);
        return holder != null ? holder : new SectionViewHolder(view);
    }

    // holder for the footer
    public final RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, Section section) {
        int res = section.getFooterResourceId();
        View view = res != 0 ? inflate(res, parent) : new View(parent.getContext());
        RecyclerView.ViewHolder holder = section.getFooterViewHolder(view);
        return holder != null ? holder : new SectionViewHolder(view);
    }

    // holder for the header
    public final RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, Section section) {
        int res = section.getHeaderResourceId();
        View view = res != 0 ? inflate(res, parent) : new View(parent.getContext());
        RecyclerView.ViewHolder holder = section.getHeaderViewHolder(view);
        return holder != null ? holder : new SectionViewHolder(view);
    }

    // holder for the loaded state
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, Section section) {
        int res = section.getItemResourceId();
        View view = res != 0 ? inflate(res, parent) : new View(parent.getContext());
        RecyclerView.ViewHolder holder = section.getItemViewHolder(view);
        return holder != null ? holder : new SectionViewHolder(view);
    }

    // holder for the loading state
    public final RecyclerView.ViewHolder createLoadingViewHolder(ViewGroup parent, Section section) {
        int res = section.getLoadingResourceId();
        View view = res != 0 ? inflate(res, parent) : new View(parent.getContext());
        RecyclerView.ViewHolder holder = section.getLoadingViewHolder(view);
        return holder != null ? holder : new SectionViewHolder(view);
    }

    /**
     * Fallback holder used when a section supplies none; it adds nothing to the base class.
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public SectionViewHolder(View itemView) {
            super(itemView);
        }
    }
}
