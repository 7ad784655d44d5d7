/*
 * Offers a rewarded video through a bouncing panel with View and Cancel buttons. Both buttons
 * close the panel by removing whatever fragment is in frgLayout. View then asks AdsNetworkAdMob to
 * show a rewarded ad, passing REQUEST_CODE.
 */
package easy.earn.btc.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import easy.earn.btc.R;
import easy.earn.btc.networks.AdsNetworkAdMob;
import easy.earn.btc.pager.IOnBackPressed;
import easy.earn.btc.utils.AnimationHelper;

public class VideoFragment extends Fragment implements IOnBackPressed {
    public static final int REQUEST_CODE = 1488;
    private TextView btnCancel, btnView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_bonus, container, false);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnView = view.findViewById(R.id.btnView);
        View llVideo = view.findViewById(R.id.llVideo);
        AnimationHelper.setAnimation(llVideo, R.anim.bounce, 500L);
        setListeners();
        return view;
    }


    private void setListeners() {
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // commit() only schedules the removal, so getActivity() on the next line still
               // returns the host activity.
               onBackPressed();
               AdsNetworkAdMob.showRewarded(getActivity(), REQUEST_CODE);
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
        // Removes the container's current fragment, not necessarily this one; returns true even
        // when the container is empty.
        Fragment frg = getFragmentManager().findFragmentById(R.id.frgLayout);
        if (frg != null) {
            getFragmentManager().beginTransaction().remove(frg).commit();
        }
        return true;
    }
}
