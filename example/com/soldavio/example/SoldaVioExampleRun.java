/*
 * 启动示例：在 Robolectric 里运行示例游戏，先在本机启动 SoldaVio 服务端替身；每出现一个对话框就打印其文字，
 * 并按下玩家会按的按钮（同意、确认、登录、退出游戏），直到游戏收到退出结果。由 mvn -Pexample test 运行，不是测试。
 */
package com.soldavio.example;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.soldavio.server.SoldaVioServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The runner supplies Android classes, and the one test method drives the demo without asserting
 * anything.
 */
@RunWith(RobolectricTestRunner.class)
public class SoldaVioExampleRun {

    @Test
    public void run() throws Exception {
        // The stub is started before the activity exists, because setup runs onCreate, which calls
        // init straight away.
        SoldaVioServer server = SoldaVioServer.start();
        System.out.println("[示例] 服务端替身：" + System.getProperty("soldavio.server"));
        SoldaVioExampleActivity game = Robolectric.buildActivity(SoldaVioExampleActivity.class).setup().get();
        Dialog handled = null;
        // A one-minute real-time cap, in case the chain never reaches an exit result.
        long end = System.currentTimeMillis() + 60000;
        while (!game.finished && System.currentTimeMillis() < end) {
            // Advances the main looper 20 ms to run due tasks; the sleep below lets background
            // threads progress in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog stays the same until a new one appears, so handled stops the loop
            // from clicking the same dialog twice.
            if (dialog != null && dialog != handled && dialog.isShowing()) {
                // AlertDialogs are answered with their positive button. Other dialogs count only
                // when they have a button1 view, and then button1 is pressed.
                if (dialog instanceof AlertDialog) {
                    handled = dialog;
                    Button button = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                    System.out.println("[对话框] " + shadowOf((AlertDialog) dialog).getMessage() + " -> 按下" + button.getText());
                    button.performClick();
                } else if (dialog.findViewById(android.R.id.button1) != null) {
                    handled = dialog;
                    TextView message = dialog.findViewById(android.R.id.message);
                    System.out.println("[对话框] " + message.getText() + " -> 按下确认");
                    dialog.findViewById(android.R.id.button1).performClick();
                }
            }
            Thread.sleep(20);
        }
        // Prints every report the stub received before it is stopped.
        System.out.println("[示例] 服务端收到的上报：" + server.getReports());
        server.stop();
        System.out.println(game.finished ? "[示例] 结束" : "[示例] 超时");
    }
}
