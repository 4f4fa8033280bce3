package app.game.sdk.core.ui.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** A plain dialog with no title that shows the view it is given. */
public class NoticeDialog extends Dialog {
    public NoticeDialog(Context context) {
        super(context);
        // The feature must be requested before any content is set, so it comes right after super.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
