/*
 * Callback contract for reporting a click on a list item view together with its position.
 */
package com.fenmedex.app.component;

import android.view.View;

public class ViewListeners {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
