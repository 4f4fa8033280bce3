/*
 * A text view that sets a 16-unit text size and an id equal to its own hash code when built, and
 * keeps one lazily created RelativeLayout.LayoutParams that its layout helpers add rules to and
 * return. Every method except the constructors and getDefaultColor first calls PatchProxy.proxy
 * with its own distinct number; when the result reports isSupported, that result is returned (or
 * the body skipped) instead of running the local code. The helpers reach the shared params through
 * ensureLayoutParams, and rules from successive helper calls pile up on that one object until
 * setMiLayoutParam replaces it.
 */
package b.g.b.c.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class MiTextView extends TextView implements LayoutParamsProvider {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; the isSupported answer
     * decides whether each local body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all layout helpers and getMiLayoutParam; null until the first of them runs, and
     * null again after setMiLayoutParam(null).
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Applied only by initView, so only the three constructors that call initView use it; no shown
     * code reassigns it.
     */
    private int defaultColor = -8421505;

    /**
     * Each of the three standard constructors lets the superclass process context, attributes and
     * style first, then initView sets size, color and id.
     */
    public MiTextView(Context context) {
        super(context);
        this.initView(context);
    }

    public MiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public MiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    // Clickable variant: black text, does not apply the default color
    public MiTextView(Context context, View.OnClickListener listener) {
        super(context);
        this.setClickable(true);
        this.setEnabled(true);
        // The id equals the hash code here as in initView, so this view can be the anchor passed
        // to another view's anchored helpers.
        this.setId(this.hashCode());
        this.setTextSize(16.0F);
        this.setTextColor(-16777216);
        this.setText("");
        this.setOnClickListener(listener);
    }

    /**
     * Runs after the superclass constructor, so its size, color and id replace values taken from
     * attrs; if the proxy reports the call supported, none of the three is set.
     */
    private void initView(Context context) {
        if(!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1186, new Class[]{Context.class}, Void.TYPE).isSupported) {
            this.setTextSize(16.0F);
            this.setTextColor(this.defaultColor);
            // The anchored helpers look an anchor up by view.hashCode(), so this id and that
            // lookup must change together or those rules point at nothing.
            this.setId(this.hashCode());
        }
    }

    private void createLayoutParams() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1187, new Class[0], Void.TYPE).isSupported) {
            // Both dimensions are -2; only ensureLayoutParams calls this, and only when the field
            // is null.
            this.layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        }
    }

    private void ensureLayoutParams() {
        // The proxy is consulted first on every call; the null check follows only when the proxy
        // does not handle it, so an existing object is never replaced here.
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1189, new Class[0], Void.TYPE).isSupported && this.layoutParams == null) {
            this.createLayoutParams();
        }

    }

    /**
     * Returns the shared object itself, so rules later added by the helpers also show up in a
     * reference a caller already holds.
     */
    public RelativeLayout.LayoutParams getMiLayoutParam() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1190, new Class[0], RelativeLayout.LayoutParams.class);
        if(patchProxyResult.isSupported) {
            return (RelativeLayout.LayoutParams)patchProxyResult.result;
        } else {
            this.ensureLayoutParams();
            return this.layoutParams;
        }
    }

    public void setMiDrawableResource(Drawable drawable) {
        if(!PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 1191, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            this.setBackgroundDrawable(drawable);
        }
    }

    public void setMiText(String text) {
        if(!PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1192, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.setText(text);
        }
    }

    /**
     * Adds rule 6 anchored on view.hashCode(), which finds the anchor only when that view's id
     * equals its hash code, as MiTextView constructors set. Calling this with a, then
     * createCenterParamsFor with b, leaves both anchored rules on the one returned object.
     */
    @Override
    public RelativeLayout.LayoutParams createParamsFor(View view) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1193, new Class[]{View.class}, RelativeLayout.LayoutParams.class);
        if(patchProxyResult.isSupported) {
            return (RelativeLayout.LayoutParams)patchProxyResult.result;
        } else {
            this.ensureLayoutParams();
            this.layoutParams.addRule(6, view.hashCode());
            return this.layoutParams;
        }
    }

    /**
     * Same pattern with rule 3; a null view throws at view.hashCode() after the params were
     * already ensured.
     */
    @Override
    public RelativeLayout.LayoutParams createCenterParamsFor(View view) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1194, new Class[]{View.class}, RelativeLayout.LayoutParams.class);
        if(patchProxyResult.isSupported) {
            return (RelativeLayout.LayoutParams)patchProxyResult.result;
        } else {
            this.ensureLayoutParams();
            this.layoutParams.addRule(3, view.hashCode());
            return this.layoutParams;
        }
    }

    /**
     * Rule 1 against the anchor's hash code, returned on the same object getMiLayoutParam gives
     * back.
     */
    @Override
    public RelativeLayout.LayoutParams createBottomParamsFor(View view) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1195, new Class[]{View.class}, RelativeLayout.LayoutParams.class);
        if(patchProxyResult.isSupported) {
            return (RelativeLayout.LayoutParams)patchProxyResult.result;
        } else {
            this.ensureLayoutParams();
            this.layoutParams.addRule(1, view.hashCode());
            return this.layoutParams;
        }
    }

    /**
     * The parameterless helpers use the one-argument addRule, which sets a rule with no anchor;
     * this one adds rule 11.
     */
    @Override
    public RelativeLayout.LayoutParams createParams() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1196, new Class[0], RelativeLayout.LayoutParams.class);
        if(patchProxyResult.isSupported) {
            return (RelativeLayout.LayoutParams)patchProxyResult.result;
        } else {
            this.ensureLayoutParams();
            this.layoutParams.addRule(11);
            return this.layoutParams;
        }
    }

    /**
     * Adds rule 9; after an earlier createParams call, 11 and 9 are both set on the shared object.
     */
    @Override
    public RelativeLayout.LayoutParams createCenterParams() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1197, new Class[0], RelativeLayout.LayoutParams.class);
        if(patchProxyResult.isSupported) {
            return (RelativeLayout.LayoutParams)patchProxyResult.result;
        } else {
            this.ensureLayoutParams();
            this.layoutParams.addRule(9);
            return this.layoutParams;
        }
    }

    @Override
    public RelativeLayout.LayoutParams createBottomParams() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1198, new Class[0], RelativeLayout.LayoutParams.class);
        if(patchProxyResult.isSupported) {
            return (RelativeLayout.LayoutParams)patchProxyResult.result;
        } else {
            this.ensureLayoutParams();
            this.layoutParams.addRule(12);
            return this.layoutParams;
        }
    }

    @Override
    public RelativeLayout.LayoutParams createFullParams() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1199, new Class[0], RelativeLayout.LayoutParams.class);
        if(patchProxyResult.isSupported) {
            return (RelativeLayout.LayoutParams)patchProxyResult.result;
        } else {
            this.ensureLayoutParams();
            this.layoutParams.addRule(15);
            return this.layoutParams;
        }
    }

    /**
     * Replaces the shared object outright, so later helper calls add rules to the supplied params.
     * Passing null lets the next helper or getMiLayoutParam build a fresh, rule-free one through
     * ensureLayoutParams.
     */
    @Override
    public void setMiLayoutParam(RelativeLayout.LayoutParams layoutParam) {
        if(!PatchProxy.proxy(new Object[]{layoutParam}, this, changeQuickRedirect, false, 1188, new Class[]{RelativeLayout.LayoutParams.class}, Void.TYPE).isSupported) {
            this.ensureLayoutParams();
            this.layoutParams = layoutParam;
        }
    }

    /**
     * Reports the initView color even for a view built with the listener constructor, whose text
     * color differs.
     */
    public int getDefaultColor() {
        return this.defaultColor;
    }
}
