package com.galrovio.canboss.utils.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galrovio.canboss.utils.expandablerecyclerview.models.ExpandableGroup;
import com.galrovio.canboss.utils.expandablerecyclerview.viewholders.ChildViewHolder;
import com.galrovio.canboss.utils.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * A RecyclerView adapter over groups: each group is a header row followed, while the group is
 * expanded, by one row per child. Groups start expanded (a header may be hidden, e.g. when there
 * is one group, and its children must still show); a tap on a header collapses or expands its
 * group. Subclasses may give groups and children their own view types, and must then say which
 * types are which through isGroup and isChild.
 */
public abstract class MultiTypeExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int CHILD_VIEW_TYPE = 1;
    public static final int GROUP_VIEW_TYPE = 2;

    /** A subclass that is handed a new list sets it here too, or the rows keep the old groups. */
    protected List<? extends ExpandableGroup> groups;
    private final Set<ExpandableGroup> collapsed = Collections.newSetFromMap(new IdentityHashMap<>());

    public MultiTypeExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public int getGroupViewType(int position, ExpandableGroup group) {
        return GROUP_VIEW_TYPE;
    }

    public int getChildViewType(int position, ExpandableGroup group, int childIndex) {
        return CHILD_VIEW_TYPE;
    }

    public boolean isGroup(int viewType) {
        return viewType == GROUP_VIEW_TYPE;
    }

    public boolean isChild(int viewType) {
        return viewType == CHILD_VIEW_TYPE;
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        return !collapsed.contains(group);
    }

    /** Collapses or expands the group whose header is at flatPosition. */
    public void toggleGroup(int flatPosition) {
        ExpandableGroup group = groups.get(locate(flatPosition)[0]);
        int count = group.getItemCount();
        if (collapsed.remove(group)) {
            notifyItemRangeInserted(flatPosition + 1, count);
        } else {
            collapsed.add(group);
            notifyItemRangeRemoved(flatPosition + 1, count);
        }
        notifyItemChanged(flatPosition);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ExpandableGroup group : groups) {
            count += 1 + (isGroupExpanded(group) ? group.getItemCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        ExpandableGroup group = groups.get(at[0]);
        return at[1] < 0 ? getGroupViewType(position, group) : getChildViewType(position, group, at[1]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isGroup(viewType)) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this::toggleGroup);
            return holder;
        }
        if (isChild(viewType)) {
            return onCreateChildViewHolder(parent, viewType);
        }
        throw new IllegalArgumentException("viewType " + viewType + " is neither a group nor a child type");
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        ExpandableGroup group = groups.get(at[0]);
        if (at[1] < 0) {
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, position, group);
            if (isGroupExpanded(group)) {
                groupHolder.expand();
            } else {
                groupHolder.collapse();
            }
        } else {
            onBindChildViewHolder((CVH) holder, position, group, at[1]);
        }
    }

    /** {group index, child index} of a row; the child index is -1 for a header. */
    private int[] locate(int flatPosition) {
        int position = 0;
        for (int g = 0; g < groups.size(); g++) {
            if (position == flatPosition) {
                return new int[]{g, -1};
            }
            position++;
            ExpandableGroup group = groups.get(g);
            if (isGroupExpanded(group)) {
                if (flatPosition < position + group.getItemCount()) {
                    return new int[]{g, flatPosition - position};
                }
                position += group.getItemCount();
            }
        }
        throw new IndexOutOfBoundsException("no row at " + flatPosition);
    }
}
