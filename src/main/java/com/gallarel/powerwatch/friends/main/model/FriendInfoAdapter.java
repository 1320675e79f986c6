/*
 * Shows a list of FriendModel rows in a RecyclerView. setItems swaps in a whole new list and
 * triggers a full rebind. onCreateViewHolder inflates one row layout and caches its child views in
 * a holder, and onBindViewHolder fills those views from the model at that position, loading the
 * photo through Glide with a circular crop. Row taps are passed to an optional listener, set
 * through setClickListener, as the holder's adapter position at the moment of the click.
 */
package com.gallarel.powerwatch.friends.main.model;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.friends.model.FriendModel;

import java.util.ArrayList;
import java.util.List;

public class FriendInfoAdapter extends RecyclerView.Adapter<FriendInfoAdapter.FriendModelItemHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before setItems is called.
     */
    private List<FriendModel> mFriends = new ArrayList<>();
    private OnFriendClickListener mClickListener;

    public void setClickListener(OnFriendClickListener listener){
        mClickListener = listener;
    }

    @Override
    public FriendModelItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FriendModelItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.friend_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FriendModelItemHolder holder, int position) {
        FriendModel friendModel = mFriends.get(position);
        // A listener is set on every bind because rows are recycled. It reads getAdapterPosition
        // when the click happens instead of capturing position, so the reported index follows
        // later moves of the row. If the row is no longer bound, that index can be
        // RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, taps are ignored.
                if (mClickListener != null) {
                    mClickListener.onClick(holder.getAdapterPosition());
                }
            }
        });

        Glide.with(holder.itemView)
                .load(friendModel.getPhotoUrl())
                .apply(RequestOptions.circleCropTransform())
                .into(holder.friendPicture);
        holder.friendName.setText(friendModel.getName());
        holder.friendAchievement.setText(friendModel.getTotal());
        holder.friendTarget.setText(friendModel.getTarget());
        holder.timeDescription.setText(friendModel.getTimeDescription());
    }

    @Override
    public int getItemCount() {
        return mFriends.size();
    }

    public void setItems(List<FriendModel> friendModels) {
        // The passed list itself is stored, not copied, and it must not be null because
        // getItemCount reads its size.
        mFriends = friendModels;
        notifyDataSetChanged();
    }


    public interface OnFriendClickListener{
        void onClick(int position);
    }

    static class FriendModelItemHolder extends RecyclerView.ViewHolder {
        TextView friendName;
        TextView friendAchievement;
        ImageView friendPicture;
        TextView friendTarget;
        TextView timeDescription;

        /**
         * Each child view is looked up once per holder, so binding never searches the view tree.
         */
        FriendModelItemHolder(View itemView) {
            super(itemView);
            friendName = itemView.findViewById(R.id.friend_name);
            friendPicture = itemView.findViewById(R.id.friend_image);
            friendAchievement = itemView.findViewById(R.id.total_achievement);
            friendTarget = itemView.findViewById(R.id.friend_target);
            timeDescription = itemView.findViewById(R.id.time_info);
        }
    }
}
