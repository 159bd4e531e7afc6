/*
 * A Glide transcoder that turns decoded BitmapFactory.Options into a GlideImageDimensions
 * resource, copying outWidth and outHeight. When BitmapFactory could not decode the image, those
 * fields are -1, and they pass through unchanged.
 */
package app.calllog

import android.graphics.BitmapFactory
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

class GlideImageDimensionsDecoder : ResourceTranscoder<BitmapFactory.Options, GlideImageDimensions> {
    override fun transcode(
        resource: Resource<BitmapFactory.Options>,
        options: Options
    ): Resource<GlideImageDimensions> {
        val bitmapOptions = resource.get()
        val dimensions = GlideImageDimensions(bitmapOptions.outWidth, bitmapOptions.outHeight)
        return SimpleResource(dimensions)
    }
}
