/*
 * Tests the profile tab. It covers the shown user data, editing name, age, gender, weight and
 * height, the imperial display of the same values, recovery from a save that failed offline,
 * picking and uploading a gallery photo, and the unit, clock and goal settings. profileUser
 * creates a verified user with a watch and writes fixed body values to the server. openProfile
 * launches the app, selects the third tab and waits for the name, while openEditForm and editField
 * drive the edit form. Results are checked on screen, in the local Realm user and in the server's
 * answer to a fresh login, which serverUser fetches.
 */
package com.gallarel.powerwatch.main.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.MainTabsHost;
import com.gallarel.powerwatch.models.User;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import standin.watch.StandInWatch;

public class ProfileTest extends MainTabsHost {

    /** A verified user, 30 years, 70 kg, 180 cm, female, in metric or imperial units. */
    private void profileUser(String email, boolean metric) {
        User user = signUpWithWatch(email);
        UserProfileService service = mApp.appComponent.getUserProfileService();
        // Age 30, weight 70, height 180 and female are written to the server before the app
        // launches. blockingAwait holds the test until the call completes.
        service.updateUser(user.getUserId(), 30, 70, 180, "female", null, null, null, user.getAccessToken()).blockingAwait();
        if (!metric) {
            // Only the unit setting changes; the body values written above are left as they are.
            service.updateUserUnit(user.getUserId(), false).blockingAwait();
        }
    }

    /** The user as the server answers a login with it. */
    private User serverUser(String email) {
        // Logs in again so the returned user reflects what the server holds, not the app's local
        // copy.
        return mApp.appComponent.getUserProfileService().login(email, "secret1", "android", "61", "en").blockingGet();
    }

    /** Launches the app on the profile tab, once the profile shows the user's name. */
    private View openProfile(String name) throws Exception {
        Activity activity = launchApp();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        View profile = activity.findViewById(R.id.profile_grup_view);
        // The name view may not exist until the tab's content is built, hence the null check
        // before reading its text.
        idleUntil(() -> profile.findViewById(R.id.profile_full_name) != null && name.equals(text(profile, R.id.profile_full_name)));
        return profile;
    }

    /** A profile user's edit form, opened from the profile tab. */
    private View openEditForm(String email, boolean metric) throws Exception {
        profileUser(email, metric);
        View profile = openProfile("Ann");
        profile.findViewById(R.id.edit_profile_button).performClick();
        idleUntil(() -> profile.findViewById(R.id.edit_profile_details).getVisibility() == View.VISIBLE);
        return profile;
    }

    /** Opens a field's editor, taps one of its buttons, and goes back to the edit form. */
    private void editField(View profile, int field, int button) throws InterruptedException {
        profile.findViewById(field).performClick();
        // The field's editor replaces the edit form, so the form's details view disappears; that
        // marks the editor as open.
        idleUntil(() -> profile.findViewById(R.id.edit_profile_details) == null);
        // A button id of 0 opens and closes the editor without changing the value.
        if (button != 0) {
            profile.findViewById(button).performClick();
        }
        profile.findViewById(R.id.navigation_back_button).performClick();
        // Back counts as done only when the edit form is both present again and visible.
        idleUntil(() -> profile.findViewById(R.id.edit_profile_details) != null
                && profile.findViewById(R.id.edit_profile_details).getVisibility() == View.VISIBLE);
    }

