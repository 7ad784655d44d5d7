/*
 * Full-screen congratulation shown after a reward. newInstance stores the reward in the arguments,
 * onCreate reads it back, and onCreateView shows it converted to satoshi with a bounce animation
 * on the text and the button. The OK button and the IOnBackPressed callback share one path, which
 * removes whatever fragment sits in R.id.frgLayout. The root layout swallows taps so the screen
 * underneath cannot be clicked.
 */
package easy.earn.btc.pager;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import easy.earn.btc.R;
import easy.earn.btc.activity.MainActivity;
import easy.earn.btc.utils.AnimationHelper;
import easy.earn.btc.utils.Constants;

public class RewardFragment extends Fragment implements IOnBackPressed {
    TextView tvCongrat;
    Button btnOk;
    RelativeLayout mainLayoutReward;
    private MainActivity main;
    private float reward;
    /**
     * Argument key under which newInstance stores the reward and onCreate reads it.
     */
    static final String REWARD = "REWARD";

    /**
     * The only way to set the reward argument. A fragment built with the plain constructor has no
     * arguments, and onCreate's getArguments().getFloat would throw.
     */
    public static RewardFragment newInstance(float reward) {
        RewardFragment myFragment = new RewardFragment();

        Bundle args = new Bundle();
        args.putFloat(REWARD, reward);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reward = getArguments().getFloat(REWARD);
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.reward_fragment, null);
        tvCongrat = v.findViewById(R.id.tvCongrat);
        btnOk = v.findViewById(R.id.btnOk);
        mainLayoutReward = v.findViewById(R.id.mainLayoutReward);
        // The reward is multiplied by Constants.btcToSatoshi and put into the
        // R.string.congratulations format.
        tvCongrat.setText(String.format(getResources().getString(R.string.congratulations), reward * Constants.btcToSatoshi));
        setListeners();
        setAnimations();
        return v;
    }

    private void setListeners() {
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Swallows clicks so they don't reach the views underneath
        mainLayoutReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void setAnimations() {
        // The text and the button get different timing values, 500L and 700L, so they do not
        // animate in unison.
        AnimationHelper.setAnimation(tvCongrat, R.anim.bounce, 500L);
        AnimationHelper.setAnimation(btnOk, R.anim.bounce, 700L);
    }


    @Override
    public boolean onBackPressed() {
        // Removes the fragment currently in R.id.frgLayout, which need not be this one. It returns
        // true whether or not anything was removed.
        Fragment frg = getFragmentManager().findFragmentById(R.id.frgLayout);
        if (frg != null)
            getFragmentManager().beginTransaction().remove(frg).commit();
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a MainActivity, otherwise attaching throws
        // ClassCastException.
        main = ((MainActivity) context);
    }
}
