package com.belnetra.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import host.Hands;
import java.util.Map;

import ie.beldalix.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ChatApiClient;
import unnamed.NetworkConnector;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ChatTest {
    private Hands hands;

    @After
    public void close() throws Exception {
        setAvailable(true);
        App.getInstance().deferredQueue.release(true);
        hands.close();
        NetworkConnector.getInstance().disconnect();
    }

    private static void setAvailable(boolean available) throws Exception {
        Object chat = System.getProperties().get("host.chat");
        chat.getClass().getField("available").setBoolean(chat, available);
    }

    private static BelneTraFormView form(View v) {
        if (v instanceof BelneTraFormView && v.isShown()) return (BelneTraFormView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            BelneTraFormView found = form(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Fills the shown form's text fields in order and submits it. */
    private void submit(String... values) throws InterruptedException {
        BelneTraFormView form = null;
        for (long end = System.currentTimeMillis() + 15000; form == null && System.currentTimeMillis() < end; hands.waitFor(20)) {
            form = form(hands.root());
        }
        assertNotNull("no chat form", form);
        for (int i = 0, f = 0; i < form.getChildCount() && f < values.length; i++) {
            if (form.getChildAt(i) instanceof EditText) ((EditText) form.getChildAt(i)).setText(values[f++]);
        }
        form.getChildAt(form.getChildCount() - 1).performClick();
    }

    @Test
    public void chatFromTheCashierAnswersAndTakesAMessageWhenNoOneIsOnline() throws Exception {
        hands = Hands.launch();
        hands.logIn("demo", "demo123");
        hands.menu("menu_cashier");
        hands.await("menu_cashier_chat");
        hands.tap("menu_cashier_chat");
        submit("Ann", "my deposit");
        hands.await("Support: Hello Ann, how can I help you with \"my deposit\"?");
        hands.type("message_input", "where is it?");
        hands.tap("send_message");
        hands.await("Support: Thank you, we have your message: where is it?");
        hands.tap("title_close");

        setAvailable(false);
        ChatApiClient.cachedResult = null;
        hands.tap("menu_cashier_chat");
        submit("ann@example.com", "please call me");
        Object chat = System.getProperties().get("host.chat");
        Map<?, ?> received = (Map<?, ?>) chat.getClass().getField("received").get(chat);
        for (long end = System.currentTimeMillis() + 10000; !received.containsKey("submitUnavailableEmail") && System.currentTimeMillis() < end; ) {
            hands.waitFor(20);
        }
        assertTrue(String.valueOf(received.get("submitUnavailableEmail")).contains("please call me"));
    }
}
