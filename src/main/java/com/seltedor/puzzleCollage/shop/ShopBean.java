/*
 * Holds one shop product: discount, price, SKU, purchase id, an int effect with its text, and two
 * descriptions, as a mutable bean that Parcelable lets Intents and Bundles carry. The Parcel
 * constructor and writeToParcel must read and write the fields in the same order and with the same
 * types. A new field has to be added to both at matching positions, or every value after it comes
 * back shifted. @Keep stops code shrinking from removing or renaming the class.
 */
package com.seltedor.puzzleCollage.shop;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

/**
 * 商品信息
 */
@Keep
public class ShopBean implements Parcelable {

    private String discount;
    private String price;
    private String sku;
    /**
     * effect is the only int field, written with writeInt and read back with readInt in the fourth
     * slot.
     */
    private int effect;
    private String effectStr;
    private String purchaseId;
    private String extraDes;    // 描述
    private String des;

    /**
     * Reads discount, price, sku, effect, effectStr, purchaseId, extraDes and des, in exactly the
     * order writeToParcel writes them.
     */
    protected ShopBean(Parcel in) {
        discount = in.readString();
        price = in.readString();
        sku = in.readString();
        effect = in.readInt();
        effectStr = in.readString();
        purchaseId = in.readString();
        extraDes = in.readString();
        des = in.readString();
    }

    /**
     * The Android runtime looks up this public static field by the name CREATOR to rebuild single
     * objects and arrays from a Parcel.
     */
    public static final Creator<ShopBean> CREATOR = new Creator<ShopBean>() {
        @Override
        public ShopBean createFromParcel(Parcel in) {
            return new ShopBean(in);
        }

        @Override
        public ShopBean[] newArray(int size) {
            return new ShopBean[size];
        }
    };

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public String getEffectStr() {
        return effectStr;
    }

    public void setEffectStr(String effectStr) {
        this.effectStr = effectStr;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public String getExtraDes() {
        return extraDes;
    }

    public void setExtraDes(String extraDes) {
        this.extraDes = extraDes;
    }

    /**
     * Leaves every String null and effect 0 until the setters fill them in.
     */
    public ShopBean() {
    }

    @Override
    public String toString() {
        // des is left out of this text, although it is parcelled.
        return "ShopBean{" +
                "discount='" + discount + '\'' +
                ", price='" + price + '\'' +
                ", sku='" + sku + '\'' +
                ", effect=" + effect +
                ", effectStr='" + effectStr + '\'' +
                ", purchaseId='" + purchaseId + '\'' +
                ", extraDes='" + extraDes + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(discount);
        dest.writeString(price);
        dest.writeString(sku);
        dest.writeInt(effect);
        dest.writeString(effectStr);
        dest.writeString(purchaseId);
        dest.writeString(extraDes);
        dest.writeString(des);
    }
}
