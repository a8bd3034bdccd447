/*
 * Holds the views of one detector type row: the clickable background, the icon and the type name.
 * They are found once by id so that DetectorTypeAdapter.bindHolder can set them without searching
 * again.
 */
package com.fenmedex.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedex.xinfeng.R;

/**
 * Pattern: Holder
 */
public class DetectorTypeHolder extends RecyclerView.ViewHolder {

    LinearLayout background;
    ImageView image;
    TextView typeName;

    public DetectorTypeHolder(View itemView) {
        super(itemView);
        this.background = (LinearLayout) itemView.findViewById(R.id.itemBackground);
        this.image = (ImageView) itemView.findViewById(R.id.itemImage);
        this.typeName = (TextView) itemView.findViewById(R.id.deviceType);
    }
}
