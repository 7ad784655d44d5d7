/*
 * A RecyclerView that adds no behaviour of its own. Its three constructors pass straight to the
 * parent, so it can be built in code or inflated from a layout with attributes and a default
 * style.
 */
package easy.earn.btc.offers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** The list of offers. */
public class OffersRecyclerView extends RecyclerView {

    public OffersRecyclerView(Context context) {
        super(context);
    }

    public OffersRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OffersRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
