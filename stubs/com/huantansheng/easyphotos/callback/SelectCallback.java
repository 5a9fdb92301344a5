// Stand-in for EasyPhotos (com.huantansheng.easyphotos), which Maven Central does not serve: the members this app calls.
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/** Receives the picked photos; a picker that ends with nothing picked does not call it. */
public abstract class SelectCallback {
    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);
}
