/*
 * Declares factories for RelativeLayout.LayoutParams in default, centered, bottom-aligned and full
 * variants, most with an overload taking the view to place, plus a setter for a params object.
 */
package b.g.b.c.ui;

import android.view.View;
import android.widget.RelativeLayout;

public interface LayoutParamsProvider {
    RelativeLayout.LayoutParams createParams();

    RelativeLayout.LayoutParams createParamsFor(View view);

    RelativeLayout.LayoutParams createCenterParams();

    RelativeLayout.LayoutParams createCenterParamsFor(View view);

    RelativeLayout.LayoutParams createBottomParams();

    RelativeLayout.LayoutParams createBottomParamsFor(View view);

    RelativeLayout.LayoutParams createFullParams();

    void setMiLayoutParam(RelativeLayout.LayoutParams params);
}
