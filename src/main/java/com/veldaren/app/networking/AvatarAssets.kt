/*
 * A data class of an id and a url that implements Parcelable by hand, so it can be written to a
 * Parcel and rebuilt from one.
 */
package com.veldaren.app.networking

import android.os.Parcel
import android.os.Parcelable

data class AvatarAssets(val id: String, val url: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<AvatarAssets> {
        /**
         * Reads in the same order writeToParcel writes. A null string makes the !! operator throw.
         */
        override fun createFromParcel(parcel: Parcel): AvatarAssets = AvatarAssets(parcel.readString()!!, parcel.readString()!!)
        override fun newArray(size: Int): Array<AvatarAssets?> = arrayOfNulls(size)
    }
}
