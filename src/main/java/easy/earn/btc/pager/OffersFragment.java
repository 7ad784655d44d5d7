/*
 * Lists offers and credits the user after they return from one. Each onResume first checks
 * offerId, which a tap on a non-push offer sets. If it is set, the offer is blocked in preferences
 * until a future time from remote config, User.getPayout is added to the balance and a
 * RewardFragment is loaded. init then rebuilds the adapter from Offer.getOffers, shows the balance
 * in satoshi and wires the click handler. A tapped offer opens its URL in Chrome, or in any
 * browser if Chrome is absent, through AdsHandler's handler and context. Offers tagged "push" are
 * handed to MainActivity instead of being tracked here.
 */
package easy.earn.btc.pager;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import easy.earn.btc.App;
import easy.earn.btc.R;
import easy.earn.btc.activity.MainActivity;
import easy.earn.btc.ads.AdsHandler;
import easy.earn.btc.model.User;
import easy.earn.btc.offers.Offer;
import easy.earn.btc.offers.OffersAdapter;
import easy.earn.btc.offers.OffersRecyclerView;
import easy.earn.btc.push.PushRemoteConfig;
import easy.earn.btc.utils.AppPreferenceManager;
import easy.earn.btc.utils.Constants;

public class OffersFragment extends Fragment {

    public OffersRecyclerView rvItems;
    /**
     * Rebuilt from Offer.getOffers on every init, which runs on every onResume.
     */
    OffersAdapter offersAdapter;
    public TextView tvEnergy;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.offers_fragment, container, false);
        rvItems = v.findViewById(R.id.recycler_view);
        tvEnergy = v.findViewById(R.id.tvEnergy);
        return v;
    }

    private void init() {

        // R.string.energyText is filled with the balance converted to satoshi.
        tvEnergy.setText(String.format(getResources().getString(R.string.energyText), App.getCurrentUser().getBalance() * Constants.btcToSatoshi));
        offersAdapter = new OffersAdapter(Offer.getOffers());
        offersAdapter.setOnAdapterClick(new OffersAdapter.OnAdapterClick() {
            @Override
            public void onOfferClick(String url, Offer offer) {
                // Push offers go to MainActivity.setWaitPushCallbak and are not credited here. The
                // others are remembered in offerId so the next onResume credits them.
                if (offer.getTag().equals("push"))
                    MainActivity.setWaitPushCallbak(offer.getId());
                else
                    offerId = offer.getId();
                loadWebView(url);
            }
        });

        // An empty offer list reveals tvNoOffers, which is looked up in the activity's view tree,
        // not in this fragment's.
        if (offersAdapter.getItemCount() == 0) {
            getActivity().findViewById(R.id.tvNoOffers).setVisibility(View.VISIBLE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rvItems.getContext(), LinearLayoutManager.VERTICAL, false);
        rvItems.setLayoutManager(linearLayoutManager);
        rvItems.setHasFixedSize(true);
        rvItems.setAdapter(offersAdapter);

    }

    private void loadWebView(final String url) {
        // The intent is started from AdsHandler's context, not the activity. An activity started
        // from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        AdsHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                Intent openLink = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                openLink.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                openLink.setPackage("com.android.chrome");
                try {
                    AdsHandler.getContext().startActivity(openLink);
                } catch (ActivityNotFoundException ex) {
                    // Chrome not installed: let the system pick a browser
                    openLink.setPackage(null);
                    AdsHandler.getContext().startActivity(openLink);

                }
            }
        });
    }

    /**
     * Set by a tap on a non-push offer and consumed once by the next onResume, so coming back from
     * the browser credits each tap a single time.
     */
    String offerId;

    @Override
    public void onResume() {
        super.onResume();
        // Returning from an opened offer: credit the payout and block the offer for a while
        if (offerId != null) {
            // The key is "offer_" plus the id, so offer id 42 gives "offer_42". The value is now
            // plus delayForOffers, so a delay of 600000 stores a time ten minutes ahead.
            AppPreferenceManager.putLong(String.format("offer_%s", offerId), System.currentTimeMillis() + PushRemoteConfig.getLong("delayForOffers"));
            // Cleared before crediting so that a later resume without a new tap pays nothing.
            offerId = null;

            float reward = User.getPayout();
            App.getCurrentUser().setBalance(App.getCurrentUser().getBalance() + reward);
            // The balance text is refreshed at once. The init call below sets it again from the
            // same balance.
            tvEnergy.setText(String.format(getResources().getString(R.string.energyText), App.getCurrentUser().getBalance() * Constants.btcToSatoshi));
            ((MainActivity) getActivity()).loadFragment(RewardFragment.newInstance(reward));

        }
        // Runs on every resume, credited or not, so the list and balance text are always rebuilt.
        init();
    }
}
