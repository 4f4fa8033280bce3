/*
 * A list adapter that shows MenuItem entries as MiFloatMenuIconItem rows built from one layout.
 * insertItems appends or prepends items to the shared list while holding lock, marks the adapter
 * loaded and notifies observers. Until an insert has loaded it, getCount, getItemId and
 * getMenuItem report nothing. getView gets a ViewHolder that either inflates a new row or reuses a
 * recycled one from its tag, then binds the item through bindItemView. isSameItem, isDedupEnabled
 * and onItemsChanged are hooks that do nothing here and can be overridden. Most methods first ask
 * PatchProxy and return its result when isSupported is set.
 */
package brarozo.menu.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.cache.model.LoginParams;
import app.util2.ResourceUtils;

import app.ui.entry.model.MenuItem;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MiFloatMenuIconItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MenuAdapter extends BaseAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * insertItems holds this monitor for the whole time it changes items.
	 */
	public Object lock = new Object();
	private Context context;
	public LoginParams appEntry;

	/**
	 * Set true by any non-null insert and false by a null one; while false, counts and lookups
	 * behave as if the list were empty.
	 */
	public boolean loaded;


	/**
	 * Records whether the list was null or empty just before the latest insert.
	 */
	public boolean wasEmpty;


	public String title;

	public String summary;

	public List<MenuItem> items;
	private int layoutId;

	public MenuAdapter(Context context, LoginParams appEntry) {
		this.context = context;
		this.loaded = false;
		this.appEntry = appEntry;
		// The layout id is looked up by name once and reused for every inflated row.
		layoutId = ResourceUtils.getLayoutId(context, "mio_brarozo_meun_icon_item");
	}

	public static boolean isListEmpty(List<?> list) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, (Object) null, changeQuickRedirect, true, 1678, new Class[]{List.class}, Boolean.TYPE);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		// True for null or an empty list.
		return list == null || list.size() <= 0;
	}

	public View bindItemView(View view, int position, MenuItem menuItem) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, Integer.valueOf(position), menuItem}, this, changeQuickRedirect, false, 1683, new Class[]{View.class, Integer.TYPE, MenuItem.class}, View.class);
		if (proxy.isSupported) {
			return (View) proxy.result;
		}
		// Only MiFloatMenuIconItem rows are bound, and the view returned by b is the one shown;
		// any other view is returned unchanged.
		return view instanceof MiFloatMenuIconItem ? ((MiFloatMenuIconItem) view).b(menuItem) : view;
	}

	/**
	 * Returns null for a negative position, before loading, with no list, or past the end; with 3
	 * items, position 3 gives null.
	 */
	public MenuItem getMenuItem(int position) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1681, new Class[]{Integer.TYPE}, MenuItem.class);
		if (proxy.isSupported) {
			return (MenuItem) proxy.result;
		}
		if (position < 0) {
			return null;
		}
		if (!loaded) {
			return null;
		}
		List<MenuItem> list = items;
		if (list == null || position >= list.size()) {
			return null;
		}
		return (MenuItem) items.get(position);
	}

	public List<MenuItem> getItems() {
		return items;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void addItems(Object[] newItems) {
		if (PatchProxy.proxy(new Object[]{newItems}, this, changeQuickRedirect, false, 1677, new Class[]{Object[].class}, Void.TYPE).isSupported) {
			return;
		}
        insertItems(newItems, false);
	}

	public boolean isSameItem(MenuItem first, MenuItem second) {
		return false;
	}

	@Override
	public int getCount() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1680, new Class[0], Integer.TYPE);
		if (proxy.isSupported) {
			return ((Integer) proxy.result).intValue();
		}
		// Reports 0 until the first non-null insert, even if items already holds entries.
		return (!loaded || items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1684, new Class[]{Integer.TYPE}, Object.class);
		if (proxy.isSupported) {
			return proxy.result;
		}
		return getMenuItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so ids are not stable across inserts.
		return (!loaded || items == null) ? 0 : (long) position;
	}


	/* Returns the items that were prepended; appended items are not included. */
	public Object[] insertItems(Object[] newItems, boolean prepend) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{newItems, new Byte(prepend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1676, new Class[]{Object[].class, Boolean.TYPE}, Object[].class);
		if (proxy.isSupported) {
			return (Object[]) proxy.result;
		}
		// A null array unloads the adapter and leaves items untouched; an empty array still loads
		// it and notifies observers.
		if (newItems == null) {
			loaded = false;
			return null;
		}
		synchronized (lock) {
			loaded = true;
			if (items == null) {
				wasEmpty = true;
				items = new ArrayList(40);
			} else if (items.size() == 0) {
				wasEmpty = true;
			} else {
				wasEmpty = false;
				items.size();
			}
			ArrayList prepended = new ArrayList(40);
			for (Object newItem : newItems) {
				boolean shouldAdd = true;
				// Items added earlier in this same call are already in items, so with dedup on
				// they are also compared against later ones.
				if (isDedupEnabled()) {
					Iterator it = items.iterator();
					while (true) {
						if (!it.hasNext()) {
							break;
						} else if (isSameItem(((MenuItem) it.next()), ((MenuItem) newItem))) {
							shouldAdd = false;
							break;
						}
					}
				}
				if (shouldAdd) {
					if (prepend) {
						// Each prepended item goes to index 0, so inserting [A, B] before [X]
						// gives [B, A, X], while the returned array keeps input order [A, B].
						items.add(0, ((MenuItem) newItem));
						prepended.add(((MenuItem) newItem));
					} else {
						items.add(((MenuItem) newItem));
					}
				}
			}
			// The hook runs before observers are notified and still inside the lock.
			onItemsChanged();
			notifyDataSetChanged();
			return prepended.toArray();
		}
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public boolean isDedupEnabled() {
		return false;
	}

	public void onItemsChanged() {
	}

	public void clearItems() {
		// Empties the list in place without changing loaded or notifying observers.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1679, new Class[0], Void.TYPE).isSupported || isListEmpty(items)) {
			return;
		}
		items.clear();
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, 1682, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (proxy.isSupported) {
			return (View) proxy.result;
		}
		// The item taken straight from items goes to the holder, while binding uses getMenuItem,
		// which returns null when the adapter is not loaded.
		MenuItem menuItem = items.get(position);
		return bindItemView(ViewHolder.viewOf(ViewHolder.obtain(context, view, viewGroup, layoutId, position, appEntry, menuItem)), position, getMenuItem(position));
	}

	/**
	 * One holder per inflated row, stored as that row's tag so recycled rows can find it again.
	 */
	public static class ViewHolder {
		public static ChangeQuickRedirect changeQuickRedirect;
		private Context context;
		private MenuItem item;
		private View itemView;
		private int position;

		private SparseArray<View> views;

		public static View viewOf(ViewHolder viewHolder) {
			return viewHolder.itemView;
		}

		public static ViewHolder obtain(Context context, View view, ViewGroup viewGroup, int layoutId, int position, LoginParams appEntry, MenuItem item) {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, view, viewGroup, new Integer(layoutId), new Integer(position), appEntry, item}, (Object) null, changeQuickRedirect, true, 1685, new Class[]{Context.class, View.class, ViewGroup.class, Integer.TYPE, Integer.TYPE, LoginParams.class, MenuItem.class}, ViewHolder.class);
			if (proxy.isSupported) {
				return (ViewHolder) proxy.result;
			}
			ViewHolder viewHolder;
			// A recycled view is expected to carry the ViewHolder tag set by the constructor,
			// because its tag is cast straight to ViewHolder.
			if (view == null) {
				viewHolder = new ViewHolder(context, viewGroup, layoutId, appEntry, item);
			} else {
				viewHolder = (ViewHolder) view.getTag();
				viewHolder.setItem(item);
				viewHolder.itemView = view;
			}
			viewHolder.position = position;
			return viewHolder;
		}

		public View getItemView() {
			return itemView;
		}

		public void setItem(MenuItem item) {
			this.item = item;
		}

		public MenuItem getItem() {
			return item;
		}

		/**
		 * The layout root must be a MiFloatMenuIconItem, because it is cast to one. appEntry is
		 * set only here, so reused rows keep the value they were inflated with. The view is
		 * inflated without being attached to its parent, as an adapter row must be.
		 */
		private ViewHolder(Context context, ViewGroup viewGroup, int layoutId, LoginParams appEntry, MenuItem item) {
			views = new SparseArray<>();
			this.context = context;
			this.item = item;
			MiFloatMenuIconItem iconItem = (MiFloatMenuIconItem) LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
			iconItem.setAppEntry(appEntry);
			iconItem.setTag(this);
			itemView = iconItem;
		}
	}
}
