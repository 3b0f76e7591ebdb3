/*
 * Compound view that inflates a progress bar and a label. On refresh it shows the player's FT coin
 * balance: whole coins in the label, and the fractional part in hundredths as progress.
 */
package ie.beldalix.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ie.beldalix.Models.PlayerModel;
import ie.beldalix.R;

import unnamed.CasinoModel;
import unnamed.CurrencyType;

public class CoinsProgressBar extends FrameLayout {

	private ProgressBar progressBar;
	private TextView coinsLabel;

	public CoinsProgressBar(Context context) {
		super(context);
		init();
	}

	public CoinsProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CoinsProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		View.inflate(getContext(), R.layout.layout_coins_progress_bar, this);
		progressBar = (ProgressBar) findViewById(R.id.coins_progress);
		coinsLabel = (TextView) findViewById(R.id.coins_label);
	}

	public void setProgress(int value) {
		progressBar.setProgress(value);
	}

	public void setText(String value) {
		coinsLabel.setText(value);
	}

	public final void refresh() {
		int decimals = CasinoModel.getInstance().ftCoinsCurrency.decimals;
		// With decimals 4 and a raw amount of 123456: 123456 % 10000 = 3456, divided by 100 is
		// 34.56, truncated to progress 34.
		int progress = (int) (PlayerModel.getInstance().getBalance(CurrencyType.kCurrencyType_FTCoins).amount %
				Math.pow(10, decimals) / Math.pow(10, decimals - 2));
		// Progress is capped at 90000.
		progressBar.setProgress(progress <= 90000 ? progress : 90000);
		// The same amount divided by 10^4 is 12.3456, so the label reads 12; any count above 99
		// reads "99+".
		int coins = (int) (PlayerModel.getInstance().getBalance(CurrencyType.kCurrencyType_FTCoins).amount /
				Math.pow(10, CasinoModel.getInstance().ftCoinsCurrency.decimals));
		coinsLabel.setText(coins > 99 ? "99+" : String.valueOf(coins));
	}
}
