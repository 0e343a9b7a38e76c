/*
 * Wraps a whole payment reply: the client part, the details part and the response type. Gson fills
 * it through the SerializedName keys. As a Parcelable, it writes its two nested objects with
 * writeParcelable and the type as a plain string.
 */
package com.seltedor.puzzleCollage.dgilo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentResponse(
    @SerializedName("client")
    var client: ClientInfo?,
    @SerializedName("response")
    var response: PaymentDetails?,
    @SerializedName("response_type")
    var responseType: String?
) : Parcelable {
    /**
     * Each nested object is read with its own class's loader, in the same order as writeToParcel:
     * client, response, then responseType. A null nested object that was written comes back as
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ClientInfo::class.java.classLoader),
        parcel.readParcelable(PaymentDetails::class.java.classLoader),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(client, flags)
        parcel.writeParcelable(response, flags)
        parcel.writeString(responseType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentResponse> {
        override fun createFromParcel(parcel: Parcel): PaymentResponse {
            return PaymentResponse(parcel)
        }

        override fun newArray(size: Int): Array<PaymentResponse?> {
            return arrayOfNulls(size)
        }
    }
}
