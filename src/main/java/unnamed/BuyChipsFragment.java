/*
 * Shows the chip packs for sale in a dialog and carries purchases through billing. onStart hands
 * this fragment to PurchaseManager, and a successful onSetupResult builds a BuyChipsAdapter over
 * every ChipPack. Each row compares its pack's price with the first pack to show a savings or
 * promo label, and BuyChipsItemClickListener starts purchases. onPurchaseResponse alerts on one
 * failure code and registers and handles successful purchases. Player model events received
 * between onResume and onPause redraw the rows after a play chip reload.
 */
package unnamed;

import ie.beldalix.R;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Views.BuyChipsView;

import java.text.NumberFormat;

import org.json.JSONObject;

public class BuyChipsFragment extends BaseDialogFragment implements BillingClient.PurchaseListener, BillingClient.SetupListener, Notifier.Listener {
    static String lastProductId = ""; // Product requested last, used when an error reports no purchase
    BuyChipsAdapter adapter;
    /**
     * Set in onStart and cleared in onDestroyView, so each new view asks for setup once, and a
     * setup result arriving after the view is gone builds no adapter.
     */
    private boolean listLoaded;
    private ProgressBar progressBar;
    private ListView listView;

    // Shows the progress bar; the flag is not used
    static void showProgress(BuyChipsFragment fragment, boolean loading) {
        fragment.setLoading(true);
    }

    @Override
    public String getScreenName() {
        return "buy.chips";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_buy_chips, container, false);

        progressBar = (ProgressBar) fragmentView.findViewById(R.id.progressbar);
        listView = (ListView) fragmentView.findViewById(R.id.pack_list);

        int orientation = getResources().getConfiguration().orientation;

