// Stand-in for czh.fast.lib, the app author's own library, which Maven Central does not serve: the members this app calls.
package czh.fast.lib.utils

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.youth.banner.loader.ImageLoader

/** Banner image loader that shows each page through Fresco. */
class FrescoImageLoader : ImageLoader() {
    override fun createImageView(context: Context): ImageView = SimpleDraweeView(context)

    override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
        val view = imageView as SimpleDraweeView
        if (path is Uri) view.setImageURI(path, null) else view.setImageURI(path?.toString())
    }
}
