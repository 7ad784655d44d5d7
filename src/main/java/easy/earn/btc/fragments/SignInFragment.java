/*
 * Offers Google sign-in and hides the button when the app's user is already flagged as signed in
 * and Google still holds a last signed-in account. Each onResume rebuilds the client with the
 * email scope and rechecks that state. Because onCreateView runs before onResume, the button field
 * is set by the time init uses it, and the client exists before the button can be clicked. The
 * click starts the sign-in intent from the host activity, so the RC_SIGN_IN result reaches the
 * activity's onActivityResult, not this fragment's.
 */
package easy.earn.btc.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;

import easy.earn.btc.App;
import easy.earn.btc.R;

public class SignInFragment extends Fragment {
    private SignInButton sign_in_button;
    private GoogleSignInClient mGoogleSignInClient;
    public static final int RC_SIGN_IN = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    private void init() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()

                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
        // Only checked when the stored flag is already true; a user not yet flagged keeps the
        // button visible even if Google has a cached account.
        if (App.getCurrentUser().signIn) {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getActivity());
            if (account != null) {
                Log.d("HHEDHEFJ", "already signed");
                account.getEmail();
                account.getDisplayName();
                String authCode = account.getId();
                Log.d("HHEDHEFJ", "token = " + authCode);
                // Re-sets the flag, which is already true on this path, and saves the user; the
                // button is hidden only here.
                App.getCurrentUser().signIn = true;
                App.updateCurrentUser();
                sign_in_button.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signin_fragment, container, false);
        sign_in_button = view.findViewById(R.id.sign_in_button);
        sign_in_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                getActivity().startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        init();
    }
}
