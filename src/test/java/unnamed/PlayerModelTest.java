package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ie.beldalix.Models.PlayerModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerModelTest {

    private static SocketClient client() throws Exception {
        NetworkConnector connector = NetworkConnector.getInstance();
        SocketClient client = new SocketClient(connector.messenger, "localhost", 443, true, "");
        Field field = NetworkConnector.class.getDeclaredField("connection");
        field.setAccessible(true);
        field.set(connector, client);
        return client;
    }

    @Test
    public void balanceFromTheServerReachesPlayerModelAndItsListener() throws Exception {
        PlayerModel model = PlayerModel.getInstance();
        final List<EventResult.ModelEventArgs> heard = new ArrayList<>();
        model.addListener(new Notifier.Listener() {
            @Override
            public void onServerEvent(Notifier source, EventResult.ModelEventArgs args) {
                heard.add(args);
            }
        });

        client().onMessage(new SocketFrame(
                "{\"cls\":\"player\",\"typ\":\"balance\",\"balance\":250000,\"bs\":\"2,500\",\"currency\":\"play\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        PlayerModel.Balance balance = model.getBalance(CurrencyType.kCurrencyType_Play);
        assertEquals(250000L, balance.amount);
        assertEquals("2,500", balance.text);
        assertEquals(1, heard.size());
        PlayerModel.BalanceChangedEvent event = (PlayerModel.BalanceChangedEvent) heard.get(0);
        assertEquals(PlayerModel.PlayerEventType.kPlayer_Event_BalanceChanged, event.type);
        assertEquals(CurrencyType.kCurrencyType_Play, event.currency);
    }

    @Test
    public void aPromptFromPlayerInfoIsPostedOnceInASession() throws Exception {
        PlayerModel model = PlayerModel.getInstance();
        model.session.setLoginState(PlayerModel.LoginSession.LoginState.kLoginState_LoggedIn_Success);
        final List<EventResult.ModelEventArgs> prompts = new ArrayList<>();
        model.addListener(new Notifier.Listener() {
            @Override
            public void onServerEvent(Notifier source, EventResult.ModelEventArgs args) {
                if (args instanceof PlayerModel.PromptEmailValidationEvent) {
                    prompts.add(args);
                }
            }
        });

        SocketClient client = client();
        String info = "{\"cls\":\"player\",\"typ\":\"info\",\"ix\":7,\"no_casino\":true,\"email\":{\"allowverify\":0}}";
        client.onMessage(new SocketFrame(info));
        client.onMessage(new SocketFrame(info));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, prompts.size());
    }

    @Test
    public void loginLeavesPlayerModelAsThePlayerLoginMessage() throws Exception {
        SocketClient client = client();
        client.socket.connected = true;

        PlayerModel.getInstance().login("demo", "demo123");

        JSONObject sent = new JSONObject(client.outbox.poll().toString());
        assertEquals("player", sent.getString("cls"));
        assertEquals("login", sent.getString("typ"));
        assertEquals("demo", sent.getString("name"));
        assertEquals("demo123", sent.getString("pass"));
        assertEquals(3, sent.getInt("mode"));
        assertTrue(client.outbox.isEmpty());
    }
}
