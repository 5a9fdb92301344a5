/*
 * GridImageView calls onDisplayImage for every item each time it rebuilds its cells, and
 * onAddClick when the add cell is tapped; overriding onAddClick is optional, as it does nothing by
 * default.
 */
package com.quararia.millionsboss.widget.gridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * What a GridImageView shows: the screen loads each picked image into its cell, and answers a tap
 * on the add cell (usually by opening the album).
 */
public abstract class GridImageViewAdapter<T> {

    public abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /** The add cell was tapped; list holds the images shown so far. */
    public void onAddClick(Context context, List<T> list) {
    }
}
