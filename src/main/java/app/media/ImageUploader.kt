/*
 * Builds Facebook Graph POST requests to "me/staging_resources" that attach an image under the
 * "file" parameter, always labelled image/png. A file Uri with a path is delegated to
 * uploadImageFile, which opens the file read-only as a ParcelFileDescriptor; a content Uri is
 * attached directly. The requests are returned without being executed, and results arrive through
 * the given callback.
 */
package app.media

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.internal.Utility
import java.io.File
import java.io.FileNotFoundException

object ImageUploader {
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun uploadImageUri(
        accessToken: AccessToken?,
        imageUri: Uri,
        callback: GraphRequest.Callback?
    ): GraphRequest {
        val imageFileUri = imageUri.path
        // A file Uri must also have a non-null path. The content check comes next, and any other
        // scheme ends in the FacebookException below.
        if (Utility.isFileUri(imageUri) && imageFileUri != null) {
            val file = File(imageFileUri)
            return uploadImageFile(accessToken, file, callback)
        } else if (Utility.isContentUri(imageUri)) {
            val attachment: GraphRequest.ParcelableResourceWithMimeType<Uri> =
                GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png")
            val parameters = Bundle(1)
            parameters.putParcelable("file", attachment)
            return GraphRequest(
                accessToken,
                "me/staging_resources",
                parameters,
                HttpMethod.POST,
                callback
            )
        }
        throw FacebookException("The image Uri must be either a file:// or content:// Uri")
    }

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun uploadImageFile(
        accessToken: AccessToken?,
        file: File?,
        callback: GraphRequest.Callback?
    ): GraphRequest {
        // Opening the descriptor throws FileNotFoundException when the file is missing, which is
        // why both methods declare it.
        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        val attachment: GraphRequest.ParcelableResourceWithMimeType<ParcelFileDescriptor> =
            GraphRequest.ParcelableResourceWithMimeType(descriptor, "image/png")
        val parameters = Bundle(1)
        parameters.putParcelable("file", attachment)
        return GraphRequest(
            accessToken,
            "me/staging_resources",
            parameters,
            HttpMethod.POST,
            callback
        )
    }
}
