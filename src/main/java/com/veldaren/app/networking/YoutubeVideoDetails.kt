/*
 * Carries a YouTube video's id with an optional category, start and end values and nested video
 * info, and makes it Parcelable so it can travel in a Parcel. writeToParcel writes the fields in a
 * fixed order and puts an int flag before each nullable long and before the nested info. The
 * Parcel constructor reads them back in that same order, and the CREATOR companion calls that
 * constructor. A change to the field order on one side needs the same change on the other.
 */
package com.veldaren.app.networking

import android.os.Parcel
import android.os.Parcelable

data class YoutubeVideoDetails(
    var id: String,
    var category: String? = null,
    var start: Long? = null,
    var end: Long? = null,
    var videoInfo: SessionYoutubeVideosInfo? = null) : Parcelable{

    /**
     * A 0 flag yields null. For example, a parcel holding 1 then 90000 at start's position gives
     * start = 90000. The !! on id throws if a null string was written.
     */
    constructor(parcel: Parcel): this(

        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readLong()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readLong()
        },
        if (parcel.readInt() != 0) {
            // The nested info is read through its own CREATOR, which mirrors the
            // videoInfo!!.writeToParcel call below.
            parcel.let { SessionYoutubeVideosInfo.CREATOR.createFromParcel(it) }
        } else {
            null
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(category)
        // The int flag lets the reader tell a null start from a written long.
        if(start == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(start!!)
        }
        if(end == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(end!!)
        }
        if(videoInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            videoInfo!!.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<YoutubeVideoDetails> {
        override fun createFromParcel(parcel: Parcel): YoutubeVideoDetails {
            return YoutubeVideoDetails(parcel)
        }

        override fun newArray(size: Int): Array<YoutubeVideoDetails?> {
            return arrayOfNulls(size)
        }
    }
}
