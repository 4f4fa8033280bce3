/*
 * Callback for a click on a list row, given the row's view and position.
 */
package brarozo.menu.adapter;

import android.view.View;

public interface ItemClickListener {
		public void onItemClick(View view, int position);
	}
