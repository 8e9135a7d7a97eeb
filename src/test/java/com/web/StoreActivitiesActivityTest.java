package com.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class StoreActivitiesActivityTest {

    private StoreActivitiesActivity open(int type) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        StoreActivitiesActivity.openStoreActivities(game, type, "g7", "Mubao", "c3", "r42", "Ann", "s9");
        Intent started = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(StoreActivitiesActivity.class, started).setup().get();
    }

    @Test
    public void opensThePageWithTheGameParamsAndBackFinishes() {
        StoreActivitiesActivity store = open(0);
        WebView web = store.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        String[] parts = url.split("\\?", 2);
        assertEquals("http://store-a.example/index.html#/", parts[0]);
        assertEquals(new HashSet<>(Arrays.asList("game_id=g7", "game_name=Mubao", "channel_id=c3", "role_id=r42",
                "role_name=Ann", "server_id=s9")), new HashSet<>(Arrays.asList(parts[1].split("&"))));

        assertTrue(open(1).<WebView>findViewById(R.id.webview).getUrl().startsWith("http://store-b.example/index.html#/?"));

        assertFalse(store.isFinishing());
        store.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(store.isFinishing());
    }
}
