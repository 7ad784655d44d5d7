/*
 * Shows the current user's balance and gates an earn button behind a cooldown countdown. Each
 * onResume redraws the balance, reads the user's reward time delta and, if it is positive,
 * disables the button and starts a CountDownTimer that writes the time left as mm:ss into
 * tvSatoshi until it re-enables the button. A click disables the button and shows a rewarded ad.
 * The host is expected to call setReward later, which credits the balance, saves a reward time one
 * hour ahead and starts the same kind of countdown. The counter field is shared by both timer
 * paths and is cancelled in onPause.
 */
package easy.earn.btc.pager;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import easy.earn.btc.App;
import easy.earn.btc.R;
import easy.earn.btc.networks.AdsNetworkAdMob;
import easy.earn.btc.networks.AdsNetworkHandler;
import easy.earn.btc.utils.AnimationHelper;
import easy.earn.btc.utils.AppPreferenceManager;
import easy.earn.btc.utils.Constants;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import me.itangqi.waveloadingview.WaveLoadingView;

public class MainFragment extends Fragment implements View.OnClickListener {
    /**
     * Passed to AdsNetworkAdMob.showRewarded as the request code for the rewarded ad.
     */
    public final static int REQUEST_CODE = 1488;

    private WaveLoadingView waveLoadingView;
    private TextView tvBalance, tvSatoshi;
    public ImageButton btnSatoshi;
    /**
     * The running cooldown timer, replaced by onResume when the delta is positive or by setReward,
     * and cancelled in onPause.
     */
    private CountDownTimer counter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.main_fragment, container, false);

        waveLoadingView = v.findViewById(R.id.waveLoadingView);
        tvBalance = v.findViewById(R.id.tvBalance);
        btnSatoshi = v.findViewById(R.id.btnSatoshi);
        tvSatoshi = v.findViewById(R.id.tvSatoshi);

        AdsNetworkHandler.showBanner(v.findViewById(R.id.adView), null);
        setListeners();
        return v;
    }


    private void setListeners() {
        btnSatoshi.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        setBalance();
        AnimationHelper.setAnimation(tvBalance, R.anim.bounce, 100L);

        Log.e("sdfsdfsdf", "onResume: " + App.getCurrentUser().getRewardTimeDelta());

        // A positive delta is used directly as the countdown length in milliseconds, so 90000
        // ticks every second from about 01:30 down to 00:00.
        if (App.getCurrentUser().getRewardTimeDelta() > 0) {

            Log.e("sdfsdfsdf", "onResume: " + App.getCurrentUser().getRewardTimeDelta());

            btnSatoshi.setEnabled(false);
            btnSatoshi.setBackground(getActivity().getResources().getDrawable(R.drawable.bt_disable));


            counter = new CountDownTimer(App.getCurrentUser().getRewardTimeDelta(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    // Remaining time shown as mm:ss, formatted in GMT so no zone offset is applied
                    Date date = new Date(millisUntilFinished);
                    DateFormat formatter = new SimpleDateFormat("mm:ss");
                    formatter.setTimeZone(TimeZone.getTimeZone("GMT-0"));
                    String dateFormatted = formatter.format(date);

                    tvSatoshi.setText(dateFormatted);

                }

                @Override
                public void onFinish() {
                    // The timer can outlive the fragment's attachment, and getActivity() would be
                    // null then, so the resource lookups are skipped.
                    if (getActivity() != null) {
                        btnSatoshi.setEnabled(true);
                        tvSatoshi.setText(getActivity().getResources().getString(R.string.earn_satoshi));
                        btnSatoshi.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_satoshi));
                    }
                }
            }.start();
        } else {
            // No cooldown left: restore the enabled state, label and background, because onClick
            // or an earlier countdown may have left the button disabled.
            btnSatoshi.setEnabled(true);
            tvSatoshi.setText(getActivity().getResources().getString(R.string.earn_satoshi));
            btnSatoshi.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_satoshi));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume starts the countdown again from the time that is left
        if (counter != null) {
            // Stops ticks into a paused view and keeps the next onResume from running a second
            // timer beside this one.
            counter.cancel();
        }
    }

    private void setBalance() {
        // The title keeps two decimals while the progress takes the truncated int, so 42.7 shows
        // "42.70%" with progress 42.
        waveLoadingView.setCenterTitle(String.format("%.2f%%", AppPreferenceManager.getPercentBalance()));
        waveLoadingView.setProgressValue((int) AppPreferenceManager.getPercentBalance());
        // The balance is multiplied by Constants.btcToSatoshi for display only. The stored value
        // stays in its own unit.
        tvBalance.setText(String.format("%.2f satoshi", App.getCurrentUser().balance * Constants.btcToSatoshi));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSatoshi:
                // Disabled at once so repeated taps cannot launch several ads. Only onResume's
                // no-cooldown branch or a finished timer turn it back on.
                btnSatoshi.setEnabled(false);
                AdsNetworkAdMob.showRewarded(getActivity(), REQUEST_CODE);
                break;

        }
    }

    /**
     * Adds the reward in the same unit as the stored balance, redraws, then locks the button for
     * one hour.
     */
    public void setReward(Float reward) {
        App.getCurrentUser().setBalance(App.getCurrentUser().getBalance() + reward);
        setBalance();
        btnSatoshi.setEnabled(false);
        btnSatoshi.setBackground(getActivity().getResources().getDrawable(R.drawable.bt_disable));

        // The next reward time is now plus 3600000 ms (one hour). It is set before
        // App.updateCurrentUser so that the update carries both the new balance and the new time.
        App.getCurrentUser().setTimeReward(System.currentTimeMillis() + 3600000L);
        App.updateCurrentUser();

        // A one-hour countdown matching the reward time stored above, with the same tick and
        // finish behaviour as the one in onResume.
        counter = new CountDownTimer(3600000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                Date date = new Date(millisUntilFinished);
                DateFormat formatter = new SimpleDateFormat("mm:ss");
                formatter.setTimeZone(TimeZone.getTimeZone("GMT-0"));
                String dateFormatted = formatter.format(date);

                tvSatoshi.setText(dateFormatted);

            }

            @Override
            public void onFinish() {
                if (getActivity() != null) {
                    btnSatoshi.setEnabled(true);
                    tvSatoshi.setText(getActivity().getResources().getString(R.string.earn_satoshi));
                    btnSatoshi.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_satoshi));
                }
            }
        }.start();
    }
}
