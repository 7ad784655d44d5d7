/*
 * Shows the current user's referral code and copies it to the clipboard. The copy happens in
 * onCreate, before any view exists. Each creation of the fragment, including recreation by the
 * system, therefore puts the code on the clipboard again and shows a toast. The view puts the code
 * into tvRefCode, and Cancel removes whatever fragment occupies frgLayout.
 */
package easy.earn.btc.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import easy.earn.btc.App;
import easy.earn.btc.R;
import easy.earn.btc.pager.IOnBackPressed;
import easy.earn.btc.utils.AnimationHelper;

public class RefpriglosFragment extends Fragment implements IOnBackPressed {
    public static final int REQUEST_CODE = 1488;
    private TextView btnCancel;
    private TextView tvRefCode;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the public reffer field, while the text view below uses getReffer(); getActivity()
        // is usable here because onCreate runs after the fragment is attached.
        setClipboard(getActivity(),App.getCurrentUser().reffer);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.refpriglos, container, false);
        btnCancel = view.findViewById(R.id.btnCancel);
        tvRefCode = view.findViewById(R.id.tvRefCode);
        View llVideo = view.findViewById(R.id.llVideo);
        AnimationHelper.setAnimation(llVideo, R.anim.bounce, 500L);
        setListeners();
        return view;
    }


    private void setListeners() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvRefCode.setText(App.getCurrentUser().getReffer());

    }


    @Override
    public boolean onBackPressed() {
        Fragment frg = getFragmentManager().findFragmentById(R.id.frgLayout);
        if (frg != null) {
            getFragmentManager().beginTransaction().remove(frg).commit();
        }
        return true;
    }

    private void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Wraps the text in a plain-text clip labelled Copied Text; the toast is shown before
        // setPrimaryClip is called.
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        Toast.makeText(context,"Code copied!",Toast.LENGTH_LONG).show();
        clipboard.setPrimaryClip(clip);
    }
}
