/*
 * Lists a fixed set of detector types, each an icon and a name, and reports the tapped position to
 * a click listener. The rows come from two parallel arrays indexed by adapter position. The
 * listener is taken from the Context passed to the constructor, and only when that Context
 * implements OnTypeClickListener; otherwise taps do nothing.
 */
package com.fenmedex.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenmedex.xinfeng.R;

/**
 * Pattern: Adapter
 */
public class DetectorTypeAdapter extends RecyclerView.Adapter {

    private OnTypeClickListener listener;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((DetectorTypeHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public DetectorTypeAdapter(Context context) {
        this.context = context;
        // There is no setter, so only a Context that implements the interface can receive the
        // clicks.
        if (context instanceof OnTypeClickListener) {
            this.listener = (OnTypeClickListener) context;
        }
    }

    /**
     * iconIds and names are parallel, so entry i of each describes the same row; both hold 13
     * entries, and the last three icons are the same one for 遥控1 to 遥控3.
     */
    private int[] iconIds = new int[]{R.drawable.smart_choose_detector_door, R.drawable.smart_choose_detector_infrared,
            R.drawable.smart_choose_detector_smoke, R.drawable.smart_choose_detector_drawn,
            R.drawable.smart_choose_detector_ch4, R.drawable.smart_choose_detector_sos, R.drawable.smart_choose_detector_door_ring,
            R.drawable.smart_choose_detector_pgm, R.drawable.smart_choose_detector_police, R.drawable.smart_choose_detector_shock_4_police,
            R.drawable.smart_choose_detector_telecontroller, R.drawable.smart_choose_detector_telecontroller, R.drawable.smart_choose_detector_telecontroller};

    private String[] names =  new String[]{"智能门磁窗", "红外感应器", "烟雾感应器", "水浸感应器","燃气感应器",
            "呼救感应器","门铃","PGM继电器","警号报警器","开合震动报警","遥控1","遥控2","遥控3"};

    public DetectorTypeHolder createHolder(ViewGroup parent, int viewType) {
        View detectorTypeItemView = View.inflate(context, R.layout.kp11c4_choose_type_item, null);
        return new DetectorTypeHolder(detectorTypeItemView);
    }

    public void bindHolder(DetectorTypeHolder holder, final int position) {
        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is the one captured at bind time, and it matches the indexes
                    // into iconIds and names.
                    listener.onTypeClick(position);
                }
            }
        });
        holder.image.setImageDrawable(ContextCompat.getDrawable(context, iconIds[position]));
        holder.typeName.setText(names[position]);
    }

    @Override
    public int getItemCount() {
        // The row count comes from iconIds alone, so names needs at least as many entries or
        // bindHolder throws when indexing it.
        return iconIds.length;
    }

    public interface OnTypeClickListener {
        void onTypeClick(int position);
    }
}
