/*
 * Shows a withdrawal info panel whose text states the minimum withdrawal, the balance multiplied
 * by Constants.btcToSatoshi, and progress toward the minimum. setBottomText builds that text once,
 * from onCreateView. It joins seven resource strings with single spaces and colours them
 * alternately gray and red. Balance changes while the panel is open therefore do not show until
 * the view is recreated. Cancel removes whatever fragment holds frgLayout.
 */
package easy.earn.btc.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import easy.earn.btc.App;
import easy.earn.btc.R;
import easy.earn.btc.pager.IOnBackPressed;
import easy.earn.btc.utils.AnimationHelper;
import easy.earn.btc.utils.AppPreferenceManager;
import easy.earn.btc.utils.Constants;

public class WithdrawalFragment extends Fragment implements IOnBackPressed {
    private TextView btnCancel;
    private TextView withdrawalMdl;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.withdrawal, container, false);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });
        withdrawalMdl = view.findViewById(R.id.withdrawalMdl);
        View llVideo = view.findViewById(R.id.llVideo);
        AnimationHelper.setAnimation(llVideo, R.anim.bounce, 500L);
        setBottomText();


        return view;
    }


    /**
     * Public and reads resources, so calling it again needs the view built and the fragment
     * attached; it replaces the whole text of withdrawalMdl.
     */
    public void setBottomText() {

        SpannableStringBuilder textBottom = new SpannableStringBuilder();

        textBottom.append(AnimationHelper.colorText(R.color.grayColor, getResources().getString(R.string.withdrawal_text_bottom_1)));
        textBottom.append(" ");
        // Each red segment formats one value into its resource string: MIN_WITHDRAWAL here, then
        // the converted balance, then the percentage.
        textBottom.append(AnimationHelper.colorText(R.color.redColor, String.format(getResources().getString(R.string.withdrawal_text_bottom_2), AppPreferenceManager.MIN_WITHDRAWAL)));
        textBottom.append(" ");
        textBottom.append(AnimationHelper.colorText(R.color.grayColor, getResources().getString(R.string.withdrawal_text_bottom_3)));
        textBottom.append(" ");
        // The cast to int drops the fraction of the converted balance and saturates at the int
        // limits instead of wrapping.
        textBottom.append(AnimationHelper.colorText(R.color.redColor, String.format(getResources().getString(R.string.withdrawal_text_bottom_4), (int) (Constants.btcToSatoshi * App.getCurrentUser().getBalance()))));
        textBottom.append(" ");
        textBottom.append(AnimationHelper.colorText(R.color.grayColor, getResources().getString(R.string.withdrawal_text_bottom_5)));
        // Truncated percentage of balance over MIN_WITHDRAWAL: for example a balance of 3 with a
        // minimum of 4 gives 300 / 4 = 75; values above 100 are not capped.
        int percent = (int)  (App.getCurrentUser().getBalance() * 100 / AppPreferenceManager.MIN_WITHDRAWAL);
        textBottom.append(" ");
        textBottom.append(AnimationHelper.colorText(R.color.redColor, String.format(getResources().getString(R.string.withdrawal_text_bottom_6), percent)));
        textBottom.append(" ");
        textBottom.append(AnimationHelper.colorText(R.color.grayColor, getResources().getString(R.string.withdrawal_text_bottom_7)));

        withdrawalMdl.setText(textBottom);

    }

    @Override
    public boolean onBackPressed() {
        Fragment frg = getFragmentManager().findFragmentById(R.id.frgLayout);
        if (frg != null) {
            getFragmentManager().beginTransaction().remove(frg).commit();
        }
        return true;
    }
}
