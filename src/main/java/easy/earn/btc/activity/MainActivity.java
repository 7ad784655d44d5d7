/*
 * Runs the main screen of a reward app. It shows the balance and a cooldown dial, credits rewards
 * to App's current user, and routes taps either to fragments hosted in frgLayout or to other
 * activities, each of which finishes this one. setReward starts a 15-minute CountDownTimer and
 * stores its end time on the user; onResume builds a matching timer from getRewardTimeDelta when a
 * later instance appears, and the shared counter field stops onResume from starting a second timer
 * while one is held. Offer rewards arrive in two ways: onActivityResult credits part of the payout
 * after the video request, and onCreate credits a push offer whose id OffersActivity left in the
 * static waitPushCallback, once a btccrane link opens this activity.
 */
package easy.earn.btc.activity;

import android.support.v4.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import easy.earn.btc.App;
import easy.earn.btc.R;
import easy.earn.btc.fragments.ReferalFragment;
import easy.earn.btc.fragments.RefpriglosFragment;
import easy.earn.btc.fragments.SignInFragment;
import easy.earn.btc.fragments.VideoFragment;
import easy.earn.btc.fragments.WithdrawalFragment;
import easy.earn.btc.helper.PrivacyPolicyHelper;
import easy.earn.btc.helper.RateUsHelper;
import easy.earn.btc.model.User;
import easy.earn.btc.networks.AdsNetworkAdMob;
import easy.earn.btc.networks.AdsNetworkHandler;
import easy.earn.btc.pager.IOnBackPressed;
import easy.earn.btc.pager.RewardFragment;
import easy.earn.btc.push.PushRemoteConfig;
import easy.earn.btc.utils.AppPreferenceManager;
import easy.earn.btc.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MainActivity extends AppCompatActivity{

    public static final int REQUEST_CODE = 1337;

    private ArcProgress apWithdrwal, apWait;
    private CountDownTimer counter;
    private LinearLayout btnSatoshi;
    private TextView tvBalanceMain, tvSatoshi;
    private LinearLayout btnNews;
    /**
     * Offer id left pending by setWaitPushCallbak. It is static so it outlives this activity being
     * finished and recreated, and it is reset to null once credited.
     */
    private static String waitPushCallback;

    FragmentTransaction fTrans;
    RewardFragment reward;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);

        // A user who has not signed in gets the sign-in fragment placed over the main screen; the
        // rest of the setup still runs beneath it.
        if (!App.getCurrentUser().signIn) {
            loadFragment(new SignInFragment());
        }

        AdsNetworkAdMob.showInterstitial(null, false);
        apWithdrwal = findViewById(R.id.apWithdrawal);
        apWait = findViewById(R.id.apWait);
        btnSatoshi = findViewById(R.id.btnSatoshi);
        tvSatoshi = findViewById(R.id.tvSatoshi);
        tvBalanceMain = findViewById(R.id.tvBalanceMain);
        btnNews = findViewById(R.id.btnNews);

        setListeners();
        setBalance();

        // Showing Ad banner
        AdsNetworkHandler.showBanner(findViewById(R.id.adView),null);
        //setuping progressbars
        setProgressBars(0,0);

        // This runs only while an offer id is pending and the launching intent's data URI uses the
        // btccrane scheme. The offer's next availability is stored under offer_<id> as now plus
        // delayForPush, and one full payout is credited. With no data URI the exception is caught
        // here and the id stays pending for a later launch.
        if (waitPushCallback!=null&&waitPushCallback.equals("")==false){
            try {
                String scheme = getIntent().getData().getScheme();
                if (scheme.equals("btccrane")){
                    AppPreferenceManager.putLong(String.format("offer_%s", waitPushCallback), System.currentTimeMillis() + PushRemoteConfig.getLong("delayForPush"));
                    float reward = User.getPayout();
                    App.getCurrentUser().setBalance(
                            App.getCurrentUser().getBalance() + reward);
                    waitPushCallback = null;
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
        }

        PrivacyPolicyHelper.show(this);
        RateUsHelper.show(this, false, R.color.colorPrimary);

    }

    private void setListeners() {

        // Credits the payout at once, which also starts the cooldown, and then opens the video
        // fragment.
        btnSatoshi.setOnClickListener((v)-> {
            setReward(User.getPayout());
            loadFragment(new VideoFragment());

        });

        // Each navigation button starts its target with CLEAR_TOP and finishes this activity. The
        // settings, history and offers buttons first request an ad through AdsNetworkHandler.show.
        btnNews.setOnClickListener((v) -> {
            Intent intent = new Intent(MainActivity.this, NewsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });

        findViewById(R.id.llWithdrawal).setOnClickListener((v)-> {
            loadFragment(new WithdrawalFragment());
        });

        findViewById(R.id.llRefPriglos).setOnClickListener((v)-> {
            loadFragment(new RefpriglosFragment());
        });



        // The referral entry is made visible and clickable only for users without the promo flag;
        // otherwise it keeps its layout visibility.
        if (!App.getCurrentUser().promo) {
            findViewById(R.id.llReferal).setOnClickListener((v) -> {
                loadFragment(new ReferalFragment());
            });
            findViewById(R.id.llReferal).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.btnWithdrawal).setOnClickListener((v) -> {
            loadFragment(new WithdrawalFragment());
        });

        findViewById(R.id.btnSettings).setOnClickListener((v) -> {
            AdsNetworkHandler.show(null);
            Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });

        findViewById(R.id.btnHistory).setOnClickListener((v) -> {
            AdsNetworkHandler.show(null);
            Intent intent = new Intent(MainActivity.this, HistoryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        findViewById(R.id.llOffers).setOnClickListener((v) -> {
            AdsNetworkHandler.show(null);
            Intent intent = new Intent(MainActivity.this, OffersActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
    }

    private void setupViews() {

    }

    /**
     * Adds the reward to the balance, disables the button, stores now plus 900000 ms as the user's
     * reward time and saves the user, so a later instance's onResume can resume the cooldown.
     */
    public void setReward(float reward) {

        App.getCurrentUser().setBalance(App.getCurrentUser().getBalance() + reward);
        setBalance();
        btnSatoshi.setEnabled(false);
        btnSatoshi.setBackground(getResources().getDrawable(R.drawable.btn_bg_sat_dis));
        App.getCurrentUser().setTimeReward(System.currentTimeMillis() + 900000L);
        App.updateCurrentUser();

        // 15-minute cooldown before the next reward
        counter = new CountDownTimer(900000L, 1000) {
            public void onTick(long millisUntilFinished) {

                // Formatting the remaining milliseconds as a date in GMT prints them as minutes
                // and seconds: 600000 ms becomes 10:00. Hours are dropped, which the 15-minute
                // span never reaches.
                Date date = new Date(millisUntilFinished);
                SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                formatter.setTimeZone(TimeZone.getTimeZone("GMT-0"));


                apWait.setBottomText(formatter.format(date));

                long total = 900000L;
                long value = 900000L - millisUntilFinished;
                // Elapsed share of the cooldown, truncated. With 600000 ms left,
                // (300000*100)/900000 = 33.
                long percent = (value * 100) / total;

                apWait.setProgress((int) percent);

            }

            public void onFinish() {

                btnSatoshi.setEnabled(true);
                tvSatoshi.setText(getResources().getString(R.string.earn_satoshi));
                btnSatoshi.setBackground(getResources().getDrawable(R.drawable.btn_bg_sat));

                apWait.setProgress(100);
                apWait.setBottomText(App.getContext().getResources().getString(R.string.ready));

                // Clearing the field lets onResume start a fresh timer if a new cooldown is found
                // later.
                counter = null;
            }
        }.start();
    }

    public void setBalance() {

        // The balance is shown in satoshi, converted with Constants.btcToSatoshi and truncated to
        // int.
        tvBalanceMain.setText(String.format(App.getContext().getResources().getString(R.string.balance_main),(int)(App.getCurrentUser().getBalance() * Constants.btcToSatoshi)));
        // The withdrawal dial shows the balance as a percentage of MIN_WITHDRAWAL, so a balance at
        // half that minimum gives 50.
        int bal_progress = (int) (App.getCurrentUser().getBalance() * 100.0F / AppPreferenceManager.MIN_WITHDRAWAL);
        apWithdrwal.setProgress(bal_progress);

    }

    /**
     * Applies the fixed look of both arc dials along with their starting progress values.
     */
    private void setProgressBars(int wit_Proc, int wait_Proc) {

        apWithdrwal.setProgress(wit_Proc);
        apWithdrwal.setBottomText(App.getContext().getResources().getString(R.string.bal));
        apWithdrwal.setBottomTextSize(14);
        apWithdrwal.setFinishedStrokeColor(Color.parseColor("#ffffff"));
        apWithdrwal.setStrokeWidth(15);
        apWithdrwal.setSuffixTextPadding(-6);
        apWithdrwal.setSuffixTextSize(35);
        apWithdrwal.setTextColor(Color.parseColor("#ffffff"));
        apWithdrwal.setTextSize(50);
        apWithdrwal.setUnfinishedStrokeColor(App.getContext().getResources().getColor(R.color.colorProgress));

        apWait.setProgress(wait_Proc);
        apWait.setBottomText(App.getContext().getResources().getString(R.string.ready));
        apWait.setBottomTextSize(30);
        apWait.setFinishedStrokeColor(Color.parseColor("#ffffff"));
        apWait.setStrokeWidth(40);
        apWait.setSuffixTextPadding(-12);
        apWait.setSuffixTextSize(55);
        apWait.setTextColor(Color.parseColor("#ffffff"));
        apWait.setTextSize(90);
        apWait.setUnfinishedStrokeColor(App.getContext().getResources().getColor(R.color.colorProgress));
    }

    @Override
    public void onResume() {

        super.onResume();
        // The offers entry appears once the remote-config value timeNoOffers has passed since the
        // user's dateStart.
        if (App.getCurrentUser().dateStart + PushRemoteConfig.getLong("timeNoOffers") <= System.currentTimeMillis()) {
            findViewById(R.id.llOffers).setVisibility(View.VISIBLE);
        }
        setBalance();
        // A positive delta means a cooldown set by setReward has not yet run out.
        if (App.getCurrentUser().getRewardTimeDelta() > 0) {
            Log.e("sdfsdfsdf", "onResume: " + App.getCurrentUser().getRewardTimeDelta());

            btnSatoshi.setEnabled(false);
            btnSatoshi.setBackground(App.getContext().getResources().getDrawable(R.drawable.btn_bg_sat_dis));

            // Skipped while this instance already holds a timer, such as one that setReward just
            // started.
            if (counter == null) {

                counter = new CountDownTimer(App.getCurrentUser().getRewardTimeDelta(), 1000) {
                    public void onTick(long millisUntilFinished) {

                        Date date = new Date(millisUntilFinished);
                        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                        formatter.setTimeZone(TimeZone.getTimeZone("GMT-0"));

                        apWait.setBottomText(formatter.format(date));

                        // Progress is measured against the full 900000 ms rather than the
                        // remaining delta, so the dial resumes where it was. With 300000 ms left
                        // it starts at (600000*100)/900000 = 66.
                        long total = 900000L;
                        long value = 900000L - millisUntilFinished;
                        long percent = (value * 100) / total;

                        apWait.setProgress((int) percent);
                    }

                    public void onFinish() {

                        btnSatoshi.setEnabled(true);
                        tvSatoshi.setText(getResources().getString(R.string.earn_satoshi));
                        btnSatoshi.setBackground(getResources().getDrawable(R.drawable.btn_bg_sat));

                        apWait.setProgress(100);
                        apWait.setBottomText(App.getContext().getResources().getString(R.string.ready));

                    }
                }.start();
            }
        } else {
            // No cooldown remains, so the button is re-enabled and the dial is shown as full.
            btnSatoshi.setEnabled(true);
            tvSatoshi.setText(App.getContext().getResources().getString(R.string.earn_satoshi));
            btnSatoshi.setBackground(App.getContext().getResources().getDrawable(R.drawable.btn_bg_sat));
            apWait.setProgress(100);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching this activity's views after it is
        // destroyed.
        if (counter != null) {
            counter.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment in frgLayout can consume Back by returning true from its own onBackPressed;
        // otherwise the default handling runs.
        Fragment fr = getSupportFragmentManager().findFragmentById(R.id.frgLayout);
        if (fr instanceof IOnBackPressed) {
            if (!((IOnBackPressed) fr).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the result of the video fragment's request. A completed video credits half the
        // payout and a cancelled one a tenth, so a payout of 10 gives 5 or 1.
        if (requestCode == VideoFragment.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                float reward = User.getPayout() * 0.5f;
                App.getCurrentUser().setBalance(
                        App.getCurrentUser().getBalance() + reward);
                setBalance();
            } else if (resultCode == RESULT_CANCELED) {
                float reward = User.getPayout() * 0.1f;
                App.getCurrentUser().setBalance(
                        App.getCurrentUser().getBalance() + reward);
                setBalance();
            }
        }
        if (requestCode == SignInFragment.RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * Both the success branch and the failure branch mark the user as signed in with onboarding
     * off, save the user and restart MainActivity, so onCreate does not load the sign-in fragment
     * again.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult rethrows a sign-in failure as ApiException, which sends control to the
            // catch branch.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);


            account.getEmail();
            account.getDisplayName();
            String id = account.getId();
            Log.d("HJBJHGEDBD", "token: " + id);
            App.getCurrentUser().signIn = true;
            App.getCurrentUser().onboard = false;

            App.updateCurrentUser();
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.d("SignIn", "signInResult:failed code=" + e.getStatusCode());

            App.getCurrentUser().signIn = true;
            App.getCurrentUser().onboard = false;

            App.updateCurrentUser();
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Called by OffersActivity for offers tagged push; a later instance's onCreate consumes the
     * id.
     */
    public static void setWaitPushCallbak(String id) {
        waitPushCallback = id;
    }

    public void loadFragment(Fragment fragment) {
        fTrans = getSupportFragmentManager().beginTransaction();
        try {
            // The fragment currently in frgLayout is removed in its own transaction before the new
            // one is added, so only the newest fragment stays. Any failure is caught and logged.
            Fragment current = getSupportFragmentManager()
                    .findFragmentById(R.id.frgLayout);
            if (current != null && current.isAdded()) {
                getSupportFragmentManager().beginTransaction()
                        .remove(current).commit();
            }
            fTrans.add(R.id.frgLayout, fragment);
            // commitAllowingStateLoss lets the add go through even after the activity's state has
            // been saved, though the change can then be lost when that state is restored.
            fTrans.commitAllowingStateLoss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
