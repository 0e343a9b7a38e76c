package com.seltedor.puzzleCollage.vado;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.seltedor.puzzleCollage.Idle;
import com.seltedor.puzzleCollage.R;
import com.seltedor.puzzleCollage.export.ShopConfig;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void resetPrefs() {
        SPUtils.getInstance("Zubut").clear();
    }

    @Test
    public void launchShowsBalanceAndSwitchesShopByResourceServer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("<html>check</html>"));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start(HttpUrl.parse(System.getProperty("puzzleCollage.resourceUrl")).port());
        try {
            ShopConfig.INSTANCE.setEnabled(false);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals("150", ((TextView) activity.findViewById(R.id.tv_main_coins_count)).getText().toString());
            Idle.until(ShopConfig.INSTANCE::isEnabled);
            assertTrue(ShopConfig.INSTANCE.isEnabled());
            assertEquals("/example-bucket/android/public/check/index.html", server.takeRequest().getPath());

            Robolectric.buildActivity(MainActivity.class).setup();
            Idle.until(() -> !ShopConfig.INSTANCE.isEnabled());
            assertFalse("404 turns the shop off", ShopConfig.INSTANCE.isEnabled());
        } finally {
            server.shutdown();
        }
        ShopConfig.INSTANCE.setEnabled(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        Idle.until(() -> !ShopConfig.INSTANCE.isEnabled());
        assertFalse("a server that is down turns the shop off", ShopConfig.INSTANCE.isEnabled());
    }
}
