/*
 * Builds files in the app's external movies and pictures folders and saves bitmaps there as JPEG
 * thumbnails. newVideoFile only names a file and does not create it on disk.
 */
package app.calllog

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

fun newVideoFile(context: Context): File {
    // The random UUID gives each call a distinct name.
    return File(
        context.getExternalFilesDir(Environment.DIRECTORY_MOVIES),
        "Video" + UUID.randomUUID() + ".mp4"
    )
}

private fun pictureFile(context: Context, fileName: String): File {
    return File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName)
}

// Writes the bitmap as JPEG into the app's pictures folder and returns the file's absolute path.
fun saveThumbnail(context: Context, thumbnailFileName: String, thumbnailBitmap: Bitmap): String {
    val thumbnailFile = pictureFile(context, thumbnailFileName)
    // The bitmap is compressed into memory first, then written to the file in a single call.
    val outputStream = ByteArrayOutputStream()
    thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
    // An existing file with the same name is overwritten.
    FileOutputStream(thumbnailFile).use { fileOutputStream ->
        fileOutputStream.write(outputStream.toByteArray())
    }
    return thumbnailFile.absolutePath
}
