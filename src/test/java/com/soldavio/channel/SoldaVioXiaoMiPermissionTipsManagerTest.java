/*
 * Tests SoldaVioXiaoMiPermissionTipsManager.permissionTips under Robolectric by pressing the
 * privacy dialog's buttons and links, then checking listener calls, toasts and started activities.
 * The listener below writes each callback into events as a string. Each test can then check the
 * exact order and arguments with one string comparison. The three tests cover three cases:
 * agreeing makes later calls skip the dialog, the three policy titles are styled links, and cancel
 * must be pressed twice before refusing.
 */
package com.soldavio.channel;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoldaVioXiaoMiPermissionTipsManagerTest extends SoldaVioTestSupport {

    /**
     * The two listener records differ by flag: "continue:true" marks agreement given in the
     * dialog, and "continue:false" marks a call that returned without showing it.
     */
    private final SoldaVioXiaoMiPermissionTipsManager.SoldaVioPermissionTipsListener listener =
            new SoldaVioXiaoMiPermissionTipsManager.SoldaVioPermissionTipsListener() {
                @Override
                public void onContinue(boolean firstFlag) {
                    events.add("continue:" + firstFlag);
                }

                @Override
                public void onRefuse() {
                    events.add("refuse");
                }
            };

    @Test
    public void agreeIsRememberedAndLaterRunsSkipTheDialog() throws Exception {
        SoldaVioXiaoMiPermissionTipsManager.permissionTips(activity, listener);
        Dialog dialog = waitForDialog(null);
        assertTrue(messageOf(dialog).contains("《小米游戏服务隐私政策》"));
        // android.R.id.button1 is the AlertDialog positive button, so this is the agree click; the
        // dialog must close and report onContinue(true) once.
        click(dialog, android.R.id.button1);
        assertEquals("[continue:true]", events.toString());
        assertFalse(dialog.isShowing());

        // Once the user has agreed, both overloads call onContinue(false) at once, whatever the
        // boolean. The latest-dialog check confirms that no second dialog was built.
        SoldaVioXiaoMiPermissionTipsManager.permissionTips(activity, false, listener);
        SoldaVioXiaoMiPermissionTipsManager.permissionTips(activity, true, listener);
        assertEquals("[continue:true, continue:false, continue:false]", events.toString());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void titlesAreColouredUnderlinedAndOpenABrowserChooser() throws Exception {
        // The five-argument overload with an empty string and null still shows the same dialog
        // text.
        SoldaVioXiaoMiPermissionTipsManager.permissionTips(activity, false, "", null, listener);
        Spanned text = (Spanned) ((TextView) waitForDialog(null).findViewById(android.R.id.message)).getText();
        // The loop pairs links[i] with lines[i] and titles[i], so getSpans must return both arrays
        // in the order the titles appear.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        UnderlineSpan[] lines = text.getSpans(0, text.length(), UnderlineSpan.class);
        assertEquals(3, links.length);
        String[] titles = {"《服务协议》", "《隐私政策》", "《小米游戏服务隐私政策》"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // The same start offset shows that each title carries both a click span and an
            // underline span.
            assertEquals(text.getSpanStart(links[i]), text.getSpanStart(lines[i]));
            TextPaint paint = new TextPaint();
            // A plain UnderlineSpan only switches underlining on, so the blue 0xFF1E88E5 must come
            // from the span the manager attaches.
            lines[i].updateDrawState(paint);
            assertEquals(0xFF1E88E5, paint.getColor());
        }

        // Nothing resolves a VIEW intent yet, so the first link only toasts and starts nothing.
        // Passing null also checks that the span ignores its View argument.
        links[0].onClick(null);
        assertEquals("请下载浏览器后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.mi.com/xiaomigame-sdk/zh_CN/"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        // Registering a resolver for exactly this URL makes a browser available for the third link
        // only.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        links[2].onClick(null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser must wrap, under EXTRA_INTENT, a VIEW intent for the same policy URL.
        assertEquals(view.getData(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
    }

    @Test
    public void firstCancelOnlyToastsAndSecondRefuses() throws Exception {
        SoldaVioXiaoMiPermissionTipsManager.permissionTips(activity, true, "", listener);
        Dialog dialog = waitForDialog(null);
        // button2 is the negative button. The first press must only toast, leave the dialog
        // showing and call no listener method.
        click(dialog, android.R.id.button2);
        assertEquals("再次确认退出游戏", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(events.isEmpty());
        // The second press on the same dialog gives exactly one onRefuse.
        click(dialog, android.R.id.button2);
        assertEquals("[refuse]", events.toString());
    }
}
