// Stand-in for Google sign-in (sign-in services are not rebuilt here): the sign-in button, a plain
// button with the text its layout gives.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SignInButton extends Button {
    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
