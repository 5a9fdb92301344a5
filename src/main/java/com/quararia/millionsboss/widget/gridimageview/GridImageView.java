/*
 * Keeps the picked items in imgDataList and rebuilds every child from it whenever the items,
 * maxSize or adapter change: one centre-cropped ImageView per item, filled by the adapter, then an
 * add cell while there is room. onMeasure sizes all children as equal squares that fill the width
 * in three columns, and onLayout places child i at column i % 3, row i / 3.
 */
package com.quararia.millionsboss.widget.gridimageview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of picked images, three to a row in square cells, followed by an add cell while fewer
 * than maxSize images are shown. The adapter loads the images and handles the add cell.
 */
public class GridImageView<T> extends ViewGroup {
    private static final int COLUMNS = 3;
    /**
     * The live list is returned by getImgDataList; changes made through it show only at the next
     * rebuild.
     */
    private final List<T> imgDataList = new ArrayList<>();
    private int maxSize = 9;
    private GridImageViewAdapter<T> adapter;
    private final int gap;

    public GridImageView(Context context) {
        super(context);
        // A 4 dp gap, in pixels.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
        rebuild();
    }

    public List<T> getImgDataList() {
        return imgDataList;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        // Items already beyond a lowered maxSize stay; only the add cell is hidden.
        this.maxSize = maxSize;
        rebuild();
    }

    public GridImageViewAdapter<T> getAdapter() {
        return adapter;
    }

    public void setAdapter(GridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
        rebuild();
    }

    /** Adds the images after those shown (replaces them when clear is true), up to maxSize. */
    public void setImageData(List<T> list, boolean clear) {
        if (clear) imgDataList.clear();
        if (list != null) {
            for (T t : list) {
                // Example: maxSize 9, 7 shown, 5 given: 2 are added and 3 dropped.
                if (imgDataList.size() >= maxSize) break;
                imgDataList.add(t);
            }
        }
        rebuild();
    }

    private void rebuild() {
        // Every change recreates all cells, so the adapter loads every image again.
        removeAllViews();
        for (T t : imgDataList) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (adapter != null) adapter.onDisplayImage(getContext(), iv, t);
            addView(iv);
        }
        if (imgDataList.size() < maxSize) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setTextSize(32);
            add.setTextColor(Color.parseColor("#999999"));
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(Color.parseColor("#f5f5f5"));
            add.setOnClickListener(v -> {
                // Hands over the live list, not a copy.
                if (adapter != null) adapter.onAddClick(getContext(), imgDataList);
            });
            addView(add);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 360 px, no padding, gap 12: (360 - 24) / 3 = 112 px per cell.
        int cell = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS);
        // Rounds up: 4 children make 2 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(spec, spec);
        int height = getPaddingTop() + getPaddingBottom() + rows * cell + Math.max(0, rows - 1) * gap;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Read back from onMeasure, so layout uses the same cell size.
            int cell = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
