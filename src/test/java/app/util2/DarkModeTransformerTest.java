/*
 * Runs under the night qualifier and checks that DarkModeTransformer takes the style mapped to a
 * view's id in place of converting that view itself.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Color;
import android.util.ArrayMap;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Night mode: a style handed in for a view's id replaces that view's own conversion. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "night")
public class DarkModeTransformerTest {

    @Test
    public void styleGivenForAViewIdReplacesItsConversion() {
        Context ctx = RuntimeEnvironment.getApplication();
        LinearLayout root = new LinearLayout(ctx);
        TextView styled = new TextView(ctx);
        // Id 7 matches the key in the styles map below; the second view has no id and gets no
        // entry.
        styled.setId(7);
        styled.setTextColor(Color.BLACK);
        TextView plain = new TextView(ctx);
        plain.setTextColor(Color.BLACK);
        root.addView(styled);
        root.addView(plain);
        ArrayMap<Integer, DarkModeTransformer.ViewDarkStyle> styles = new ArrayMap<>();
        styles.put(7, new DarkModeTransformer.ViewDarkStyle().putAttr(DarkModeTransformer.ViewDarkStyle.KEY_TEXT_COLOR, Color.YELLOW));
        DarkModeTransformer.getInstance().applyWithTagStyles(ctx, root, styles);
        assertEquals(Color.YELLOW, styled.getCurrentTextColor());
        // The unstyled view's black is still converted; only its exact new colour is left
        // unchecked.
        assertNotEquals(Color.BLACK, plain.getCurrentTextColor());
    }
}
