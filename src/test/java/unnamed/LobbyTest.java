/*
 * Logs in before each test and drives the lobby tabs through Hands. Each test checks the list a
 * tab shows and where its play, register or info action leads: either a started table activity or
 * the buy-in dialog. Hands is closed after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import host.Hands;
import ie.beldalix.Activities.LobbyActivity2;
import ie.beldalix.Activities.TableActivity;
import ie.beldalix.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LobbyTest {
    private Hands hands;

    @Before
    public void logIn() throws Exception {
        hands = Hands.launch();
        hands.logIn("demo", "demo123");
    }

    @After
    public void close() {
        hands.close();
    }

    @Test
    public void rushListsThePoolsAndPlayJoinsOne() throws Exception {
        hands.tap("Rush");
        hands.await("1/2");
        assertEquals(2, ((AdapterView<?>) hands.require("gallery_games")).getCount());
        assertEquals(2, ((AdapterView<?>) hands.require("gallery_stakes")).getCount());
        hands.require("gallery_play_button").performClick();
        // Idling the main looper runs the work the click posted, so the table activity start is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent table = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TableActivity.class.getName(), table.getComponent().getClassName());
        // 7001 is the table expected for the shown pool; the default of 0 makes a missing extra
        // fail the assert.
        assertEquals(7001, table.getLongExtra("objectIx", 0));
    }

    @Test
    public void sitAndGoQuickSeatOpensTheTournamentsBuyIn() throws Exception {
        hands.tap("Sit & Go");
        hands.await("100");
        hands.tap("gallery_play_button");
        hands.await("buyin_flipper");
        // The quick seat must have filled SngTournamentModel's entry 8001 with the tournament's
        // name.
        assertEquals("Hold'em Sit & Go", SngTournamentModel.obtain(8001, null).getInfo().getName());
    }

    @Test
    public void jackpotRegisterOpensTheBuyInForTheSelectedGame() throws Exception {
        hands.tap("Jackpot");
        hands.await("Register");
        hands.tap("Register");
        hands.await("buyin_flipper");
        // The buy-in dialog carries the selected game's id as its parentIx argument.
        assertEquals(8501, App.getInstance().chipsDialog.getArguments().getLong("parentIx"));
    }

    @Test
    public void tournamentsListShowsInfoWithLevelsAndPayoutsAndRegisters() throws Exception {
        hands.tap("Tournaments");
        hands.await("NL Hold'em - Daily Freeroll");
        hands.tap("btnInfo");
        hands.await("Places paid: 3");
        assertEquals(5, ((AdapterView<?>) hands.require("blinds_list")).getCount());
        // Back closes the info screen so the list's action button can be tapped.
        hands.back();
        hands.tap("btnAction");
        hands.await("buyin_flipper");
        assertEquals(9001, App.getInstance().activeRequest.getArguments().getLong("parentIx"));
    }

    @Test
    public void balanceHeaderShowsTheStandInsBalances() throws Exception {
        TextView coins = (TextView) hands.await("coins_label");
        // Up to 1000 checks 20 ms apart, about 20 s in all, for the coins label to read 3.
        for (int i = 0; i < 1000 && !"3".equals(coins.getText().toString()); i++) {
            hands.waitFor(20);
        }
        assertEquals("3", coins.getText().toString());
    }

    @Test
    public void refreshShowsTheTabsGameHelp() throws Exception {
        hands.tap("Sit & Go");
        hands.menu("menu_refresh");
        // The expected help text is looked up by raw resource id, so renumbered resources break
        // this test.
        hands.await(hands.activity().getString(2131102968));
    }

    /**
     * The tab tests below call selectTabById on the lobby activity, which opens a tab by its id
     * rather than by tapping it.
     */
    @Test
    public void ticketsLinkListsThePlayersTickets() throws Exception {
        ((LobbyActivity2) hands.activity()).selectTabById("tickets");
        hands.await("Sit & Go ticket");
        hands.require("Ring game ticket");
    }

    @Test
    public void tabLinkOpensItsLobby() throws Exception {
        ((LobbyActivity2) hands.activity()).selectTabById("tourney");
        hands.await("NL Hold'em - Daily Freeroll");
    }

    @Test
    public void myTournamentsTabListsTheTournamentsThePlayerIsIn() throws Exception {
        ((LobbyActivity2) hands.activity()).selectTabById("mytourn");
        hands.await("Sunday Omaha");
    }
}
