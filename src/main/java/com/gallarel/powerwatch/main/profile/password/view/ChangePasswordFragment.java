/*
 * Hosts the change-password form inside a parent fragment that must implement
 * ChildFragmentActions, which it uses to restyle the shared navigation on entry and reset it on
 * exit. onCreateView resolves that parent, inflates the layout, builds a fresh component that
 * injects a presenter bound to this fragment, and wires the save button to forward the three field
 * values. The presenter reports back through showMessage and onChangePassSuccess, each of which
 * clears the fields and shows an indefinite snackbar; only the success path navigates back when OK
 * is tapped. onDestroyView releases the presenter and undoes the navigation changes.
 */
package com.gallarel.powerwatch.main.profile.password.view;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.main.profile.password.ChangePasswordContract;
import com.gallarel.powerwatch.main.profile.password.di.ChangePasswordModule;
import com.gallarel.powerwatch.main.profile.password.di.DaggerChangePasswordComponent;
import com.gallarel.powerwatch.registration.CommonCloudCommunicationActions;

import javax.inject.Inject;

public class ChangePasswordFragment extends CommonCloudCommunicationActions implements ChangePasswordContract.ChangePasswordScreen {
    /**
     * Set in onCreateView and nulled in onDestroyView, so callbacks that outlive the view must
     * check it before use.
     */
    private ChildFragmentActions mListener;

    private EditText oldPass;
    private EditText newPass;
    EditText newPassConfirm;

    @Inject
    ChangePasswordContract.ChangePasswordUserActions mChangePasswordPresenter;

    /**
     * Kept so onDestroyView can dismiss a snackbar that is still showing; each new message
     * replaces it.
     */
    private Snackbar snackbar;

    public static ChangePasswordFragment newInstance() {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only a parent fragment works as host; being attached directly to an activity fails here.
        if(getParentFragment() instanceof ChildFragmentActions) {
            mListener = (ChildFragmentActions) getParentFragment();
        }else{
            throw new RuntimeException(getParentFragment().toString()
                    + " must implement".concat(ChildFragmentActions.class.getSimpleName()));
        }

        mListener.showBackButton();
        mListener.setBackground(R.drawable.app_main_background);
        mListener.setBackButtonBackground(R.mipmap.nav_btn_back);
        mListener.setScreenTitle(R.string.password);
        mListener.setTitleColor(android.R.color.white);
        mListener.hideNextButton();
        mListener.hideTabs();
        mListener.setNavigationBackground(android.R.color.transparent);

        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        // mDetails and mProgressBar are inherited from CommonCloudCommunicationActions, whose
        // showProgress and hideProgress serve this screen, so they must be assigned before the
        // presenter can call those methods.
        mDetails = (ViewGroup) view.findViewById(R.id.change_pass_details);
        mProgressBar = (ProgressBar) view.findViewById(R.id.change_pass_progress);


        App app = App.getApp(getContext());
        // A new component and module are built on every view creation, giving each view its own
        // presenter and Realm instance; injection must finish before the click listener below can
        // dereference the presenter.
        DaggerChangePasswordComponent.builder()
                .appComponent(app.appComponent)
                .changePasswordModule(new ChangePasswordModule(this))
                .build().inject(this);

        final TextView title = (TextView) view.findViewById(R.id.main_title);
        TextView subtitle = (TextView) view.findViewById(R.id.main_subtitle);
        oldPass = (EditText) view.findViewById(R.id.current_password_edit);
        newPass = (EditText) view.findViewById(R.id.new_password_edit);
        newPassConfirm = (EditText) view.findViewById(R.id.new_password_retype_edit);

        //Save new password
        view.findViewById(R.id.save_pass_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Field text is read at click time, so the presenter validates whatever is typed
                // when Save is pressed.
                mChangePasswordPresenter.onChangePasswordButtonClicked(getContext(), oldPass.getText().toString(), newPass.getText().toString(), newPassConfirm.getText().toString());
            }
        });

        title.setText(getActivity().getString(R.string.change_password_item));
        subtitle.setText(getActivity().getString(R.string.enter_details));

        return view;
    }



    @Override
    public void onDestroyView() {
        // Releasing the presenter here pairs with creating it in onCreateView, so a recreated view
        // never shares a closed Realm instance.
        super.onDestroyView();
        // The presenter was injected for this view and goes with it.
        mChangePasswordPresenter.onDestroy();
        // These calls reset the parent's navigation to its default look, undoing the styling
        // applied in onCreateView before mListener is dropped.
        mListener.showTabs();
        mListener.setScreenTitle(null);
        mListener.setTitleColor(android.R.color.black);
        mListener.setBackground(0);
        mListener.hideBackButton();
        mListener = null;

        //if snack bar is open, close it
        if (snackbar != null){
            snackbar.dismiss();
        }
    }

    private Snackbar getSnackBar(String message) {
        // LENGTH_INDEFINITE keeps the message until OK is tapped or the view is destroyed.
        Snackbar snack = Snackbar.make(getView(), message, Snackbar.LENGTH_INDEFINITE);
        return snack;
    }

    @Override
    public void showMessage(String message, final boolean goToPrevious) {
        // Fields are cleared for every message, success or failure, so a failed attempt requires
        // retyping all three passwords.
        clearFields();
        snackbar = getSnackBar(message);
        snackbar.setAction("OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
                // The null check covers a tap after onDestroyView has cleared mListener; with
                // goToPrevious false, OK only dismisses.
                if(goToPrevious && mListener != null) {
                    mListener.onBackToPreviousFragment();
                }
            }
        });
        snackbar.show();
    }


    private void clearFields(){
        newPass.setText("");
        oldPass.setText("");
        newPassConfirm.setText("");
    }

    @Override
    public void onChangePassSuccess(String message) {
        // Routes success through the same snackbar, passing true so acknowledging it returns to
        // the previous fragment.
        showMessage(message, true);
    }


    public interface OnFragmentInteractionListener {

    }
}