    @Test
    public void profileShowsTheUserAndSavesEditedNameAgeGenderWeightAndHeight() throws Exception {
        profileUser("profile@example.com", true);
        View profile = openProfile("Ann");
        // Rank, the paired watch's name and the steps goal show before any edit.
        assertEquals("Rank 1", text(profile, R.id.profile_rank));
        assertEquals(StandInWatch.X_NAME, text(profile, R.id.device_name));
        assertEquals("15000", text(profile, R.id.current_steps_edit));

        profile.findViewById(R.id.edit_profile_button).performClick();
        idleUntil(() -> profile.findViewById(R.id.edit_profile_details).getVisibility() == View.VISIBLE);
        assertEquals("30", text(profile, R.id.current_age_info));
        assertEquals("female", text(profile, R.id.current_gender_info));
        assertEquals("70", text(profile, R.id.current_weight_info));
        assertEquals("180", text(profile, R.id.current_height_info));

        // Each plus or minus tap changes a value by one: age 30 to 31, weight 70 to 71, height 180
        // to 179. The gender editor sets male.
        editField(profile, R.id.age_button, R.id.plus_button);
        editField(profile, R.id.weight_button, R.id.plus_button);
        editField(profile, R.id.height_button, R.id.minus_button);
        editField(profile, R.id.gender_button, R.id.male_button);
        assertEquals("31", text(profile, R.id.current_age_info));
        assertEquals("male", text(profile, R.id.current_gender_info));
        assertEquals("71", text(profile, R.id.current_weight_info));
        assertEquals("179", text(profile, R.id.current_height_info));
        ((TextView) profile.findViewById(R.id.user_name_edit)).setText("Bea");
        profile.findViewById(R.id.edit_profile_save_button).performClick();
        // Saving ends when the header shows the new name and the info details are visible again.
        idleUntil(() -> "Bea".equals(text(profile, R.id.profile_full_name))
                && profile.findViewById(R.id.profile_info_details).getVisibility() == View.VISIBLE);

        User saved = serverUser("profile@example.com");
        assertEquals("Bea", saved.getName());
        assertEquals(31, saved.getAge());
        assertEquals("male", saved.getGender());
        // Weight and height come back as floating-point values, so they are compared within 0.01.
        assertEquals(71, saved.getWeight(), 0.01);
        assertEquals(179, saved.getHeight(), 0.01);
    }

    @Test
    public void imperialUserSavingAnUnchangedProfileKeepsTheHeight() throws Exception {
        View profile = openEditForm("imperial@example.com", false);
        // For an imperial user, 180 cm shows as 5.11, read as 5 feet 11 inches (180 cm is about
        // 70.9 in). 70 kg shows as 154 (about 154.3 lb).
        assertEquals("5.11", text(profile, R.id.current_height_info));
        assertEquals("154", text(profile, R.id.current_weight_info));
        // Opening and closing the height editor without a change must keep 5.11, so the save below
        // does not shift the stored height through rounding.
        editField(profile, R.id.height_button, 0);
        assertEquals("5.11", text(profile, R.id.current_height_info));
        profile.findViewById(R.id.edit_profile_save_button).performClick();
        idleUntil(() -> profile.findViewById(R.id.profile_info_details).getVisibility() == View.VISIBLE);

        User saved = serverUser("imperial@example.com");
        // Read with the true flag, height and weight must still be about 180 and 70, within 1.
        assertEquals(180, saved.getHeight(true), 1);
        assertEquals(70, saved.getWeight(true), 1);
    }

    @Test
    public void aSaveThatFailsOfflineLeavesTheNextSaveWorking() throws Exception {
        View profile = openEditForm("offline@example.com", true);
        ((TextView) profile.findViewById(R.id.user_name_edit)).setText("Bea");
        ConnectivityManager network = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back later.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        profile.findViewById(R.id.edit_profile_save_button).performClick();
        // The progress bar appears as soon as save is tapped, before the failing request ends.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_progress_bar).getVisibility());
        // The failed save must hide the progress bar again; the retry below then checks that the
        // form still works.
        idleUntil(() -> profile.findViewById(R.id.profile_progress_bar).getVisibility() == View.GONE);

        // Back online, the same form is saved again without reopening it; the name typed before
        // the failure is still in the field.
        shadowOf(network).setActiveNetworkInfo(online);
        profile.findViewById(R.id.edit_profile_save_button).performClick();
        idleUntil(() -> "Bea".equals(text(profile, R.id.profile_full_name))
                && profile.findViewById(R.id.profile_info_details).getVisibility() == View.VISIBLE);
        assertEquals("Bea", serverUser("offline@example.com").getName());
    }

