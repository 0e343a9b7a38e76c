/*
 * Holds the details part of a payment reply: creation time, id, intent and state. Gson fills these
 * from the JSON keys named in SerializedName, and any of them may be null. The Parcelable members
 * let the object be passed between activities in an Intent.
 */
package com.seltedor.puzzleCollage.dgilo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentDetails(
    @SerializedName("create_time")
    var createTime: String?,
    @SerializedName("id")
    var id: String?,
    @SerializedName("intent")
    var intent: String?,
    @SerializedName("state")
    var state: String?
) : Parcelable {
    /**
     * Fields are read in the order writeToParcel writes them: createTime, id, intent, then state.
     * A mismatch would shift values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createTime)
        parcel.writeString(id)
        parcel.writeString(intent)
        parcel.writeString(state)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentDetails> {
        override fun createFromParcel(parcel: Parcel): PaymentDetails {
            return PaymentDetails(parcel)
        }

        override fun newArray(size: Int): Array<PaymentDetails?> {
            return arrayOfNulls(size)
        }
    }
}
