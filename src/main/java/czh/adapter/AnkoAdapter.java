/*
 * Turns mData plus optional header, empty and footer rows into RecyclerView positions:
 * getItemCount and getItemViewType decide what each position is, onCreateViewHolder wraps the one
 * shared layout for an extra row or asks createItemHolder for a data row, and onBindViewHolder
 * maps the position back to an index in mData. Header and footer are each a single vertical row
 * holding all views added to them. While mData is empty and an empty view is set, the data rows
 * give way to that view, with the header only when mHeadAndEmptyEnable is set. Every change to the
 * extra rows refreshes the whole list.
 */
package czh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import czh.adapter.holer.AnkoViewHolder;
import org.jetbrains.anko.AnkoComponent;

/**
 * A RecyclerView adapter whose rows are Anko layouts: ankoLayout(viewType) gives a new component for
 * each row holder, and convert binds one item into it. Optional header, empty-view and footer rows
 * use the view types 546, 273 and 819 (AnkoMultiAdapter relies on the same numbers).
 *
 * Written in Java on purpose: the item parameter of convert is then a platform type, so subclasses
 * may override it as either `item: T?` or `item: T`, and both forms are used.
 */
public abstract class AnkoAdapter<E> extends RecyclerView.Adapter<AnkoViewHolder> {
    /**
     * Data rows report type 0, so a subclass giving its own types must keep clear of these three.
     */
    public static final int HEADER_VIEW = 546;
    public static final int EMPTY_VIEW = 273;
    public static final int FOOTER_VIEW = 819;

    /**
     * The working list; replaceData swaps in a new one, so a list passed to the constructor is no
     * longer followed after that.
     */
    public List<E> mData;
    /** The list's context, set when the first row is created. */
    public Context mContext;
    /** Whether the header rows stay visible while the empty view is shown. */
    protected boolean mHeadAndEmptyEnable;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    private OnItemClickListener<E> mOnItemClickListener;

    public interface OnItemClickListener<E> {
        void onItemClick(View view, int position, E item);
    }

    /** A null list starts the adapter empty; otherwise the adapter works on the given list itself. */
    public AnkoAdapter(List<E> data) {
        mData = data == null ? new ArrayList<E>() : data;
    }

    public abstract AnkoComponent<Context> ankoLayout(int viewType);

    /** Binds mData[position] (position counts data rows only, headers excluded) into holder. */
    public abstract void convert(AnkoViewHolder holder, int position, E item);

    /** Builds the holder of a data row; by default from the component of ankoLayout. */
    protected AnkoViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return AnkoViewHolder.create(parent, ankoLayout(viewType));
    }

    @Override
    public AnkoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        switch (viewType) {
            case HEADER_VIEW:
                // The extra rows each wrap their one shared layout, taken off any holder that had
                // it.
                return new AnkoViewHolder(detach(mHeaderLayout), null);
            case EMPTY_VIEW:
                return new AnkoViewHolder(detach(mEmptyLayout), null);
            case FOOTER_VIEW:
                return new AnkoViewHolder(detach(mFooterLayout), null);
            default:
                return createItemHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(AnkoViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW || type == EMPTY_VIEW || type == FOOTER_VIEW) return;
        // Example: with a header, position 3 binds mData[2].
        final int index = position - getHeaderLayoutCount();
        final E item = mData.get(index);
        if (mOnItemClickListener != null) {
            // index and item are captured when the row is bound.
            holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, index, item));
        }
        convert(holder, index, item);
    }

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) {
            // Example: a header shown with the empty view and a footer gives 3 rows; without
            // mHeadAndEmptyEnable, 2.
            return 1 + (mHeadAndEmptyEnable ? getHeaderLayoutCount() : 0) + getFooterLayoutCount();
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            boolean header = mHeadAndEmptyEnable && getHeaderLayoutCount() != 0;
            // Empty-mode order is header (if shown), empty view, footer.
            if (position == 0) return header ? HEADER_VIEW : EMPTY_VIEW;
            if (position == 1 && header) return EMPTY_VIEW;
            return FOOTER_VIEW;
        }
        int adjPosition = position - getHeaderLayoutCount();
        if (adjPosition < 0) return HEADER_VIEW;
        return adjPosition < mData.size() ? 0 : FOOTER_VIEW;
    }

    /** Replaces the rows with a copy of data; null clears them. */
    public void replaceData(Collection<? extends E> data) {
        // Copied, so later changes to the caller's collection do not reach the adapter.
        List<E> list = new ArrayList<>();
        if (data != null) list.addAll(data);
        mData = list;
        notifyDataSetChanged();
    }

    public void addData(E item) {
        // mData must accept additions, which a list passed to the constructor may not.
        mData.add(item);
        notifyAdded(1);
    }

    public void addData(Collection<? extends E> items) {
        if (items == null || items.isEmpty()) return;
        mData.addAll(items);
        notifyAdded(items.size());
    }

    /**
     * Example: one header and 5 rows after adding 2: 2 rows are inserted at position 1 + 5 - 2 =
     * 4.
     */
    private void notifyAdded(int count) {
        // The first rows replace the empty view, which is more than an insertion.
        if (mData.size() == count) notifyDataSetChanged();
        else notifyItemRangeInserted(getHeaderLayoutCount() + mData.size() - count, count);
    }

    public void setOnItemClickListener(OnItemClickListener<E> listener) {
        mOnItemClickListener = listener;
    }

    /** Shown in place of the rows while mData is empty. */
    public void setEmptyView(View view) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(view.getContext());
        }
        // The frame copies the view's own width and height, or fills the list when it has none.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT,
                lp != null ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT));
        // Replaces the earlier empty view, so getEmptyView always finds the current one at index
        // 0.
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(detach(view));
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return mEmptyLayout == null || mEmptyLayout.getChildCount() == 0 ? null : mEmptyLayout.getChildAt(0);
    }

    public int getEmptyViewCount() {
        // 1 only while an empty view is set and mData is empty; adding data hides it again.
        return getEmptyView() != null && mData.isEmpty() ? 1 : 0;
    }

    public void addHeaderView(View view) {
        // Created on first use; later header views stack below the earlier ones in the same row.
        if (mHeaderLayout == null) mHeaderLayout = newRowLayout(view.getContext());
        mHeaderLayout.addView(detach(view));
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        // 0 or 1 however many header views were added.
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void addFooterView(View view) {
        if (mFooterLayout == null) mFooterLayout = newRowLayout(view.getContext());
        mFooterLayout.addView(detach(view));
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        // Nothing to refresh when no footer is shown.
        if (getFooterLayoutCount() == 0) return;
        mFooterLayout.removeAllViews();
        notifyDataSetChanged();
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    private static LinearLayout newRowLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Full width, as tall as its contents; RecyclerView.LayoutParams because the row is a
        // direct child of the list.
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /** A header, footer or empty layout is one view, so a new holder takes it from the old one. */
    private static <V extends View> V detach(V view) {
        ViewParent parent = view.getParent();
        // Android rejects adding a view that still has a parent, so it is removed from the old one
        // first.
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(view);
        return view;
    }
}
