/*
 * Holds display details of one video and writes them to an Android Parcel field by field. CREATOR
 * reads them back in the same order, so writeToParcel and createFromParcel must change together.
 */
package com.veldaren.app.networking

import android.os.Parcel
import android.os.Parcelable

data class SessionYoutubeVideosInfo(
        var id: String? = null,
        var videoName: String? = null,
        var channelName: String? = null,
        var thumbnail: String? = null,
        var duration: String? = null,
        var viewCount: Double? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * A nullable viewCount is written as a 0 or 1 flag, followed by the double only when it is
     * present, because a Parcel has no null double.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(videoName)
        writeString(channelName)
        writeString(thumbnail)
        writeString(duration)
        when (viewCount) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeDouble(viewCount!!)
            }
        }
        Unit
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionYoutubeVideosInfo> = object : Parcelable.Creator<SessionYoutubeVideosInfo> {
            override fun createFromParcel(source: Parcel): SessionYoutubeVideosInfo = SessionYoutubeVideosInfo(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt().let {
                        // A flag of 0 means viewCount was null and no double follows. For example,
                        // flag 1 followed by 12.0 gives a viewCount of 12.0.
                        if (it == 0) {
                            null
                        } else {
                            source.readDouble()
                        }
                    }
            )
            override fun newArray(size: Int): Array<SessionYoutubeVideosInfo?> = arrayOfNulls(size)
        }
    }
}
