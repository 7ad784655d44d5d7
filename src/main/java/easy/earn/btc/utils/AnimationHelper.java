/*
 * Small view helpers: one runs an animation resource on a view after a delay, the other colours a
 * whole string with a colour resource resolved through the application context.
 */
package easy.earn.btc.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import easy.earn.btc.App;

public class AnimationHelper {

    public static void setAnimation(View view, int animRes, long delay) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animRes);
        animation.setStartOffset(delay);
        view.startAnimation(animation);
    }

    /** The text in the colour of the given colour resource. */
    public static CharSequence colorText(int colorRes, String text) {
        SpannableString colored = new SpannableString(text);
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either end of the span uncoloured.
        colored.setSpan(new ForegroundColorSpan(App.getContext().getResources().getColor(colorRes)),
                0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return colored;
    }
}
