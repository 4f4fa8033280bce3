/*
 * Detaches a view from its parent ViewGroup; a null view, or one without a ViewGroup parent, is
 * left alone.
 */
package gamesdk.client.core.base.account.message.view;

import android.view.View;
import android.view.ViewGroup;

/** View helpers of the account-message banner. */
public class BannerViews {
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
