/*
 * Base for list adapters that keep their rows in a replaceable List and leave row views to
 * subclasses through getView. setItems and setItemArray swap the list and call
 * notifyDataSetChanged so the attached view redraws, while getCount and getItem tolerate a null
 * list. Most methods first let PatchProxy supply a result through the shared changeQuickRedirect
 * field.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public List<T> items;
    /**
     * Set only by the (Context, List) constructor; the other two leave it null.
     */
    public LayoutInflater inflater;

    /**
     * Starts with an empty list; inflater stays null.
     */
    public BaseListAdapter(Context context) {
        this.items = new ArrayList();
        this.context = context;
    }

    public BaseListAdapter(Context context, List<T> list) {
        this.items = new ArrayList();
        this.context = context;
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Leaves context and inflater null.
     */
    public BaseListAdapter(List<T> list) {
        this.items = new ArrayList();
        this.items = list;
    }

    /**
     * Unchecked cast: the caller's target type decides V, and a mismatch throws ClassCastException
     * where the result is assigned.
     */
    public <V> V findView(View view, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 347, new Class[]{View.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return (V) result.result;
        }
        return (V) view.findViewById(i);
    }

    public List<T> getItems() {
        return this.items;
    }

    public void setItems(List<T> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 343, new Class[]{List.class}, Void.TYPE).isSupported) {
            this.items = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Copies the array into a new list, so later changes to the array do not reach the adapter; a
     * null array throws.
     */
    public void setItemArray(T[] tArr) {
        if (!PatchProxy.proxy(new Object[]{tArr}, this, changeQuickRedirect, false, 344, new Class[]{Object[].class}, Void.TYPE).isSupported) {
            List arrayList = new ArrayList(tArr.length);
            for (Object add : tArr) {
                arrayList.add(add);
            }
            setItems(arrayList);
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 345, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public T getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 346, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // A null list yields null for any index; otherwise an out-of-range index throws from
        // List.get.
        return this.items == null ? null : this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when the list is reordered or
        // replaced.
        return (long) i;
    }

    @Override
    public abstract View getView(int i, View view, ViewGroup viewGroup);
}
