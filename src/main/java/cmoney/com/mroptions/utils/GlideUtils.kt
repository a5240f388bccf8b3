/*
 * Loads images into an ImageView with Glide, through one shared private method. Avatars use
 * icon_avatar both as placeholder and as error image. Pictures load with no options. Photos take
 * an optional placeholder and an optional fixed size.
 */
package cmoney.com.mroptions.utils

import android.content.Context
import android.util.Size
import android.widget.ImageView

import cmoney.com.mroptions.R

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * 提供 glide library 做圖片載入的工具物件
 */
object GlideUtils {

    /**
     * (Private function) 來做共用method
     */
    private fun loadImage(context: Context, imageView: ImageView, url: String?, defaultResource: Int? = null, resize: Size? = null){
        // The request uses the application context, so the load follows the application's
        // lifecycle rather than an activity's.
        val request = Glide.with(context.applicationContext).load(url)
        // The same resource is used as placeholder while loading and as the image shown on error.
        defaultResource?.let {
            request.apply(
                RequestOptions()
                    .placeholder(it)
                    .error(it)
            )
        }

        resize?.let {
            // Requests a fixed target size in pixels; for example, Size(100, 100) loads the image
            // at 100 by 100.
            request.override(it.width, it.height)
        }

        request.into(imageView)
    }

    /**
     * load user avatar photo
     */
    fun loadAvatar(context: Context, imageView: ImageView, url: String?){
        this.loadImage(context, imageView, url, R.drawable.icon_avatar)
    }

    /**
     * load picture
     */
    fun loadPicture(context: Context, imageView: ImageView, url: String?){
        this.loadImage(context, imageView, url)
    }

    /**
     * load photo
     */
    fun loadPhoto(context: Context, imageView: ImageView, url: String, defaultResource: Int? = null, resize: Size? = null){
        // Unlike the other two methods, the url here cannot be null.
        this.loadImage(context, imageView, url, defaultResource, resize)
    }
}
