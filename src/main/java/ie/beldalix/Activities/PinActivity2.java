package ie.beldalix.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import ie.beldalix.R;
import ie.beldalix.Models.Card;
import ie.beldalix.Widgets.PinSelectorView;
import ie.beldalix.Widgets.RankSelectorView;
import ie.beldalix.Widgets.SuitSelectorView;

import java.util.ArrayList;

import unnamed.BaseForgotActivity;
import unnamed.DialogUtils;
import unnamed.Localizer;
import unnamed.PinButtonClickListener;
import unnamed.TextFormatter;

/**
 * Second-factor screen where the player picks three cards as a PIN and returns them to the login
 * screen.
 */
public class PinActivity2 extends BaseForgotActivity
{
  /**
   * Selector view for pin numbers.
   */
  private PinSelectorView pinSelector;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pin2_content);

    screenName = "pin";

    // Link the suit, rank and pin selectors
    RankSelectorView rankSelector = (RankSelectorView)findViewById(R.id.rank_selector);
    SuitSelectorView suitSelector = (SuitSelectorView)findViewById(R.id.suit_selector);
    pinSelector = ((PinSelectorView)findViewById(R.id.pin_selector));
    suitSelector.setRankSelectorView(rankSelector);
    rankSelector.setPinSelectorView(pinSelector);

    // CONTACT CUSTOMER SERVICE CTA
    TextView contactCsLink = ((TextView)findViewById(R.id.pin_contact_cs));
    String contactCs = Localizer.getLocalizedString(R.string.pin_contact_cs);
    contactCsLink.setText(Html.fromHtml(TextFormatter.format(contactCs)));
    contactCsLink.setOnClickListener(new PinButtonClickListener(this));
  }

  /**
   * Returns the three selected cards to the calling screen.
   *
   * @param view
   */
  @Override
  public void onVerify(View view)
  {
    // Exactly three filled slots are needed; any other count shows the invalid-PIN dialog and
    // keeps the screen open.
    if (3 == pinSelector.slots.count)
    {
      // Get the three cards
      ArrayList pins = new ArrayList<>(3);
      Card[] cards = pinSelector.slots.cards;
      for (int i = 0; i < 3; i++)
      {
        pins.add(cards[i]);
      }
      // Set a result with the cards and return to login
      Intent intent = new Intent();
      intent.putExtra("_param_result_pin", pins);
      // The player id and password are passed back so the login screen can retry with the same
      // credentials together with the cards.
      intent.putExtra("FT_param_input_playerid", playerId);
      intent.putExtra("FT_param_input_password", password);
      setResult(-1, intent);
      finish();
    }
    else
    {
      // Show a invalid cards dialog
      dialog = DialogUtils.createHtmlDialogRes(this, R.string.invalid_pin);
      dialog.show();
    }
  }
}
