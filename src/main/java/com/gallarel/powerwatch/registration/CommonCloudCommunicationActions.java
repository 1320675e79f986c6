package com.gallarel.powerwatch.registration;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Base fragment that swaps its detail views for a progress bar while a cloud call runs.
 */
public abstract class CommonCloudCommunicationActions extends Fragment {

    @Nullable
    protected ViewGroup mDetails;

    /**
     * Must be assigned before showProgress or hideProgress is called; unlike mDetails it is never
     * null-checked.
     */
    protected ProgressBar mProgressBar;
    /**
     * Helper method to show a progress bar and hide remaining views in layout
     */
    public void showProgress(){
        if(mDetails != null)
            mDetails.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Helper method to hide a progress bar and show all layout views
     */
    public void hideProgress(){
        if(mDetails != null)
            mDetails.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }
}