        listView.invalidate();

        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The options menu is only enabled on phones, where onCreateOptionsMenu empties it.
        if (!AppUiUtils.isTablet(getResources())) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (!AppUiUtils.isTablet(getResources())) {
            // Clears items added by super or earlier inflation so no actions show on this screen.
            menu.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        listLoaded = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!listLoaded) {
            listLoaded = true;
            // The returned instance is not used; this fragment is passed in, and the list is built
            // in onSetupResult.
            PurchaseManager.getInstance(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;

        listView.invalidate();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public final void onSetupResult(ServerResponse response, ResponseRegistry registry) {
        // A failed setup builds no adapter.
        if (response.isSuccess() && listLoaded) {
            setLoading(false);
            // Uses the application context so the adapter does not hold the activity.
            adapter = new BuyChipsAdapter(App.getInstance().getApplicationContext());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new BuyChipsItemClickListener(this));
        }
    }

    /**
     * The progress bar and the list are always shown one at a time.
     */
    final void setLoading(final boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        listView.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onPurchaseResponse(ServerResponse response, PurchaseInfo purchase) {
        if (response.isFailure()) {
            // Only code 7 shows an alert; other failure codes are dropped without feedback.
            switch (response.code) {
                case 7: {
                    if (AppUiUtils.allNonNull(new Object[]{response})) {

                        final PurchaseManager pm = PurchaseManager.getInstance(null);
                        // The purchase names the product when it is present; otherwise the id last
                        // requested by a click is looked up, and an unknown product gives an empty
                        // title in the message.
                        final ProductDetails details = purchase != null ? pm.getProductFor(purchase) : pm.findProduct(lastProductId);
                        final String productTitle = details != null ? details.title : "";

                        String message = MoneyFormatter.getFormattedString(R.string.purchase_error_p, new String[]{productTitle, response.message});
                        App.getInstance().showAlert(getActivity(), message);
                    }
                    break;
                }
                default:
                    break;
            }
        } else {

            final PurchaseManager pm = PurchaseManager.getInstance(null);

            // A success without purchase info does nothing; otherwise the purchase is registered,
            // then handled.
            if (AppUiUtils.identityBoolean(purchase != null)) {
                pm.registerPurchase(purchase);
                pm.handlePurchase(purchase);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered here and removed in onPause, so model events only arrive while the dialog is
        // resumed.
        PlayerModel.getInstance().addListener(this);

        // Shows the list in place of the progress bar each time the dialog resumes.
        setLoading(false);
    }

    @Override
    public void onPause() {
        super.onPause();

        PlayerModel.getInstance().removeListener(this);
    }

    @Override
    public final void onServerEvent(Notifier modelSource, EventResult.ModelEventArgs eventArgs) {
        // Non-model sources are ignored; any model event, player or not, ends the loading state
        // below.
        if (modelSource.getServerType() == Notifier.ServerType.kEventServerType_Model) {
            final BaseModel source = (BaseModel) modelSource;
            final Events.EventArgs modelEventArgs = eventArgs;

            if (source.getModelType() == BaseModel.ModelType.kModel_Player && getView() != null) {
                switch (((PlayerModel.PlayerEvent) modelEventArgs).eventType) {
                    case kPlayer_Event_PlayChipsReload: {
                        PlayerModel.PlayChipsReloadEvent event = (PlayerModel.PlayChipsReloadEvent) modelEventArgs;
                        // Redraws the visible rows so the reload row picks up the new chip
                        // balance; the toast, with the reloaded amount, only appears when reloaded
                        // is positive.
                        listView.invalidateViews();
                        if (event.reloaded > 0L) {
                            String s = MoneyFormatter.getFormattedString(R.string.play_chips_reloaded, new String[]{String.valueOf(event.amount)});
                            App.getInstance().showToast(s, Toast.LENGTH_LONG);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

            // Runs even when the view is gone or the event is of another type.
            setLoading(false);
        }
    }

    /**
     * Rows follow ChipPack declaration order; the first pack is the price base for every savings
     * figure.
     */
    public static final class BuyChipsAdapter extends BaseAdapter {
        static final ChipPack[] products = ChipPack.values();
        private final Context context;
        /**
         * Holds the ids found under keys mp and bv of the iap, android, "*" config object, in that
         * order.
         */
        private final Pair promoIds; // Null if not found

        BuyChipsAdapter(final Context context) {
            this.context = context;

            // Extract promo id from remote config
            final RemoteConfig remoteConfig = RemoteConfig.INSTANCE;

            Pair ids = null;
            // A missing iap, android or "*" level leaves the pair null; a missing mp or bv key
            // inside "*" gives an empty string instead.
            if (remoteConfig.config != null) {
                final JSONObject iap = remoteConfig.config.optJSONObject("iap");
                if (iap != null) {
                    final JSONObject android = iap.optJSONObject("android");
                    if (android != null) {
                        final JSONObject defaultJoyn = android.optJSONObject("*");
                        if (defaultJoyn != null) {
                            final String gold = defaultJoyn.optString("mp", "");
                            final String silver = defaultJoyn.optString("bv", "");
                            ids = new Pair(gold, silver);
                        }
                    }
                }
            }

            promoIds = ids;
        }

        @Override
        public final int getCount() {
            return products.length;
        }

        @Override
        public final Object getItem(final int position) {
            return products[position];
        }

        @Override
        public final long getItemId(final int position) {
            return position;
        }

        @Override
        public final View getView(final int position, final View convertView, final ViewGroup parent) {

            // Rows are recycled through convertView and inflated only when there is none.
            View cell = convertView;

            if (cell == null) {
                final LayoutInflater layoutInflater = LayoutInflater.from(context);
                cell = layoutInflater.inflate(R.layout.item_buy_chips, parent, false);
            }

            final ChipPack product = products[position];
            final ChipPack baseProduct = products[0];
            // The first pack's store details give the reference price; they are null when
            // findProduct has nothing for its sku.
            final ProductDetails baseDetails = PurchaseManager.getInstance(null).findProduct(baseProduct.sku);

            // Calculate savings in real currency
            double requestedPrice;
            double purchaseValue;
            final String productTitle;

            // Chip ratio of this pack to the first, e.g. 5000 chips against 1000 gives 5.
            final double requestedValueRatio = (double) product.chipCount / baseProduct.chipCount;

            BuyChipsView.ChipType chipType = BuyChipsView.ChipType.NONE;

            String percentText;
            String offerText;

            // The reload pack is free, so its prices stay zero and no savings are computed. Its
            // cell is enabled only while the player has chips, and left as it is when there is no
            // player info.
            if ("reload_chips".equals(product.sku)) {
                // Special UI for free play chips
                productTitle = MoneyFormatter.getLocalizedString(R.string.free_play_chips);

                // Disable view if no chips present
                final PlayerModel.PlayerInfo info = PlayerModel.getInstance().playerInfo;
                if (info != null) {
                    cell.setEnabled(info.chips > 0);
                }
                requestedPrice = 0;
                purchaseValue = 0;

            } else {

                final ProductDetails details = PurchaseManager.getInstance(null).findProduct(product.sku);
                if (AppUiUtils.identityBoolean(details != null)) {
                    productTitle = details.formattedPrice;
                    // Falls back to this pack's own price when the first pack has no details;
                    // without this pack's details the title becomes "---" and both prices are
                    // zero.
                    purchaseValue = baseDetails != null ? baseDetails.getPrice() : details.getPrice();
                    requestedPrice = details.getPrice();
                } else {
                    productTitle = "---";
                    purchaseValue = 0;
                    requestedPrice = 0;
                }
            }

            // What this pack's chips would cost at the first pack's rate.
            final double purchaseAmount = purchaseValue * requestedValueRatio;

            // Now work out the saving (or loss) as a percentage
            int savings = 0;
            if (0 != requestedPrice) {
                // Example: the first pack is 1000 chips for 0.99 and this one 5000 for 3.99. That
                // gives 0.99 × 5 = 4.95, and 4.95 / 3.99 = 1.24, floored to 124, minus 100 is 24%.
                // A zero price skips the division and keeps 0.
                savings = (int) Math.floor((purchaseAmount / requestedPrice) * 100) - 100;
            }

            // PROMO MP / BV
            final boolean hasPromoIds = promoIds != null;
            // Promo ids are checked before savings, so a promo pack shows its promo label even
            // when it also saves; both promo matches use the gold type.
            if (hasPromoIds && product.sku.equals(promoIds.first)) {
                chipType = BuyChipsView.ChipType.GOLD;
                percentText = MoneyFormatter.getLocalizedString(R.string.mega_promo);
                offerText = MoneyFormatter.getLocalizedString(R.string.mega_promo_offer);
            } else if (hasPromoIds && product.sku.equals(promoIds.second)) {
                chipType = BuyChipsView.ChipType.GOLD;
                percentText = MoneyFormatter.getLocalizedString(R.string.big_value);
                offerText = MoneyFormatter.getLocalizedString(R.string.double_promo_offer);
            } else if (savings > 0) {
                chipType = BuyChipsView.ChipType.SILVER;
                percentText = savings + "% ";
                offerText = MoneyFormatter.getLocalizedString(R.string.extra_chips);
            } else {
                percentText = null;
                offerText = null;
            }

            final ImageView chipsImage = (ImageView) cell.findViewById(R.id.chipimg);
            chipsImage.setImageResource(product.iconResId);  // Set Chip Icon

            // Set chips amount text
            final TextView chipsText = (TextView) cell.findViewById(R.id.chips_amount);
            final String number = NumberFormat.getNumberInstance().format(product.chipCount);
            chipsText.setText(number);

            // Set pack price
            final TextView price = (TextView) cell.findViewById(R.id.chips_price);
            price.setText(productTitle);

            final TextView chipsOfferText = (TextView) cell.findViewById(R.id.chips_offer);

            if (AppUiUtils.identityBoolean(chipsOfferText != null)) {
                // The reload row's offer text runs a countdown instead of a label.
                if ("reload_chips".equals(product.sku)) {
                    AppUiUtils.startCountdown(chipsOfferText);

                } else {

                    final String fullText = percentText + " " + offerText;

                    // NONE hides the offer text, so the combined string is only shown for gold and
                    // silver rows.
                    if (chipType == BuyChipsView.ChipType.NONE) {
                        chipsOfferText.setVisibility(View.GONE);
                    } else {
                        chipsOfferText.setVisibility(View.VISIBLE);
                        chipsOfferText.setText(fullText);
                    }
                }
            }

            return cell;
        }
    }

}
