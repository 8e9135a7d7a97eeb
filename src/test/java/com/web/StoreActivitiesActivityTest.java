package com.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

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
        assertEquals("https://store-a.example/index.html#/", parts[0]);
        assertEquals(new HashSet<>(Arrays.asList("game_id=g7", "game_name=Mubao", "channel_id=c3", "role_id=r42",
                "role_name=Ann", "server_id=s9")), new HashSet<>(Arrays.asList(parts[1].split("&"))));

        assertTrue(open(1).<WebView>findViewById(R.id.webview).getUrl().startsWith("https://store-b.example/index.html#/?"));

        assertFalse(store.isFinishing());
        store.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(store.isFinishing());
    }

    @Test
    public void theStoreSiteLoadsInThePageAndOtherSitesGoToTheBrowser() {
        StoreActivitiesActivity store = open(0);
        WebView web = store.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "https://store-a.example/index.html#/goods/3"));
        assertEquals("https://store-a.example/index.html#/goods/3", shadowOf(web).getLastLoadedUrl());

        assertTrue(client.shouldOverrideUrlLoading(web, "https://other.example/pay"));
        assertEquals("https://store-a.example/index.html#/goods/3", shadowOf(web).getLastLoadedUrl());
        Intent view = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://other.example/pay", view.getDataString());
    }

    @Test
    public void aRefusedOrUndeclaredStoragePermissionStillAnswersTheFileInput() {
        StoreActivitiesActivity store = open(0);
        WebView web = store.findViewById(R.id.webview);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        List<Uri[]> answers = new ArrayList<>();
        chrome.onShowFileChooser(web, answers::add, null);
        ShadowActivity.PermissionsRequest asked = shadowOf(store).getLastRequestedPermission();
        store.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        // an app that declares no storage permission opens the chooser without asking
        shadowOf(store.getPackageManager()).getInternalMutablePackageInfo(store.getPackageName()).requestedPermissions =
                new String[]{Manifest.permission.INTERNET};
        chrome.onShowFileChooser(web, answers::add, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        });
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(store).getNextStartedActivityForResult().intent.getAction());
    }
}
