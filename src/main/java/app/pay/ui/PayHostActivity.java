package app.pay.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * The pay host: a translucent page that holds the order payment's WapPayFragment. The fragment reads
 * the "_bundle" extra itself and finishes this page with its result.
 */
public class PayHostActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This page sets no content view of its own; the fragment fills android.R.id.content.
        super.onCreate(savedInstanceState);
        // A recreated page gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new WapPayFragment(), WapPayFragment.fragmentTag).commit();
        }
    }
}
