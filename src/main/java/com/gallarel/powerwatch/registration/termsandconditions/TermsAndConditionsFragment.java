/*
 * Inflates the terms layout and reports each tap on the accept box to the host activity; on start,
 * a host that also offers ChildFragmentActions is asked for a back button and the terms title. The
 * listener is the context given to onAttach, which must implement the fragment's interface, and it
 * is cleared in onDetach, so taps after detaching reach no one.
 */
package com.gallarel.powerwatch.registration.termsandconditions;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;

/**
 * Shows the terms and conditions and reports the accept box to the host.
 */
public class TermsAndConditionsFragment extends Fragment {

    private OnFragmentInteractionListener mListener;

    public static TermsAndConditionsFragment newInstance() {
        return new TermsAndConditionsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms_and_conditions, container, false);
        // The terms come from a string resource; the server call for them has no URL.
        final CheckBox acceptBox = (CheckBox) view.findViewById(R.id.terms_accept_check_box);
        // The value sent is the box's state after the tap, read from the box itself; the null
        // check drops taps once onDetach has cleared the listener.
        acceptBox.setOnClickListener(view1 -> {
            if (mListener != null) {
                mListener.onTermsAndConditionsClicked(acceptBox.isChecked());
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A host without ChildFragmentActions keeps its own title and back button.
        if (getActivity() instanceof ChildFragmentActions) {
            ((ChildFragmentActions) getActivity()).showBackButton();
            ((ChildFragmentActions) getActivity()).setScreenTitle(R.string.terms_and_conditions_title);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Attaching to any other context fails at once, naming the context and the interface
            // it lacks.
            throw new RuntimeException(context.toString()
                    + " must implement " + OnFragmentInteractionListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The host stores the choice for the sign-up screen and goes back to it.
     */
    public interface OnFragmentInteractionListener {
        void onTermsAndConditionsClicked(boolean isChecked);
    }
}
