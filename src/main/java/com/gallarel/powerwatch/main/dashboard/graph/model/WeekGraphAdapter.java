/*
 * Shows each converted week as one RecyclerView row. A row has a description, a formatted total, a
 * daily target line, and seven bars labelled Mon to Sun. setType chooses the number formatter,
 * which is fixed when each holder is created. setItems swaps in the list and rebinds every row. On
 * each bind the row's bar and divider views are torn down and inflated again from the week's
 * items.
 */
package com.gallarel.powerwatch.main.dashboard.graph.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.appcore.ModelFormatter;
import com.gallarel.powerwatch.appcore.graph.CustomItemLayout;
import com.gallarel.powerwatch.main.dashboard.main.view.DashedFragment;
import com.gallarel.powerwatch.shared.DistanceFormatter;
import com.gallarel.powerwatch.shared.StepsFormatter;
import com.gallarel.powerwatch.shared.TimeFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WeekGraphAdapter extends RecyclerView.Adapter<WeekGraphAdapter.WeekGraphItemHolder> {
    /**
     * Bar i is labelled days.get(i), so the week's items are expected to be in order starting from
     * Monday.
     */
    private List<String> days = Arrays.asList("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun");

    /**
     * A default-constructed item drawn when a week has fewer than seven entries.
     */
    private SingleItemModel mockedItem = new SingleItemModel();

    private LayoutInflater inflater;
    private Context context;
    private List<GraphModel> mItems = new ArrayList<>();
    /**
     * Must be set through setType before holders are created. Holders that already exist keep the
     * formatter they were created with.
     */
    protected int mType;

    /**
     * Caches the row's views plus the formatter that every text in the row goes through.
     */
    protected class WeekGraphItemHolder extends RecyclerView.ViewHolder {
        final LinearLayout linearLayout;
        final LinearLayout dividersLayout;
        final TextView weekDescription;
        final TextView weekTotal;
        public TextView dailyTarget;

        ModelFormatter formatter;

        WeekGraphItemHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.list_view);
            dividersLayout = (LinearLayout) itemView.findViewById(R.id.dividers);
            weekDescription = (TextView) itemView.findViewById(R.id.week_description);
            weekTotal = (TextView) itemView.findViewById(R.id.week_total);
            dailyTarget = (TextView) itemView.findViewById(R.id.daily_target);
        }

        public void setFormatter(ModelFormatter formatter) {
            this.formatter = formatter;
        }

        public ModelFormatter getFormatter() {
            return formatter;
        }
    }

    public WeekGraphAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public WeekGraphAdapter.WeekGraphItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WeekGraphItemHolder holder = new WeekGraphItemHolder(inflater.inflate(R.layout.dashboard_graph, parent, false));
        // Steps and calories share StepsFormatter. Any other type gets null, and the bind code
        // then falls back to String.valueOf.
        holder.setFormatter(mType == DashedFragment.Type.STEPS.ordinal() ? new StepsFormatter() :
                mType == DashedFragment.Type.SLEEP.ordinal() ? new TimeFormatter() :
                        mType == DashedFragment.Type.DISTANCE.ordinal() ? new DistanceFormatter() :
                                mType == DashedFragment.Type.CALORIES.ordinal() ? new StepsFormatter() : null);
        return holder;
    }

    @Override
    public void onBindViewHolder(WeekGraphAdapter.WeekGraphItemHolder holder, int position) {
        // With no context the row is left unbound, because the target label needs getString.
        if (context == null) return;

        final LinearLayout item = holder.linearLayout;
        GraphModel week = mItems.get(position);
        List<SingleItemModel> models = week.getList();
        // The week's max is passed to every bar alongside the target, so all seven bars share one
        // scale.
        float max = week.getMax();

        holder.weekDescription.setText(week.getDescription());
        holder.weekTotal.setText(holder.getFormatter() == null ? String.valueOf(week.getTotal()) : holder.getFormatter().format(week.getTotal()));
        holder.dailyTarget.setText(context.getString(R.string.daily_target)
                + (holder.getFormatter() == null ? String.valueOf(week.getTarget()) : holder.getFormatter().format(week.getTarget())));

        // Recycled holders still hold the previous week's bars and dividers. Without clearing them
        // first, the new views would be appended after the old ones.
        item.removeAllViews();
        holder.dividersLayout.removeAllViews();
        // Always seven bars; days without data use an empty placeholder item
        for (int i = 0; i < 7; i++) {
            // Entries past the seventh are never drawn. Missing days use the shared placeholder.
            SingleItemModel model = models.size() > i ? models.get(i) : mockedItem;

            final View view = inflater.inflate(R.layout.list_item, item, false);

            final CustomItemLayout customItemLayout = (CustomItemLayout) view.findViewById(R.id.main_view);
            customItemLayout.setValues(model.getValue(), max, week.getTarget(), model.getDate());
            item.addView(customItemLayout);
            ((TextView) view.findViewById(R.id.main_value)).setText(holder.getFormatter() == null ? String.valueOf(model.getValue()) : holder.getFormatter().format(model.getValue()));
            ((TextView) view.findViewById(R.id.day_label)).setText(days.get(i));

            View v = inflater.inflate(R.layout.dashboard_graph_item_divider, holder.dividersLayout, false);
            // Each bar gets a matching divider whose bottom text is hidden.
            v.findViewById(R.id.bottom_text_view).setVisibility(View.INVISIBLE);
            holder.dividersLayout.addView(v);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Keeps the caller's list itself, not a copy, and rebinds every row.
     */
    public void setItems(List<GraphModel> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    public GraphModel getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Returns the live list the adapter binds from.
     */
    public List<GraphModel> getItems() {
        return mItems;
    }

    public void setType(int mType) {
        this.mType = mType;
    }
}
