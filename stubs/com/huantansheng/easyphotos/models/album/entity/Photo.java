// Stand-in for EasyPhotos (com.huantansheng.easyphotos), which Maven Central does not serve: the members this app calls.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

/** One image of the device's MediaStore. */
public class Photo {
    public String name;
    public Uri uri;
    public String path;
    public String type;
    public long time;
    public int width, height;
    public long size;

    public Photo(String name, Uri uri, String path, long time, int width, int height, long size, String type) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.time = time;
        this.width = width;
        this.height = height;
        this.size = size;
        this.type = type;
    }

    @Override public String toString() { return "Photo{" + uri + ", " + path + "}"; }
}
