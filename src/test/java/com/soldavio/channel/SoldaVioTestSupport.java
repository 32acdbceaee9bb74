/*
 * Each channel test gets a fresh server stub and a bare Activity before it runs, and the init and
 * login flags are cleared first. After the test, the stub is stopped, and so is any fixed-reply
 * server that answerWith started. Subclasses record each callback as a short string in events. The
 * waitFor helpers pump the Robolectric main looper in short slices while real background threads
 * finish their network calls, then assert on a condition. answerWith sends later requests to a
 * local server that always gives one body, by rewriting the soldavio.server property, so tests can
 * feed bad replies.
 */
package com.soldavio.channel;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.soldavio.okjoysdk.config.SoldaVioSdkConfig;
import com.soldavio.okjoysdk.utils.mine.SoldaVioSharedPreferencesUtil;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomProgressDialog;
import com.soldavio.server.SoldaVioServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试公共部分：每个测试一个服务端替身、一个游戏页面，并记录回调
 */
public abstract class SoldaVioTestSupport {

    protected SoldaVioServer server;
    protected Activity activity;
    /**
     * Tests compare events.toString() against whole expected lists, so both the order and any
     * duplicates matter.
     */
    protected final List<String> events = new ArrayList<>();

    @Before
    public void startServerAndActivity() throws Exception {
        // A new stub each test keeps reports and settings from one test out of the next.
        server = SoldaVioServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These flags are static and outlive a test in the same JVM, so both are reset here before
        // each test.
        SoldaVioSdkConfig.JOY_DEF_HAS_INIT = false;
        SoldaVioSdkConfig.JOY_DEF_HAS_LOGIN = false;
    }

    @After
    public void stopServer() {
        server.stop();
        if (answering != null) {
            answering.stop(0);
        }
    }

    /**
     * Stays null unless a test calls answerWith; stopServer and the next answerWith stop it.
     */
    private HttpServer answering;

    /**
     * 让之后的请求都发到一个总是回答 body 的本机服务
     */
    protected void answerWith(String body) throws IOException {
        if (answering != null) {
            answering.stop(0);
        }
        // Port 0 lets the system pick a free port, and binding to loopback keeps it local.
        answering = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        answering.createContext("/", exchange -> {
            // A length of 0 means a chunked reply, so a body of any size can be written
            // afterwards, including the empty one.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(body.getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        answering.start();
        // The port is only known after creation, so the property is set last.
        System.setProperty("soldavio.server", "http://127.0.0.1:" + answering.getAddress().getPort());
    }

    /**
     * 此前已同意隐私协议
     */
    protected void agreedBefore() {
        // Writes the consent flag straight into shared preferences, so a test that calls this sees
        // no consent dialog first.
        SoldaVioSharedPreferencesUtil.putBoolean(activity, "OK_JOY_SHARED_PREFERENCES_FILE_INIT_PERMISSION",
                "OK_JOY_SHARED_PREFERENCES_KEY_INIT_PERMISSION", true);
    }

    /**
     * 运行主线程直到条件成立
     */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 10-second real-time cap; each pass advances the looper 10 ms and sleeps 10 ms so
        // background work can post results.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // One last idle runs anything still queued before the final check; on timeout the message
        // lists the events so far.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("等待超时，已有回调：" + events, condition.getAsBoolean());
    }

    protected void waitForEvent(String event) throws InterruptedException {
        waitFor(() -> events.contains(event));
    }

    /**
     * 等到出现一个显示着的新提示框（加载框不算）
     */
    protected Dialog waitForDialog(Dialog previous) throws InterruptedException {
        // The progress dialog shows while requests run and is skipped, and previous keeps an old
        // prompt from matching again.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof SoldaVioCustomProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    protected static String messageOf(Dialog dialog) {
        // Expects the dialog to have a TextView at android.R.id.message; other layouts would fail
        // here.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * 点击提示框的按钮：button1 确认/同意，button2 取消
     */
    protected static void click(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        // Idling after the click runs the work the click handler posted, so the next step sees its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
