/*
 * Lists the offers from Offer.getOffers along with the balance in satoshi, opens a tapped offer's
 * URL in a browser, and credits one payout when the user comes back. onCreate only binds views.
 * onResume first credits any offer left in offerId and then runs init every time, rebuilding the
 * adapter and listeners. Offers tagged push are handed to MainActivity through setWaitPushCallbak
 * instead, and are credited there when a btccrane link opens it.
 */
package easy.earn.btc.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import easy.earn.btc.App;
import easy.earn.btc.R;
import easy.earn.btc.ads.AdsHandler;
import easy.earn.btc.model.User;
import easy.earn.btc.offers.Offer;
import easy.earn.btc.offers.OffersAdapter;
import easy.earn.btc.offers.OffersRecyclerView;
import easy.earn.btc.push.PushRemoteConfig;
import easy.earn.btc.utils.AppPreferenceManager;
import easy.earn.btc.utils.Constants;

public class OffersActivity extends AppCompatActivity {

    public OffersRecyclerView rvItems;
    public TextView tvEnergy;
    /**
     * Id of the last non-push offer opened; set in the click handler and consumed by the next
     * onResume.
     */
    String offerId;
    OffersAdapter offersAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offers_fragment);

        rvItems =  findViewById(R.id.recycler_view);
        tvEnergy = findViewById(R.id.tvEnergy);

    }

    private void init() {

        // The balance is shown in satoshi via Constants.btcToSatoshi and passed to the energyText
        // format without rounding.
        tvEnergy.setText(String.format(getResources().getString(R.string.energyText), App.getCurrentUser().getBalance() * Constants.btcToSatoshi));

        offersAdapter = new OffersAdapter(Offer.getOffers());
        offersAdapter.setOnAdapterClick(new OffersAdapter.OnAdapterClick(){

            @Override
            public void onOfferClick(String url,Offer offer) {
                // Push offers are credited by MainActivity on its btccrane launch, while the
                // others are credited by this activity's next onResume.
                if (offer.getTag().equals("push")){
                    MainActivity.setWaitPushCallbak(offer.getId());
                }else {
                    offerId = offer.getId();
                }
                loadWebView(url);
            }
        });

        // An empty offer list shows the tvNoOffers message.
        if (offersAdapter.getItemCount() == 0) {
            findViewById(R.id.tvNoOffers).setVisibility(View.VISIBLE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(rvItems.getContext(), LinearLayoutManager.VERTICAL, false);
        rvItems.setLayoutManager(layoutManager);
        rvItems.setHasFixedSize(true);
        rvItems.setAdapter(offersAdapter);

        findViewById(R.id.btnSettings).setOnClickListener((v) -> {

            Intent intent = new Intent(OffersActivity.this, SettingsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        });

        findViewById(R.id.ivBack).setOnClickListener((v)-> onBackPressed());
    }

    /**
     * The start is posted to AdsHandler's handler and made from AdsHandler's context rather than
     * this activity; FLAG_ACTIVITY_NEW_TASK keeps it valid when that context is not an activity.
     */
    private void loadWebView(String url) {
            // Open in Chrome, falling back to any browser
            AdsHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    browserIntent.setPackage("com.android.chrome");
                    try {
                        AdsHandler.getContext().startActivity(browserIntent);
                    } catch (ActivityNotFoundException e) {
                        // Clearing the package lets any installed browser handle the URL when
                        // Chrome is missing.
                        browserIntent.setPackage(null);
                        AdsHandler.getContext().startActivity(browserIntent);
                    }
                }
            });

    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs after an offer was opened. Its next availability is stored under offer_<id> as now
        // plus delayForOffers, one payout is credited and the label is refreshed. offerId is
        // cleared so each opening is credited once.
        if (offerId != null) {
            AppPreferenceManager.putLong(String.format("offer_%s", offerId), System.currentTimeMillis() + PushRemoteConfig.getLong("delayForOffers"));
            offerId = null;
            float reward = User.getPayout();
            App.getCurrentUser().setBalance(
                    App.getCurrentUser().getBalance() + reward);
            tvEnergy.setText(String.format(getResources().getString(R.string.energyText),
                    App.getCurrentUser().getBalance() * Constants.btcToSatoshi));
        }
        // Runs on every resume, so the list and its listeners are rebuilt each time the screen
        // returns.
        init();
    }

    @Override
    public void onBackPressed() {
        // The default Back finishes this activity; MainActivity is then started with CLEAR_TOP to
        // return to the main screen.
        super.onBackPressed();

        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }


    /**
     * Copies text to the clipboard under the label Copied Text and shows a confirmation toast.
     */
    private void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        Toast.makeText(context, "Code copied!",Toast.LENGTH_LONG).show();
        clipboard.setPrimaryClip(clip);
    }
}
