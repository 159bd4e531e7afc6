/*
 * Glide decoder that reads only an image file's bounds into BitmapFactory.Options, so callers get
 * dimensions without decoding pixels. The requested width, height and Glide options are ignored.
 */
package com.veldaren.app.utils

import android.graphics.BitmapFactory
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import java.io.File

class FileBitmapDecoder : ResourceDecoder<File, BitmapFactory.Options> {

    override fun decode(
        file: File,
        width: Int,
        height: Int,
        options: Options
    ): Resource<BitmapFactory.Options> {
        // 只解码图片尺寸，不加载像素数据
        val opts = BitmapFactory.Options()
        opts.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.absolutePath, opts)
        return SimpleResource(opts)
    }

    /**
     * Accepts every file without checking its content.
     */
    override fun handles(file: File, options: Options): Boolean {
        return true
    }

}
