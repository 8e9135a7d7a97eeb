/*
 * Shows the privacy agreement dialog and records the user's choice. onCreate fills a text template
 * with four agreement titles, finds each bracketed title in the formatted text, and attaches a
 * SdkClickableSpan that opens WebViewActivity with the matching URL. Agree stores "1" under the
 * privacy key in GMSPUtils and calls GMSDKManager.onHandlePrivacyAgree. Refuse closes the dialog
 * and calls onHandlePrivacyRefuse. The back key is consumed, so the dialog can only be left
 * through one of the two buttons.
 */
package com.galravex.lib.privacy.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galravex.lib.GMSDKManager;
import com.galravex.lib.base.view.BaseActivity;
import com.galravex.lib.network.net.HttpConstant;
import com.galravex.lib.network.net.domain.DomainConfigFactory;
import com.galravex.lib.privacy.PrivacyConstant;
import com.galravex.lib.util.ProxyUtils;
import com.galravex.lib.util.deviceutils.GMSPUtils;
import com.galravex.lib.util.log.GMLogUtils;

/**
 * 隐私政策
 **/
public class PrivacyDialogActivity extends BaseActivity {

    private static final String TAG = "PrivacyDialogActivity";

    private TextView tv_content;
    private TextView bt_refuse;
    private TextView bt_agree;
    /**
     * The template has four %s slots, filled in onCreate with the four titles in argument order;
     * the indexOf searches below depend on the titles appearing in that same order.
     */
    private final String privacyStr = "亲爱的用户，感谢您的信任和使用，为了给您带来更好的游戏体验。\n" +
            "1. 请在使用游戏前，务必仔细阅读、充分理解《%s》和《%s》，《%s》和《%s》，当您点击同意并进入时，即表示您已理解并同意该条款内容，如您不同意，将无法进入游戏。\n" +
            "2. 您在使用我们的产品或服务时，我们将会使用您的个人信息，并按法律法规要求，采取严格的安全保护措施，保护您的个人隐私。\n" +
            "3. 本游戏内嵌了第三方SDK,在提供和优化我们的服务时，可能会收集您的个人信息，具体请查看《隐私政策》。\n";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ProxyUtils.getLayout(this, "activity_privacy_dialog"));

        bt_refuse = findViewById(ProxyUtils.getControl(this, "bt_refuse"));
        bt_agree = findViewById(ProxyUtils.getControl(this, "bt_agree"));
        tv_content = findViewById(ProxyUtils.getControl(this, "tv_content"));
        // This unformatted template text is replaced by the formatted, spannable version further
        // down.
        tv_content.setText(privacyStr);

        String sdkShareListFormat = String.format("%s", "第三方信息共享清单");
        String sdkChildrenShareFormat = String.format("%s", "儿童隐私保护协议");
        String sdkUserShareFormat = String.format("%s", "用户隐私协议");
        String sdkResignShareFormat = String.format("%s", "用户注册协议");

        // The titles are taken straight from the literals above, so content holds each of them
        // wrapped in the template's brackets.
        String content = String.format(privacyStr, sdkShareListFormat, sdkChildrenShareFormat, sdkUserShareFormat, sdkResignShareFormat);
        //字符串中要点击的部分长度
        int start = content.indexOf("《" + sdkShareListFormat + "》");
        // end is the exclusive index just past the closing bracket: the title length plus the two
        // bracket characters. A 9-character title whose opening bracket sits at index 40 gives end
        // 40 + 9 + 2 = 51.
        int end = start + sdkShareListFormat.length() + 2;

        // Each later search starts just after the previous match, so the titles are located in
        // template order rather than at an earlier occurrence of the same text.
        int startChildren = content.indexOf("《" + sdkChildrenShareFormat + "》", end + 1);
        int endChildren = startChildren + sdkChildrenShareFormat.length() + 2;

        int startUser = content.indexOf("《" + sdkUserShareFormat + "》", endChildren + 1);
        int endUser = startUser + sdkUserShareFormat.length() + 2;
        int startResign = content.indexOf("《" + sdkResignShareFormat + "》", endUser + 1);
        int endResign = startResign + sdkChildrenShareFormat.length() + 2;

        //给字符串的相应部分换好颜色
        SdkClickableSpan span1 = new SdkClickableSpan(!TextUtils.isEmpty(HttpConstant.SDK_SHARE_LIST) ? HttpConstant.SDK_SHARE_LIST : DomainConfigFactory.INSTANCE.getDomainConfig().getSdkThirdPartyInformationShareUrl());
        // Each span, span1 above included, uses its HttpConstant URL when that is non-empty and
        // otherwise falls back to the matching URL from DomainConfigFactory's current domain
        // config.
        SdkClickableSpan span2 = new SdkClickableSpan(!TextUtils.isEmpty(HttpConstant.SDK_CHILDREN_PRIVACY) ? HttpConstant.SDK_CHILDREN_PRIVACY : DomainConfigFactory.INSTANCE.getDomainConfig().getChildPrivacyProtectionPolicyUrl());
        SdkClickableSpan span3 = new SdkClickableSpan(!TextUtils.isEmpty(HttpConstant.SDK_USER_PRIVACY) ? HttpConstant.SDK_USER_PRIVACY : DomainConfigFactory.INSTANCE.getDomainConfig().getPrivacyPolicyUrl());
        SdkClickableSpan span4 = new SdkClickableSpan(!TextUtils.isEmpty(HttpConstant.SDK_RESIGN_PRIVACY) ? HttpConstant.SDK_RESIGN_PRIVACY : DomainConfigFactory.INSTANCE.getDomainConfig().getRegisteredUserAgreementUrl());

        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at a span's edges does not extend it; each
        // span covers a title located above.
        SpannableString sp = new SpannableString(content);
        // 设置高亮样式
        sp.setSpan(span1, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(span2, startChildren, endChildren, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(span3, startUser, endUser, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(span4, startResign, endResign - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not dispatch taps to the ClickableSpans.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        tv_content.setText(sp);

        bt_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GMLogUtils.INSTANCE.sdkLog("initPrivacy:refuse");
                GMLogUtils.INSTANCE.writeLog("initPrivacy:refuse");
                // The activity is finished before the SDK refusal handler runs; nothing is written
                // to GMSPUtils on this path.
                finish();
                GMSDKManager.INSTANCE.onHandlePrivacyRefuse();
            }
        });
        // The agreement flag is stored before onHandlePrivacyAgree runs, so the handler already
        // sees the saved value.
        bt_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 记录接受了隐私协议
                GMSPUtils.getInstance(PrivacyDialogActivity.this).put(PrivacyConstant.INSTANCE.getSP_PRIVACY_KEY(), "1");
                //执行同意后的逻辑
                GMSDKManager.INSTANCE.onHandlePrivacyAgree(PrivacyDialogActivity.this);
                GMLogUtils.INSTANCE.sdkLog("initPrivacy:agree");
                GMLogUtils.INSTANCE.writeLog("initPrivacy:agree");
                finish();
            }
        });
    }

    /**
     * A link span bound to one URL; a tap opens WebViewActivity with that URL and the close button
     * turned on.
     */
    public class SdkClickableSpan extends ClickableSpan {

        String url = "";

        public SdkClickableSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(PrivacyDialogActivity.this, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("close", true);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // Keeps the default link styling from super, then overrides the color with a fixed hex
            // value and turns off the underline.
            super.updateDrawState(textPaint);
            textPaint.setColor(Color.parseColor("#B5A26C"));
            textPaint.setUnderlineText(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for KEYCODE_BACK stops the back key from closing the dialog; all other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
