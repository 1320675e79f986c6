/*
 * Shows a person's full name, a rank label and a circle-cropped profile photo. newInstance packs
 * the three values into the argument bundle. onCreateView inflates the layout, reads the values
 * back, fills the views and loads the photo through Glide. setImage, setName and setRank change
 * the shown values later; setImage and setName use views that onCreateView assigns, so they belong
 * after it has run.
 */
package com.gallarel.powerwatch.main.profile.profileinfo.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallarel.powerwatch.R;

public class ProfilePictureFragment extends Fragment {

    private static final String PHOTO_URL_PARAM = "com.gallarel.powerwatch.PHOTO_URL";
    private static final String RANK_BUNDLE_PARAM = "com.gallarel.powerwatch.rank";
    private static final String FULL_NAME_BUNDLE_PARAM = "com.gallarel.powerwatch.full_name";

    /**
     * Kept as a field so setRank can record a rank even before the view exists. onCreateView
     * overwrites it whenever arguments are present.
     */
    private int mRank;

    private TextView mFullNameText;
    private ImageView mProfileImageView;

    public static ProfilePictureFragment newInstance(String fullName, int rank, String photoUrl){
        ProfilePictureFragment fragment = new ProfilePictureFragment();
        Bundle bundle = new Bundle();

        bundle.putInt(RANK_BUNDLE_PARAM, rank);
        bundle.putString(FULL_NAME_BUNDLE_PARAM, fullName);
        bundle.putString(PHOTO_URL_PARAM, photoUrl);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_picture, container, false);

        // Assigned before setImage runs below, because setImage loads the photo into this view.
        mProfileImageView = (ImageView)view.findViewById(R.id.profile_image);

        String fullName = null;

        if(getArguments() != null){
            fullName = getArguments().getString(FULL_NAME_BUNDLE_PARAM);
            // getInt returns 0 when the key is absent, so a fragment made without a rank shows
            // rank 0.
            mRank = getArguments().getInt(RANK_BUNDLE_PARAM);
            setImage(getArguments().getString(PHOTO_URL_PARAM));
        }

        mFullNameText = view.findViewById((R.id.profile_full_name));
        // A null name leaves the layout's own text in place.
        if(fullName != null)
            mFullNameText.setText(fullName);

        TextView ranktext = view.findViewById((R.id.profile_rank));
        // The rank is turned into text and substituted into the profile_rank string resource as
        // its format argument, e.g. rank 3 is passed as "3".
        ranktext.setText(String.format(getString(R.string.profile_rank),String.valueOf(mRank)));

        return view;
    }

    public void setImage(String photoUrl){
        // A null or empty URL is skipped and no load starts, so the view keeps whatever image it
        // already shows.
        if(photoUrl != null && !photoUrl.isEmpty()) {
            Glide
            .with(this)
                    .load(photoUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .into(mProfileImageView);
        }
    }

    public void setName(String name){
        // mFullNameText is only assigned in onCreateView, so calling this earlier throws a
        // NullPointerException.
        mFullNameText.setText(name);
    }

    /**
     * Stores the value and, once onCreateView has made the rank label, shows it there.
     */
    public void setRank(int rank){
        mRank = rank;
        if(getView() != null) {
            TextView ranktext = getView().findViewById((R.id.profile_rank));
            ranktext.setText(String.format(getString(R.string.profile_rank),String.valueOf(mRank)));
        }
    }

}
