/*
 * Holds the client part of a payment reply. Gson fills the four nullable strings by their
 * SerializedName keys. The Parcelable members let an instance travel inside an Intent or Bundle
 * and be rebuilt on the other side.
 */
package com.seltedor.puzzleCollage.dgilo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ClientInfo(
    @SerializedName("environment")
    var environment: String?,
    @SerializedName("paypal_sdk_version")
    var paypalSdkVersion: String?,
    @SerializedName("platform")
    var platform: String?,
    @SerializedName("product_name")
    var productName: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The parcel constructor reads the strings back in exactly this order, so any added, removed
     * or reordered field must change both places together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(environment)
        parcel.writeString(paypalSdkVersion)
        parcel.writeString(platform)
        parcel.writeString(productName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up CREATOR by name to rebuild instances from a parcel. newArray returns an
     * array of the given size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<ClientInfo> {
        override fun createFromParcel(parcel: Parcel): ClientInfo {
            return ClientInfo(parcel)
        }

        override fun newArray(size: Int): Array<ClientInfo?> {
            return arrayOfNulls(size)
        }
    }
}
