/*
 * Checks data rules under Robolectric without driving any screen: the shop offers, the background
 * catalog's filter names, CollageStorage's part list and Parcelable round trips. The offer tests
 * share one cached list and the ShopConfig flag, so loadOffers resets both around every read. The
 * part test uses the process-wide CollageStorage and empties it before and after.
 */
package com.seltedor.puzzleCollage;

import static org.junit.Assert.*;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.seltedor.puzzleCollage.cbye.BackgroundCatalog;
import com.seltedor.puzzleCollage.collage.CollageStorage;
import com.seltedor.puzzleCollage.dgilo.ClientInfo;
import com.seltedor.puzzleCollage.dgilo.PaymentDetails;
import com.seltedor.puzzleCollage.dgilo.PaymentResponse;
import com.seltedor.puzzleCollage.export.ShopConfig;
import com.seltedor.puzzleCollage.permission.ShopCatalogKt;
import com.seltedor.puzzleCollage.shop.ShopBean;

import jp.co.cyberagent.android.gpuimage.filter.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CatalogRulesTest {

    /**
     * Nulls the cached offer list by reflection so the catalog is rebuilt under the requested
     * flag, reads coin offers then VIP offers into one fresh list, and resets cache and flag again
     * so later tests rebuild a shop-off catalog; set(null, ...) works because the field is static.
     */
    private static List<ShopBean> loadOffers(boolean shopOn) throws Exception {
        Field cache = ShopCatalogKt.class.getDeclaredField("cachedShopItems");
        cache.setAccessible(true);
        cache.set(null, null);
        ShopConfig.INSTANCE.setEnabled(shopOn);
        List<ShopBean> offers = new ArrayList<>(ShopCatalogKt.getCoinItems());
        offers.addAll(ShopCatalogKt.getVipItems());
        cache.set(null, null);
        ShopConfig.INSTANCE.setEnabled(false);
        return offers;
    }

    @Test
    public void offersTakeTheirIdsFromTheirOfferAndGrowWhenTheShopIsOn() throws Exception {
        List<ShopBean> offers = loadOffers(false);
        // Twelve coin offers come first and three VIP offers follow, so index 12 is the first VIP
        // offer.
        assertEquals(15, offers.size());
        assertEquals("vip", offers.get(12).getExtraDes());
        for (ShopBean offer : offers) {
            // Each offer's des is a JSON object whose offer_id must equal both its sku and its
            // purchase id.
            Object offerId = new Gson().fromJson(offer.getDes(), Map.class).get("offer_id");
            assertEquals(offerId, offer.getSku());
            assertEquals(offerId, offer.getPurchaseId());
        }
        assertEquals("getx.iap.coins.tier19", offers.get(1).getSku());
        assertEquals(200, offers.get(1).getEffect());

        // With the shop on, coin amounts grow: offer 1 goes from 200 to 220.
        List<ShopBean> shopOn = loadOffers(true);
        assertEquals(220, shopOn.get(1).getEffect());
        assertEquals("44,000", shopOn.get(11).getEffectStr());
        assertEquals("VIP offers keep their months", 1, shopOn.get(12).getEffect());
    }

    @Test
    public void createFilterMapsEveryNameAndFallsBackToThePlainFilter() {
        Object[][] names = {{"No Filter", GPUImageFilter.class}, {"CGA Colorspace", GPUImageCGAColorspaceFilter.class},
                {"Color Blend", GPUImageColorBlendFilter.class}, {"Dilation", GPUImageDilationFilter.class},
                {"Dissolve Blend", GPUImageDissolveBlendFilter.class}, {"Emboss", GPUImageEmbossFilter.class},
                {"Exposure", GPUImageExposureFilter.class}, {"False Color", GPUImageFalseColorFilter.class},
                {"Halftone", GPUImageHalftoneFilter.class}, {"Kuwahara", GPUImageKuwaharaFilter.class},
                {"Monochrome", GPUImageMonochromeFilter.class}, {"Sepia Tone", GPUImageSepiaToneFilter.class},
                {"sepia tone", GPUImageFilter.class}, {"", GPUImageFilter.class}};
        // Matching is case sensitive: "sepia tone" and an unmatched name get the plain
        // GPUImageFilter instead of an error.
        for (Object[] name : names) {
            assertEquals((String) name[0], name[1], BackgroundCatalog.INSTANCE.createFilter((String) name[0]).getClass());
        }
        // Every catalog entry must recreate its own filter class from its name, so a new filter
        // needs a matching name in createFilter.
        for (BackgroundCatalog.FilterInfo info : BackgroundCatalog.INSTANCE.getFilters()) {
            assertEquals(info.getFilter().getClass(), BackgroundCatalog.INSTANCE.createFilter(info.getFilterName()).getClass());
        }
    }

    @Test
    public void addPartKeepsOnePartPerIndex() {
        CollageStorage storage = CollageStorage.INSTANCE;
        storage.getParts().clear();
        storage.addPart(new CollageStorage.PartInfo(2, Uri.parse("file:///a_part2.png")));
        storage.addPart(new CollageStorage.PartInfo(0, Uri.parse("file:///a_part0.png")));
        // A second part for index 2 replaces the first instead of adding a row, and parts stay
        // ordered by index, so index 2 sits at position 1 behind index 0.
        storage.addPart(new CollageStorage.PartInfo(2, Uri.parse("file:///b_part2.png")));
        assertEquals(2, storage.getParts().size());
        assertEquals(new CollageStorage.PartInfo(2, Uri.parse("file:///b_part2.png")), storage.getParts().get(1));
        assertTrue(storage.hasPart(0));
        assertFalse(storage.hasPart(1));
        storage.getParts().clear();
    }

    /**
     * Writes into a pooled Parcel, rewinds to 0 so the creator reads from the start, and recycles
     * the parcel once the copy is built.
     */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void parcelablesRoundTrip() {
        ShopBean bean = new ShopBean();
        bean.setDiscount("10");
        bean.setPrice("0.99");
        bean.setSku("sku");
        bean.setEffect(100);
        bean.setEffectStr("100");
        bean.setPurchaseId("purchase");
        bean.setExtraDes("coin");
        bean.setDes("{}");
        ShopBean copy = roundTrip(bean, ShopBean.CREATOR);
        assertEquals(bean.toString(), copy.toString());
        assertEquals("{}", copy.getDes());

        PaymentResponse response = new PaymentResponse(new ClientInfo("sandbox", "2.0", "Android", "checkout"),
                new PaymentDetails("2026-01-01", "PAY-1", "sale", "approved"), "payment");
        assertEquals(response, roundTrip(response, PaymentResponse.CREATOR));
        // The all-null response checks that null fields survive the trip and still compare equal.
        PaymentResponse empty = new PaymentResponse(null, null, null);
        assertEquals(empty, roundTrip(empty, PaymentResponse.CREATOR));
    }
}
