/*
 * Shows a list of TimeLabel entries grouped by date. A row shows its date header only when its
 * date differs from the row above, and its divider only when the next row falls on the same
 * weekday. There is one view type: createHolder inflates the item layout into an AlarmMsgHolder,
 * and bindHolder passes the position to the holder's bind, which reads neighbouring entries in
 * items to decide what is visible.
 */
package com.fenmedex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedex.app.component.TimeLabel;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;

/**
 * Pattern: Adapter
 */
public class AlarmMsgAdapter extends RecyclerView.Adapter{

    /**
     * Holds the date of the row above the one being bound; all holders share it, but every bind
     * rewrites it before reading it.
     */
    String previousDate;
    private Context context;
    private ArrayList<TimeLabel> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only makes AlarmMsgHolder instances.
        bindHolder((AlarmMsgHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public AlarmMsgAdapter(Context context, ArrayList<TimeLabel> items) {
        // The list is kept by reference, so getItemCount and bind read whatever the caller's list
        // holds at that moment.
        this.items = items;
        this.context = context;
    }

    public AlarmMsgHolder createHolder(ViewGroup parent, int viewType) {
        View alarmMsgItemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.alarm_msg_item, parent, false);
        return new AlarmMsgHolder(alarmMsgItemView);
    }

    public void bindHolder(AlarmMsgHolder holder, int position) {
        holder.bind(position);
    }

    public class AlarmMsgHolder extends RecyclerView.ViewHolder {
        LinearLayout dateLayout;
        TextView dateText, weekText, msgText, timeText;
        View lastLine;  // 分隔线
        View alarmItemView;
        public AlarmMsgHolder(View itemView) {
            super(itemView);
            this.dateLayout = (LinearLayout) itemView.findViewById(R.id.dateLayout);
            this.dateText = (TextView) itemView.findViewById(R.id.date);
            this.weekText = (TextView) itemView.findViewById(R.id.week);
            this.timeText = (TextView) itemView.findViewById(R.id.hourAndMinute);
            this.msgText = (TextView) itemView.findViewById(R.id.msg);
            this.lastLine = itemView.findViewById(R.id.lastLine);
            this.alarmItemView = itemView.findViewById(R.id.alarmMsgItemView);
        }

        public void bind(final int position) {
            final TimeLabel timeLabel = items.get(position);

            // format is called on each TimeLabel before its date and weekday are read here.
            timeLabel.format();
            if(position>0){
                TimeLabel previous = items.get(position - 1);
                previousDate = previous.getDate();
            }else{
                // The value "-1" stands for no row above, so the first row shows its header unless
                // its own date is "-1".
                previousDate = "-1";
            }


            Log.d("--------------------",previousDate);
            // A row whose date matches the row above hides both the date header and the
            // alarmMsgItemView view; otherwise both are made visible again, which matters because
            // recycled holders keep the visibility from their last bind.
            if((previousDate).equals(timeLabel.getDate())){
                this.dateLayout.setVisibility(View.GONE);
                this.alarmItemView.setVisibility(View.GONE);
            }else{
                this.dateLayout.setVisibility(View.VISIBLE);
                this.alarmItemView.setVisibility(View.VISIBLE);
            }

            // Every path sets lastLine: the last row hides it here, and any other row sets it in
            // the block below.
            if(position == items.size()-1){
                this.lastLine.setVisibility(View.GONE);
            }

            if(position+1<items.size()){
                // 比本item后面的item互相比，判断星期是否相同
                TimeLabel next = items.get(position + 1);
                // The next item may not have been bound yet, so it is formatted here before its
                // weekday is read.
                next.format();

                int nextDay = next.getWeekday();
                int currentDay = timeLabel.getWeekday();
                // For example, weekdays 3 and 3 keep the divider visible, while 3 followed by 4
                // hides it.
                if(currentDay!=nextDay){
                    this.lastLine.setVisibility(View.GONE);
                }  else {
                    this.lastLine.setVisibility(View.VISIBLE);

                }
            }

            this.dateText.setText(timeLabel.getDate());
            this.weekText.setText(weekdayName(timeLabel.getWeekday()));
            this.msgText.setText(timeLabel.getName());
            this.timeText.setText(timeLabel.getHourMinute());
            Log.d("````````````````",String.valueOf(position));
            Log.d("############",String.valueOf(items.size()));
        }
    }


    /**
     * Maps 1 to 周末, 0 to 周六, and 2 through 6 to 周一 through 周五; any other value returns an empty
     * string.
     */
    private String weekdayName(int weekday) {
        String weekdayName = "";
        switch(weekday){
            case 1: weekdayName = "周末";break;
            case 0: weekdayName = "周六";break;
            case 2: weekdayName = "周一";break;
            case 3: weekdayName = "周二";break;
            case 4: weekdayName = "周三";break;
            case 5: weekdayName = "周四";break;
            case 6: weekdayName = "周五";break;
        }
        return weekdayName;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
