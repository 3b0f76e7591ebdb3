/*
 * Exercises the seat menu's sit-out options at a ring table. Both tests log in with the same
 * account, buy in, and wait for the first fold button, which marks the player's turn, before they
 * open pa_menu. After that, each step waits for the scene button the previous action should bring.
 */
package ie.beldalix.Activities;



import host.Hands;
import ie.beldalix.App;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SitOutTest {
    private Hands hands;

    @After
    public void close() {
        hands.close();
    }


    /**
     * Through the seat menu: fold to any bet folds the turn at once, so the next hand comes to
     * the player's turn; sit out asked for during that hand sits the seat out when it ends, and the
     * seat is offered to be dealt in again; dealt in (return), a hand comes to the player's turn.
     */
    @Test
    public void foldsToAnyBetSitsOutAndIsDealtInAgain() throws Exception {
        hands = Hands.launch();
        hands.logIn("demo", "demo123");
        hands.ringTable();
        hands.await("buyin_button");
        hands.tap("buyin_button");
        hands.awaitSceneButton("fold");
        hands.tap("pa_menu");
        hands.awaitSceneButton("fold to any bet");
        hands.tap("fold to any bet");
        // The player's big blind, called: only a new hand offers a check.
        hands.awaitSceneButton("check");
        hands.tap("pa_menu");
        hands.awaitSceneButton("sit out");
        hands.tap("sit out");
        // Four checks, one for each street from preflop to the river, play out the hand in which
        // sit out was asked for. The seat only sits out once that hand ends, which is why deal me
        // in is awaited after the loop.
        for (int street = 0; street < 4; street++) {
            hands.awaitSceneButton("check");
            hands.tap("check");
        }
        hands.awaitSceneButton("deal me in");
        hands.tap("deal me in");
        hands.awaitSceneButton("fold");
    }

    /** Sit out next big blind: the big blind offered to post is refused, so the seat sits out. */
    @Test
    public void sitsOutInsteadOfPostingTheNextBigBlind() throws Exception {
        hands = Hands.launch();
        hands.logIn("demo", "demo123");
        hands.ringTable();
        hands.await("buyin_button");
        hands.tap("buyin_button");
        hands.awaitSceneButton("fold");
        hands.tap("pa_menu");
        hands.awaitSceneButton("sit out next big blind");
        hands.tap("sit out next big blind");
        // Folding right after choosing the option ends the player's part in the current hand. The
        // seat then reaches the big blind that the option refuses, and deal me in appears.
        hands.tap("fold");
        hands.awaitSceneButton("deal me in");
    }
}
