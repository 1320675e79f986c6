/*
 * Lists friends in a RecyclerView, each row showing a photo, a name, today's step count and a
 * button labelled remove or add depending on whether the friend is checked. setItems swaps in a
 * new list and redraws every row. Clicking a row's button passes that row's FriendInfo to the
 * FriendItemClickListener and replaces the button with a spinner until the row is bound again. The
 * listener must be set before rows are created, because each view holder captures it when it is
 * built.
 */
package com.gallarel.powerwatch.friends.friendslist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.models.FriendInfo;
import com.gallarel.powerwatch.models.log.DayLogItem;

import java.util.ArrayList;
import java.util.List;

public class ManageFriendAdapter extends RecyclerView.Adapter<ManageFriendAdapter.ManageFriendViewHolder> {
    /**
     * Used only to look up the add and remove button labels.
     */
    private Context context;
    private FriendItemClickListener mItemListener;
    /**
     * Starts empty so getItemCount returns 0 until setItems is called.
     */
    private List<FriendInfo> mFriends;

    /**
     * The listener is read only in onCreateViewHolder, so holders created earlier keep the
     * listener they were given.
     */
    public void setItemListener(FriendItemClickListener itemListener) {
        this.mItemListener = itemListener;
    }

    public ManageFriendAdapter(Context applicationContext) {
        this.context = applicationContext;
        this.mFriends = new ArrayList<>();
    }


    @Override
    public ManageFriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ManageFriendViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.manage_friend_item, parent, false), mItemListener);
    }

    public void setItems(List<FriendInfo> items) {
        // The given list is kept by reference, and notifyDataSetChanged rebinds every visible row.
        this.mFriends = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ManageFriendViewHolder holder, int position) {
        FriendInfo friendInfo = mFriends.get(position);
        // Binding resets the row to its idle state, with the spinner hidden and the button shown,
        // undoing what a click set.
        holder.progressBar.setVisibility(View.GONE);

        // A checked friend gets the framed background and the remove label; an unchecked one gets
        // the basic button background and the add label.
        if (friendInfo.getFriendCheck()) {
            holder.addOrRemoveFriendButton.setBackground(holder.itemView.getContext().getDrawable(R.drawable.framed_item));
        } else {
            holder.addOrRemoveFriendButton.setBackground(holder.itemView.getContext().getDrawable(R.drawable.basic_button));
        }
        holder.addOrRemoveFriendButton.setVisibility(View.VISIBLE);

        // Loads the friend's photo into the row, cropped to a circle.
        Glide.with(holder.itemView)
                .load(friendInfo.getPhotoUrl())
                .apply(RequestOptions.circleCropTransform())
                .into(holder.friendPicture);

        holder.friendName.setText(friendInfo.getName());
        // Expects getSteps() to be non-empty with a DayLogItem at index 0, whose value becomes the
        // step count; a value of 4200 gives "He is doing 4200 steps today".
        holder.friendDescription.setText(String.format("He is doing %1$s steps today", String.valueOf(((DayLogItem) friendInfo.getSteps().get(0)).getValue())));

        holder.addOrRemoveFriendButton.setText(friendInfo.getFriendCheck() ? this.context.getString(R.string.remove_friend_button) : this.context.getString(R.string.add_friend_button));
    }

    @Override
    public int getItemCount() {
        return mFriends.size();
    }

    class ManageFriendViewHolder extends RecyclerView.ViewHolder {

        TextView addOrRemoveFriendButton;
        TextView friendName;
        ImageView friendPicture;
        TextView friendDescription;
        ProgressBar progressBar;

        public ManageFriendViewHolder(View itemView, final FriendItemClickListener listener) {
            super(itemView);
            addOrRemoveFriendButton = itemView.findViewById(R.id.add_remove_friend_button);
            friendName = itemView.findViewById(R.id.friend_name);
            friendDescription = itemView.findViewById(R.id.friend_description);
            friendPicture = itemView.findViewById(R.id.friend_image);
            progressBar = itemView.findViewById(R.id.progress_bar);

            addOrRemoveFriendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition gives the holder's current index at click time, so
                        // the listener gets the friend this row shows now. The spinner replaces
                        // the button only when a listener exists, and it stays until the row is
                        // rebound.
                        listener.onItemClicked(mFriends.get(getAdapterPosition()));
                        progressBar.setVisibility(View.VISIBLE);
                        addOrRemoveFriendButton.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public interface FriendItemClickListener {

        void onItemClicked(FriendInfo friendInfo);
    }


}
