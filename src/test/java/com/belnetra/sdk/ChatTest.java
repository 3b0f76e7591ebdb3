package com.belnetra.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.chat.ChatServer;
import unnamed.Res;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T v = value.get();
            if (v != null) return v;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Fills the shown form's text fields in order and submits it. */
    private static void submit(BelneTraActivity activity, String... values) throws InterruptedException {
        ViewGroup form = await(() -> {
            ViewGroup group = activity.findViewById(Res.formGroup);
            return group.getChildCount() > 0 && group.getVisibility() == View.VISIBLE ? (ViewGroup) group.getChildAt(0) : null;
        });
        ArrayList<EditText> fields = new ArrayList<>();
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof EditText) fields.add((EditText) form.getChildAt(i));
        }
        for (int i = 0; i < values.length; i++) fields.get(i).setText(values[i]);
        form.getChildAt(form.getChildCount() - 1).performClick();
    }

    private static String last(BelneTraListViewHistory history, String prefix) {
        for (BelneTraListViewHistory.b entry : BelneTraListViewHistory.a(history).a_3.values()) {
            if (entry.body.startsWith(prefix)) return entry.body;
        }
        return null;
    }

    @Test
    public void chatsWithSupportAndLeavesAMessageWhenNoOneIsOnline() throws Exception {
        ChatServer server = ChatServer.start(0);
        System.setProperty("belnetra.endpoint", "http://localhost:" + server.getPort() + "/chat/");
        try {
            Intent intent = new Intent().putExtra("api_key", "key");
            BelneTraActivity chat = Robolectric.buildActivity(BelneTraActivity.class, intent).setup().get();
            submit(chat, "Ann", "my deposit");
            BelneTraListViewHistory history = chat.findViewById(Res.history);
            assertEquals("Hello Ann, how can I help you with \"my deposit\"?", await(() -> last(history, "Hello")));
            ((EditText) chat.findViewById(Res.messageInput)).setText("where is it?");
            chat.findViewById(Res.send).performClick();
            assertEquals("Thank you, we have your message: where is it?", await(() -> last(history, "Thank you")));
            chat.findViewById(Res.endChat).performClick();
            submit(chat);
            assertEquals("Good", await(() -> server.received.get("submitPostChat")).optJSONObject("Data").optString("rating"));

            server.available = false;
            BelneTraActivity offline = Robolectric.buildActivity(BelneTraActivity.class, intent).setup().get();
            submit(offline, "ann@example.com", "please call me");
            assertEquals("please call me", await(() -> server.received.get("submitUnavailableEmail")).optJSONObject("Data").optString("message"));
        } finally {
            server.stop();
        }
    }
}
