/*
 * Base fragment that turns on options-menu participation at creation, so subclasses receive the
 * options-menu callbacks.
 */
package com.fenmedex.app.component;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

}
