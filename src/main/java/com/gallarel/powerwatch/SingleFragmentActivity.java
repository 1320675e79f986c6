package com.gallarel.powerwatch;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Base for activities that show one fragment at a time in a container, with shared back and next
 * buttons. Subclasses supply the layout and the manifest entry.
 */
@SuppressLint("Registered")
public class SingleFragmentActivity extends AppCompatActivity {

    protected Button mBackButton;
    protected Button mNextButton;
    /**
     * Goes up on every push and down on every back press, whether or not a back stack entry was
     * added.
     */
    protected int mCurrentFragment;
    protected TextView mScreenTitle;

    /**
     * Values handed between fragments through the activity. Keys are plain strings, so the same
     * name overwrites the earlier value.
     */
    private HashMap<String, Object> mMapOfFragmentParameters = new HashMap<>();


    /**
     * Call only after setting a layout that contains both navigation buttons. Otherwise
     * findViewById returns null and setOnClickListener throws.
     */
    protected void initButtons() {
        mBackButton = (Button) this.findViewById(R.id.navigation_back_button);
        mNextButton = (Button) this.findViewById(R.id.navigation_forward_button);
        mNextButton.setOnClickListener(view -> onNextButtonPressed());
        // The on-screen back button goes through onBackPressed, so it also decrements
        // mCurrentFragment.
        mBackButton.setOnClickListener(view -> onBackPressed());
    }

    /**
     * Plugs the fragment to the specified view container and optionally adds the transaction
     * to the fragments backstack.
     */
    protected void pushFragment(Fragment fragment, int containerId, boolean addToBackStack) {
        mCurrentFragment++;
        FragmentManager manager = getSupportFragmentManager();
        // First we search for an existing instance of the fragment we intend to replace...
        Fragment existingFragment = manager.findFragmentById(containerId);
        FragmentTransaction transaction = manager.beginTransaction();
        // Must come before add/replace to apply to them. The last two animations play when this
        // entry is popped.
        transaction.setCustomAnimations(
                R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right);
        // Now we check if we're creating the first or n-th fragment in the sequence.
        if (existingFragment == null) {
            // This is our first fragment! Add this fragment to the fragment container.
            transaction.add(containerId, fragment, fragment.getClass().getSimpleName());
        } else {
            // We have an existing fragment present in the container; replace it.
            transaction.replace(containerId, fragment, fragment.getClass().getSimpleName());
        }
        // Put the transaction as a new entry on the backstack.
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // Allows pushing after onSaveInstanceState without an exception, but the change can be
        // lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mCurrentFragment--;
    }

    /**
     * Empty hook for the next button; subclasses override it.
     */
    protected void onNextButtonPressed() {

    }

    public void hideBackButton(){
        // INVISIBLE keeps the button's space in the layout, so the other button does not shift.
        mBackButton.setVisibility(View.INVISIBLE);
    }

    public void hideNextButton(){
        mNextButton.setVisibility(View.INVISIBLE);
    }

    public void showBackButton() {
        Button backButton = (Button) findViewById(R.id.navigation_back_button);
        backButton.setVisibility(View.VISIBLE);
    }

    public void showNextButton() {
        Button nextButton = (Button) findViewById(R.id.navigation_forward_button);
        nextButton.setVisibility(View.VISIBLE);
    }

    /**
     * Takes a string resource id; null clears the title. mScreenTitle is never assigned in this
     * class.
     */
    public void setScreenTitle(@Nullable Integer title) {
        if(title == null) {
            mScreenTitle.setText("");
        } else {
            mScreenTitle.setText(getString(title));
        }
    }

    public void putFragmentParameter(String name, Object value) {
        mMapOfFragmentParameters.put(name, value);
    }

    public boolean fragmentParameterExists(String name) {
        return mMapOfFragmentParameters.containsKey(name);
    }

    /**
     * Returns null when the name is absent. Removing it means a value is read only once.
     */
    public Object removeFragmentParameter(String name) {
        return mMapOfFragmentParameters.remove(name);
    }
}
