/*
 * Shows a help page in a collapsing-toolbar layout by inflating one card per title and description
 * pair into a vertical container. onCreate binds the views, installs the toolbar and status bar
 * colour, then initUsage sets the collapsing title and adds the default single card built from
 * msg_no_help_info.
 */
package com.fenmedex.app;

import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmedex.app.adapter.DeviceType;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

public class ActivityAppUsage extends BaseActivity {

    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.contentView)
    LinearLayout mContentView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_usage);
        ButterKnife.bind(ActivityAppUsage.this);

        setSupportActionBar(tb);

        UiUtils.setStatusBarColorRes(ActivityAppUsage.this, R.color.theme_color_primary_dark);

        // The field was already set by the binding above; this lookup assigns the same id again.
        mCollapsingToolbar = findViewById(R.id.collapsingToolbar);

        initUsage((DeviceType) getIntent().getSerializableExtra("type"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initUsage(DeviceType deviceType) {
        mCollapsingToolbar.setTitle(getString(R.string.title_usage));

        showDefaultHelp();
    }

    private void showDefaultHelp() {
        // One card with an empty title and the no-help message as its description.
        addHelpCards(new String[]{""},
                new String[]{getString(R.string.msg_no_help_info)});
    }

    /**
     * titles and descs are parallel arrays; descs needs at least as many entries as titles, or
     * indexing it throws. An empty titles array adds nothing.
     */
    private void addHelpCards(String[] titles, String[] descs) {

        for (int i = 0; i < titles.length; i++) {

            // Each pass inflates a fresh card, so cards stack in array order after any already in
            // mContentView.
            View cardHelpInfo = View.inflate(this, R.layout.view_app_help_info_card, null);

            TextView card = cardHelpInfo.findViewById(R.id.title);
            TextView info = cardHelpInfo.findViewById(R.id.desc);

            card.setText(titles[i]);
            info.setText(descs[i]);

            mContentView.addView(cardHelpInfo);
        }
    }
}