    /** Picks a new photo of one colour from the gallery and waits for the picture's load to end. */
    private File pickFromGallery(View profile, String name, int size, Color colour) throws Exception {
        Activity activity = (Activity) profile.getContext();
        // The image is written to the app's files directory so that a file URI to it can be
        // returned as the gallery result.
        File picked = new File(mApp.getFilesDir(), name);
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(colour);
        graphics.fillRect(0, 0, size, size);
        // The file is a solid square of one colour saved as JPEG. JPEG is lossy, so the later
        // pixel check uses bounds instead of exact values.
        ImageIO.write(image, "jpg", picked);
        ImageView shown = profile.findViewById(R.id.profile_image);
        // The tag from before the pick lets a new load be recognised by a different tag object.
        Object before = shown.getTag();

        profile.findViewById(R.id.edit_photo_button).performClick();
        ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the source dialog's list leads to the gallery pick, as the GET_CONTENT check
        // below confirms.
        sources.performItemClick(sources.getAdapter().getView(1, null, sources), 1, 1);
        idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Delivers the picked file back to the activity as the gallery's result.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Glide tags the view with each new load.
        idleUntil(() -> shown.getTag() != before && ((Request) shown.getTag()).isComplete());
        return picked;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoPickedFromTheGalleryShowsAndIsUploadedOnSave() throws Exception {
        profileUser("photo@example.com", true);
        View profile = openProfile("Ann");
        profile.findViewById(R.id.edit_profile_button).performClick();
        // Red is picked first, so the blue check below shows that the later pick replaced it.
        pickFromGallery(profile, "red.jpg", 64, Color.RED);
        File picked = pickFromGallery(profile, "blue.jpg", 96, Color.BLUE);
        Bitmap shown = ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.profile_image)).getDrawable()).getBitmap();
        // The centre pixel must be strongly blue and weakly red; the bounds allow for JPEG loss
        // and scaling.
        int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(android.graphics.Color.blue(centre) > 200 && android.graphics.Color.red(centre) < 60);
        profile.findViewById(R.id.edit_profile_save_button).performClick();
        // The upload counts as done once the local Realm user has a non-empty photo URL.
        idleUntil(() -> !Realm.getDefaultInstance().where(User.class).findFirst().getPhotoUrl().isEmpty());

        try (InputStream photo = new URL(serverUser("photo@example.com").getPhotoUrl()).openStream()) {
            // The bytes behind the server's photo URL must equal the picked file byte for byte.
            assertArrayEquals(Files.readAllBytes(picked.toPath()), photo.readAllBytes());
        }
    }

    /** Taps the button, waits while the profile shows progress, and checks that it ends. */
    private void tapAndWait(View profile, int button) throws InterruptedException {
        profile.findViewById(button).performClick();
        // Each setting change shows progress, and its end marks the server call as finished.
        idleUntil(() -> profile.findViewById(R.id.profile_progress_bar).getVisibility() == View.GONE);
    }

    private void setGoal(View profile, int edit, int field, String value) throws InterruptedException {
        profile.findViewById(edit).performClick();
        TextView goal = profile.findViewById(field);
        goal.setText(value);
        // The keyboard's done action submits the goal the same way a user confirms it.
        goal.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idleUntil(() -> profile.findViewById(R.id.profile_progress_bar).getVisibility() == View.GONE);
    }

    @Test
    public void unitsClockAndGoalsAreSavedAndSent() throws Exception {
        profileUser("units@example.com", true);
        View profile = openProfile("Ann");
        profile.findViewById(R.id.units_button_plus).performClick();
        // Switching to US units changes the distance unit to miles and converts the shown distance
        // goal with it.
        tapAndWait(profile, R.id.us_units_button);
        idleUntil(() -> "mi".equals(text(profile, R.id.distance_unit_text)));
        assertEquals("6", text(profile, R.id.current_distance_edit));
        tapAndWait(profile, R.id.hour_format_12_button);
        profile.findViewById(R.id.activity_goals_button_plus).performClick();
        // The goals are entered in the US units just chosen, so the distance of 5 is in miles.
        setGoal(profile, R.id.steps_button, R.id.current_steps_edit, "12000");
        setGoal(profile, R.id.calories_button, R.id.current_calories_edit, "1800");
        setGoal(profile, R.id.distance_button, R.id.current_distance_edit, "5");

        // The local Realm copy is checked first, then the server's copy.
        User local = Realm.getDefaultInstance().where(User.class).findFirst();
        assertEquals("mi", local.getUnitInfo().getLength());
        assertTrue(local.getHourClockInfo().isTwelveHourFormat());
        assertEquals(12000, local.getGoalInfo().getSteps());
        User sent = serverUser("units@example.com");
        assertFalse(sent.getUnitInfo().isMetrics());
        assertEquals("mi", sent.getUnitInfo().getLength());
        assertTrue(sent.getHourClockInfo().isTwelveHourFormat());
        assertEquals(12000, sent.getGoalInfo().getSteps());
        assertEquals(1800, sent.getGoalInfo().getCalories());
        // 5 miles is about 8.05 km, so reading with the true flag gives 8.
        assertEquals(8, sent.getGoalInfo().getDistance(true));
    }
}
