// Stand-in for EasyPhotos (com.huantansheng.easyphotos), which Maven Central does not serve: the members this app calls.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/** How the album shows an image (the app implements it with Glide: utils.GlideEngine). */
public interface ImageEngine {
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
