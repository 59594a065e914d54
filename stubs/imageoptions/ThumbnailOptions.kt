// Stand-in for an image options library (not served): Glide options.
package imageoptions

import com.bumptech.glide.request.RequestOptions

object ThumbnailOptions {

    fun of(size: Int): RequestOptions = RequestOptions().override(size).centerCrop()
}
