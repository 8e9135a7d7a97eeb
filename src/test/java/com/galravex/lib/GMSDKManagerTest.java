package com.galravex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galravex.lib.privacy.view.PermissionDialogActivity;
import com.galravex.lib.privacy.view.PrivacyDialogActivity;
import com.galravex.lib.privacy.view.WebViewActivity;
import com.unity3d.rjengineb.mubao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GMSDKManagerTest {

    private final List<String> answers = new ArrayList<>();
    private final GMSDKManager.PrivacyCallback privacy = new GMSDKManager.PrivacyCallback() {
        @Override
        public void agreePrivacy() {
            answers.add("agree");
        }

        @Override
        public void refusePrivacy() {
            answers.add("refuse");
        }
    };

    private PrivacyDialogActivity showPrivacy(Activity game) {
        GMSDKManager.INSTANCE.initPrivacy(game, privacy);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(PrivacyDialogActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PrivacyDialogActivity.class, started).setup().get();
    }

    @Test
    public void privacyIsAskedUntilAgreedAndPermissionsOnce() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyDialogActivity dialog = showPrivacy(game);

        // the user privacy link opens the policy page
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[2];
        assertEquals("《用户隐私协议》", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(content);
        Intent page = shadowOf(dialog).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("https://legal.red.northwind.example/Privacy.html?game_id=2",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        dialog.findViewById(R.id.bt_refuse).performClick();
        assertTrue(dialog.isFinishing());
        showPrivacy(game).findViewById(R.id.bt_agree).performClick();
        // agreement is remembered: the next call answers at once
        GMSDKManager.INSTANCE.initPrivacy(game, privacy);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(Arrays.asList("refuse", "agree", "agree"), answers);

        GMSDKManager.PermissionCallback permission = () -> answers.add("permissions");
        GMSDKManager.INSTANCE.requestSDKPermission(game, permission);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(PermissionDialogActivity.class.getName(), started.getComponent().getClassName());
        PermissionDialogActivity permissions = Robolectric.buildActivity(PermissionDialogActivity.class, started).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(permissions).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE), Arrays.asList(asked.requestedPermissions));
        assertEquals(View.VISIBLE, permissions.findViewById(R.id.readPhoneStatePermissionLayout).getVisibility());
        permissions.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(permissions.isFinishing());
        // asked once: the second call answers at once
        GMSDKManager.INSTANCE.requestSDKPermission(game, permission);
        assertEquals(Arrays.asList("refuse", "agree", "agree", "permissions", "permissions"), answers);
    }
}
