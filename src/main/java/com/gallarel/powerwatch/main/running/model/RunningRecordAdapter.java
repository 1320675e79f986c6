/*
 * Feeds a RecyclerView a list of running records with one header row in front of them. Adapter
 * position 0 is always the header, and each later position p shows list item p - 1, so
 * getItemCount, getItemViewType and onBindViewHolder all share that offset of one.
 * setRunningLogData swaps the log data, units and clock format in together, and the caller must
 * then notify the adapter itself. Taps on the header's graph button and on each row's delete
 * button go to the AdapterInteraction listener, which must be set before any tap.
 */
package com.gallarel.powerwatch.main.running.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.models.HourClockInfo;
import com.gallarel.powerwatch.models.UnitInfo;
import com.gallarel.powerwatch.models.log.RunningLogData;
import com.gallarel.powerwatch.models.log.RunningLogItem;
import com.gallarel.powerwatch.shared.DateUtils;
import com.gallarel.powerwatch.shared.TimeFormatter;

public class RunningRecordAdapter extends RecyclerView.Adapter<RunningRecordAdapter.RunningRecordHolder> {

    /**
     * View type codes that getItemViewType returns and onCreateViewHolder uses to pick between the
     * header and row layouts.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_DATA = 1;
    private LayoutInflater inflater;
    private Context context;

    /**
     * The constructor sets this to a fresh RunningLogData so getItemCount can call getList()
     * before any data arrives. unitInfo and hourClockInfo stay null until setRunningLogData and
     * are read only when a data row is bound.
     */
    private RunningLogData runningLogData;
    private UnitInfo unitInfo;
    private HourClockInfo hourClockInfo;
    private AdapterInteraction listener;

    public RunningRecordAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        runningLogData = new RunningLogData();
    }

    @Override
    public RunningRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_HEADER gets the row layout.
        int layoutID = R.layout.running_item_layout;
        if (viewType == TYPE_HEADER) {
            layoutID = R.layout.running_header_layout;
        }
        View runningView = inflater.inflate(layoutID, parent, false);
        RunningRecordHolder runningRecordHolder = new RunningRecordHolder(runningView);
        return runningRecordHolder;
    }

    @Override
    public void onBindViewHolder(RunningRecordHolder holder, final int position) {
        View view = holder.itemView;
        // Position 0 is the header. Every other position is shifted down by one, so position 1
        // binds list item 0.
        if (position == 0) {
            bindRunningHeader(view, position);
        } else {
            bindRunningData(view, position - 1);
        }
    }

    /**
     * Looks up each child view by id on every bind, because the holder keeps no view references.
     * position is already the list index, shifted by onBindViewHolder.
     */
    private void bindRunningData(View view, final int position) {
        TextView dateLabel = (TextView) view.findViewById(R.id.date_label);
        RunningLogItem runningLogItem = runningLogData.getList().get(position);
        dateLabel.setText(DateUtils.getRunningDateString(runningLogItem.getCreatedAt()));

        TextView timeLabel = (TextView) view.findViewById(R.id.time_label);
        // Both times follow hourClockInfo's twelve-hour flag and are joined as "start - end".
        String startTime = DateUtils.getRunningTimeString(runningLogItem.getStartAt(), hourClockInfo.isTwelveHourFormat());
        String endTime = DateUtils.getRunningTimeString(runningLogItem.getEndAt(), hourClockInfo.isTwelveHourFormat());

        timeLabel.setText(startTime.concat(" - ").concat(endTime));

        TextView duration = (TextView) view.findViewById(R.id.duration);

        duration.setText(new TimeFormatter().format(runningLogItem.getDuration()));

        TextView distance = (TextView) view.findViewById(R.id.distance);

        distance.setText(String.valueOf(runningLogItem.getDistance()).concat(" ").concat(unitInfo.getLength()));

        TextView pace = (TextView) view.findViewById(R.id.pace);

        int runningPace = runningLogItem.getPace();

        // Splits the pace by 60 into a minutes part and a seconds part. 395 gives 6 and 35, shown
        // as 6' 35". Seconds are not zero-padded, so 365 shows as 6' 5".
        int minutePace = runningPace / 60;
        int secPace = runningPace - (minutePace * 60);

        pace.setText(String.format("%s' %s\"", minutePace, secPace));

        TextView steps = (TextView) view.findViewById(R.id.steps);

        steps.setText(String.valueOf(runningLogItem.getSteps()).concat(" ").concat(context.getString(R.string.steps_goal_number)));

        TextView calories = (TextView) view.findViewById(R.id.calories);

        calories.setText(String.valueOf(runningLogItem.getCalories()).concat(" ").concat(unitInfo.getCalorie()));

        Button button = (Button) view.findViewById(R.id.records_button);
        button.setText(R.string.delete);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the item at tap time from whatever list the adapter holds then, using the
                // list index captured when the row was bound.
                listener.onDeleteItem(runningLogData.getList().get(position));
            }
        });
    }

    private void bindRunningHeader(View view, final int position) {
        View button = view.findViewById(R.id.graph_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no records there is nothing to graph, so the tap is ignored.
                if (runningLogData.getList().isEmpty()) {
                    return;
                }
                // position is always 0 here, so the graph opens for the first record in the list.
                listener.onDisplayGraph(runningLogData.getList().get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header, so the count is never below 1.
        return runningLogData.getList().size() + 1;
    }

    /**
     * Replaces all three inputs together but does not notify the RecyclerView. The caller must
     * call notifyDataSetChanged afterwards.
     */
    public void setRunningLogData(RunningLogData runningLogData, UnitInfo unitInfo, HourClockInfo hourClockInfo) {
        this.runningLogData = runningLogData;
        this.unitInfo = unitInfo;
        this.hourClockInfo = hourClockInfo;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_DATA;
    }

    public void setListener(AdapterInteraction listener) {
        this.listener = listener;
    }


    public class RunningRecordHolder extends RecyclerView.ViewHolder {

        public RunningRecordHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks for the header's graph button and each row's delete button; each receives the
     * tapped record.
     */
    public interface AdapterInteraction {
        void onDisplayGraph(RunningLogItem runningLogItem);

        void onDeleteItem(RunningLogItem runningLogItem);
    }
}
