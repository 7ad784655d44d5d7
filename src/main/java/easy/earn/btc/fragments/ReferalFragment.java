/*
 * Shows a referral-code entry panel with a bouncing animation and two buttons. A code of exactly
 * 20 characters credits a one-time bonus to the current user and marks the promo as used. It then
 * saves the user, hides the activity's referral entry view and refreshes the shown balance. Any
 * other length, and Cancel, just close the panel by removing whatever fragment sits in the
 * frgLayout container.
 */
package easy.earn.btc.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import easy.earn.btc.App;
import easy.earn.btc.R;
import easy.earn.btc.activity.MainActivity;
import easy.earn.btc.pager.IOnBackPressed;
import easy.earn.btc.utils.AnimationHelper;
import easy.earn.btc.utils.Constants;

public class ReferalFragment extends Fragment implements IOnBackPressed {
    public static final int REQUEST_CODE = 1488;
    private TextView btnCancel, btnView;
    private EditText etReferal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.referal, container, false);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnView = view.findViewById(R.id.btnView);
        etReferal = view.findViewById(R.id.etReferal);
        View llVideo = view.findViewById(R.id.llVideo);
        AnimationHelper.setAnimation(llVideo, R.anim.bounce, 500L);
        setListeners();
        return view;
    }


    private void setListeners() {
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked: 20 characters pass, while 19 or 21 skip the reward
                // and fall through to closing.
                if (etReferal.getText().length()==20){
                    // Adds Constants.satoshiToBtc times 2000, cast to float, to the balance; the
                    // promo flag is set before updateCurrentUser so both changes go out in that
                    // one call.
                    App.getCurrentUser().setBalance(App.getCurrentUser().getBalance()+ (float) (Constants.satoshiToBtc * 2000));
                    App.getCurrentUser().promo = true;
                    App.updateCurrentUser();
                    getActivity().findViewById(R.id.llReferal).setVisibility(View.GONE);
                    ((MainActivity)getActivity()).setBalance();
                }
                // Runs on both paths, so the panel closes whether or not the code was accepted.
                onBackPressed();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public boolean onBackPressed() {
        // Looks up the fragment currently in frgLayout rather than this instance; when the
        // container is empty nothing is removed, and true is returned either way so the back press
        // counts as handled.
        Fragment frg = getFragmentManager().findFragmentById(R.id.frgLayout);
        if (frg != null) {
            getFragmentManager().beginTransaction().remove(frg).commit();
        }
        return true;
    }
}
