/*
 * Holds display and launch details for one interaction and makes them Parcelable so they can cross
 * Android component boundaries. writeToParcel writes the fields in a fixed order, and CREATOR
 * reads them back in that same order into the positional constructor.
 */
package com.veldaren.app.networking

import android.os.Parcel
import android.os.Parcelable

class RealTimeInteraction(var type: String? = null,
                          var name: String? = null,
                          var colorCode: String? = null,
                          var iconDrawable: Int = -1,
                          var iconUrl: String? = null,
                          var backgroundUrl: String? = null,
                          var gameUrl: String? = null,
                          var shareText: String? = null,
                          var isRemoteHosted: Boolean = true,
                          var isWebCapable: Boolean = false,
                          var isTesting: Boolean = false): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(name)
        out.writeString(colorCode)
        // Written as an Int, and -1 is its constructor default.
        out.writeInt(iconDrawable)
        out.writeString(iconUrl)
        out.writeString(backgroundUrl)
        out.writeString(gameUrl)
        out.writeString(shareText)
        // Parcels are written here without booleans, so each flag becomes 1 or 0 and is read back
        // with readInt() != 0.
        out.writeInt(if (isRemoteHosted) 1 else 0)
        out.writeInt(if (isWebCapable) 1 else 0)
        out.writeInt(if (isTesting) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RealTimeInteraction> = object : Parcelable.Creator<RealTimeInteraction> {
            override fun createFromParcel(parcel: Parcel): RealTimeInteraction {
                // The reads are positional and must match writeToParcel call for call. A field
                // that is added, removed or reordered on only one side shifts every later value.
                return RealTimeInteraction(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                )
            }

            // Returns an all-null array of the requested size.
            override fun newArray(size: Int): Array<RealTimeInteraction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
