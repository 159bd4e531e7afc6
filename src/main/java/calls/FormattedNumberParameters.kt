/*
 * Wraps a formatted phone number with an optional country tag, country code and raw number, and
 * implements Parcelable so Android can pass it between components. writeToParcel and the Parcel
 * constructor must keep the same four-field order, or values land in the wrong fields.
 */
package calls

import android.os.Parcel
import android.os.Parcelable

data class FormattedNumberParameters(
        val formattedNumber: String,
        val countryTag: String?,
        val countryCode: String?,
        val rawNumber: String?
): Parcelable {
    fun getFormattedNumberText() = formattedNumber

    fun getCountryCodeText() = countryCode

    fun getCountryTagText() = countryTag

    /**
     * Reads the strings in the order writeToParcel wrote them; the first is forced non-null with
     * !!, so a parcel whose first string is null throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(formattedNumber)
        parcel.writeString(countryTag)
        parcel.writeString(countryCode)
        parcel.writeString(rawNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's Parcelable machinery finds this companion by the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<FormattedNumberParameters> {
        override fun createFromParcel(parcel: Parcel): FormattedNumberParameters {
            return FormattedNumberParameters(parcel)
        }

        override fun newArray(size: Int): Array<FormattedNumberParameters?> {
            return arrayOfNulls(size)
        }
    }
}
