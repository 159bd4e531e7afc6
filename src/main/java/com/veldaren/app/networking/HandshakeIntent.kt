/*
 * Carries a handshake's intent type, urgency flag and description, stored in Firebase under short
 * keys and passed between Android components as a Parcelable. writeToParcel and createFromParcel
 * must keep the same field order: the type's enum name, urgency as 1 or 0, then the description.
 */
package com.veldaren.app.networking

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.database.PropertyName

data class HandshakeIntent(
    @get:PropertyName("intntTyp")
    @set:PropertyName("intntTyp")
    var intentType: HandshakeIntentType = HandshakeIntentType.NONE,
    @get:PropertyName("iUrg")
    @set:PropertyName("iUrg")
    var isUrgent: Boolean = false,
    @get:PropertyName("intntDesc")
    @set:PropertyName("intntDesc")
    var description: String = ""
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(intentType.name)
        out.writeInt(if (isUrgent) 1 else 0)
        out.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HandshakeIntent> {
        override fun createFromParcel(parcel: Parcel): HandshakeIntent {
            // valueOf throws if the stored name matches no HandshakeIntentType constant, and each
            // !! throws on a null string.
            return HandshakeIntent(
                HandshakeIntentType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<HandshakeIntent?> {
            return arrayOfNulls(size)
        }
    }
}
