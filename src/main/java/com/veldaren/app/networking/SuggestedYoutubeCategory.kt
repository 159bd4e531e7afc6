/*
 * Carries one category of suggested videos and makes it Parcelable so it can be flattened into an
 * Android Parcel and rebuilt later. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order.
 */
package com.veldaren.app.networking

import android.os.Parcel
import android.os.Parcelable

data class SuggestedYoutubeCategory(
    var order: Int = -1,
    var label: String? = null,
    var hash: String? = null,
    var colorCode: String? = null,
    var videosInfo: List<YoutubeVideoDetails> = listOf(),
    var categoryIcon: String? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(order)
        out.writeString(label)
        out.writeString(hash)
        out.writeString(colorCode)
        // Writing the size first lets the reader know how many nested video entries follow, since
        // the Parcel has no other marker for where the list ends.
        out.writeInt(this.videosInfo.size)

        this.videosInfo.forEach {
            it.writeToParcel(out, flags)
        }

        out.writeString(categoryIcon)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuggestedYoutubeCategory> = object :
            Parcelable.Creator<SuggestedYoutubeCategory> {
            // Arguments are read in constructor order, matching the write order: order, label,
            // hash, colorCode, video list, categoryIcon.
            override fun createFromParcel(parcel: Parcel): SuggestedYoutubeCategory {
                return SuggestedYoutubeCategory(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    mutableListOf<YoutubeVideoDetails>().apply {
                        // This reads the count written before the videos. A count of 0 gives an
                        // empty list, and reading moves straight on to categoryIcon.
                        val sz = parcel.readInt()
                        for (i in 0 until sz) {
                            add(YoutubeVideoDetails.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SuggestedYoutubeCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
