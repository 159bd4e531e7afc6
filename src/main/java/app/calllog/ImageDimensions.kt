/*
 * Holds an image width and height as a Parcelable value with field-based equality. The nested
 * creator, exposed as the static CREATOR field, rebuilds instances through the Parcel constructor.
 */
package app.calllog

import android.os.Parcel
import android.os.Parcelable

class GlideImageDimensions(val width: Int, val height: Int) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    /**
     * The read order must match writeToParcel (width, then height), or the two values come back
     * swapped.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt())

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GlideImageDimensions) return false
        return width == other.width && height == other.height
    }

    /**
     * The hash uses the same two fields as equals, so equal dimensions hash alike.
     */
    override fun hashCode(): Int = 31 * width + height

    override fun toString(): String = "GlideImageDimensions(width=$width, height=$height)"

    class GlideImageDimensionsCreator : Parcelable.Creator<GlideImageDimensions> {
        override fun createFromParcel(parcel: Parcel): GlideImageDimensions =
            GlideImageDimensions(parcel)

        override fun newArray(size: Int): Array<GlideImageDimensions?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField makes CREATOR a real static field, which Android's Parcelable lookup needs.
         */
        @JvmField
        val CREATOR = GlideImageDimensionsCreator()
    }
}
