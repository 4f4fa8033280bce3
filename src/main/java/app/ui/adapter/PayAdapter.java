/*
 * Shows payment options as rows of logo and name, one PayInfo per row. getView reuses a recycled
 * row when it carries a ViewHolder tag, and otherwise inflates the layout looked up by name and
 * caches its two child views in a new holder.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.cache.model.PayInfo;
import app.util2.ResourceUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class PayAdapter extends BaseListAdapter<PayInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class ViewHolder {
        public ImageView logo;
        public TextView name;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 348, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A recycled view without a tag is inflated afresh, so every returned row has a
        // ViewHolder.
        if (view == null || view.getTag() == null) {
            view = View.inflate(this.context, ResourceUtils.getLayoutId(this.context, "mio_item_pay"), null);
            viewHolder = new ViewHolder();
            viewHolder.logo = (ImageView) view.findViewById(ResourceUtils.getIdResId(this.context, "iv_logo"));
            viewHolder.name = (TextView) view.findViewById(ResourceUtils.getIdResId(this.context, "tv_name"));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // getStatus is used directly as a drawable resource id and getMessage as the label text.
        viewHolder.logo.setImageResource(this.items.get(i).getStatus());
        viewHolder.name.setText(this.items.get(i).getMessage());
        return view;
    }

    /**
     * Starts with an empty list and a null inflater; getView inflates through context, so the
     * inflater is not needed.
     */
    public PayAdapter(Context context) {
        super(context);
    }
}
