/*
 * A lobby page that inflates its layout, tracks a balance currency, and turns visibility changes
 * into isVisible2 (join) and isReady (leave) calls. The currency is taken from actionBarController
 * on first attach. After that it changes only through setCurrency, which calls onCurrencyChanged
 * when the value differs. CurrencySettings is an inner class reading the outer field, so settings
 * always reflects the current currency.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A lobby page: shows its layout, follows the balance currency (play or real) and joins its lobby
 * while shown.
 */
public abstract class BalanceFragment extends BaseVisibilityFragment {
    private GameType.Currency2 currency;
    protected final CurrencySettings settings = new CurrencySettings();

    /** The page's balance currency, as the lobby header's real-money switch set it. */
    public final class CurrencySettings {
        public GameType.Currency2 getCurrency() {
            return currency;
        }

        public boolean isRealMoneyEnabled() {
            return currency == GameType.Currency2.kCurrency_Real;
        }
    }

    protected abstract int getLayoutId();

    protected abstract GameType.Type getProductType();

    /** The lobby's client id on the wire (cix). */
    public abstract int getPriority();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only while still unset, so reattaching keeps an earlier choice; with no controller the
        // currency stays null.
        if (currency == null && actionBarController != null)
            currency = actionBarController.isEnabled() ? GameType.Currency2.kCurrency_Real : GameType.Currency2.kCurrency_Play;
    }

    protected final CurrencySettings getCurrencySettings() {
        return settings;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /** Joins the lobby. */
    public boolean isVisible2() {
        return false;
    }

    /** Joins while shown and leaves when hidden. */
    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible)
            isVisible2();
        else
            isReady();
    }

    public String getTitle() {
        return null;
    }

    protected void onRefresh() {
    }

    public final void setCurrency(GameType.Currency2 currency) {
        // Setting the same value again doesn't fire onCurrencyChanged.
        if (currency != this.currency) {
            this.currency = currency;
            onCurrencyChanged(currency);
        }
    }

    public void onCurrencyChanged(GameType.Currency2 currency) {
    }
}
