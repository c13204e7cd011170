/*
 * Drives the profile screen against a StubPortal started per test, running each scenario twice,
 * with build 7010 and with 6210, since the app picks its edit screen and picker options by `build
 * < 7000`. Each scenario logs in through PortalTestSupport, opens ProfileActivity from the main
 * menu and waits for its data. It then checks the shown fields, edits fields through the edit
 * screen, or changes the portrait through the options dialog and the media picker. Results are
 * checked on both sides: the app's views and UserManager, and the rows the portal keeps, read
 * through snapshot.
 */
package com.st.liferaydocumentmanager;

import static com.st.liferaydocumentmanager.PortalTestSupport.logIn;
import static com.st.liferaydocumentmanager.PortalTestSupport.PNG;
import static com.st.liferaydocumentmanager.PortalTestSupport.fetch;
import static com.st.liferaydocumentmanager.PortalTestSupport.next;
import static com.st.liferaydocumentmanager.PortalTestSupport.pickMedia;
import static com.st.liferaydocumentmanager.PortalTestSupport.startPortal;
import static com.st.liferaydocumentmanager.PortalTestSupport.waitUntil;
import static com.st.liferaydocumentmanager.ServerConfigurationTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.st.liferaydocumentmanager.V62.activity.ProfileActivity;
import com.st.liferaydocumentmanager.activity.MainActivity;
import com.st.liferaydocumentmanager.utils.UserManager;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * Jobs 16 to 18: the profile, its fields and the portrait, on a 7.x and a 6.2 build.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends PortalTestSupport {


    /** Logs in and opens the profile from the main screen's menu, once the user and contact arrived. */
    private ProfileActivity openProfile(int build) throws Exception {
        // Stored in the inherited field so that its @After method stops this portal even when a
        // later assertion fails.
        portal = startPortal(build);
        MainActivity main = logIn(portal);
        shadowOf(main).clickMenuItem(R.id.action_profile);
        ProfileActivity profile = next(main, ProfileActivity.class);
        // `contact` is a private field of ProfileActivity, read by reflection. Waiting for it and
        // for the first name means both loads have answered before a test reads or saves fields.
        // editsTheFields relies on this when it checks the contact's messenger names.
        Field contact = ProfileActivity.class.getDeclaredField("contact");
        contact.setAccessible(true);
        waitUntil(() -> {
            try {
                return contact.get(profile) != null && "Test".equals(text(profile, R.id.etFirstName));
            } catch (IllegalAccessException e) {
                // BooleanSupplier cannot throw a checked exception, so it is rethrown unchecked
                // and ends the test.
                throw new IllegalStateException(e);
            }
        });
        return profile;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String portalUser() {
        // The portal's row for key 20156 as text. The checks search it for JSON fragments such as
        // "firstName":"Tess".
        return portal.snapshot("users").get(20156L);
    }

    private void showsTheProfileAndZoomsThePortrait(int build) throws Exception {
        ProfileActivity profile = openProfile(build);
        assertEquals("User", text(profile, R.id.etLastName));
        assertEquals("", text(profile, R.id.etMiddleName));
        assertEquals("Tester", text(profile, R.id.etJobTitle));
        assertEquals("test@portal.example", text(profile, R.id.etEmail));
        // The portrait URL that UserManager holds is fetched straight from the portal and must
        // serve the seeded PNG byte for byte.
        assertArrayEquals(PNG, fetch(UserManager.getInstance().getPortraitURL()));

        View zoomed = profile.findViewById(R.id.expanded_image);
        assertEquals(View.GONE, zoomed.getVisibility());
        profile.findViewById(R.id.imgProfile).performClick();
        assertEquals(View.VISIBLE, zoomed.getVisibility());
        // Back should only close the zoomed portrait. The looper's clock then runs one second, so
        // anything the back press posted with a delay has run before visibility is checked.
        profile.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, zoomed.getVisibility());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void showsTheProfileOnPortal7() throws Exception {
        showsTheProfileAndZoomsThePortrait(7010);
    }

    @Test
    public void showsTheProfileOnPortal62() throws Exception {
        showsTheProfileAndZoomsThePortrait(6210);
    }

    /** Taps a field's edit button, types into the edit screen of the portal's version, and saves. */
    private Activity editField(ProfileActivity profile, int button, String typed, int build) throws Exception {
        profile.findViewById(button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        // The build chooses the screen: 6210 gives the V62 EditProfileActivity, and 7010 gives the
        // other one.
        Class<? extends Activity> editScreen = build < 7000 ? com.st.liferaydocumentmanager.V62.activity.EditProfileActivity.class
                : com.st.liferaydocumentmanager.activity.EditProfileActivity.class;
        assertEquals(editScreen.getName(), request.intent.getComponent().getClassName());
        // Built from the recorded intent, so the editor gets the same extras the profile screen
        // sent.
        Activity editor = Robolectric.buildActivity(editScreen, request.intent).setup().get();
        ((EditText) editor.findViewById(R.id.etProfileField)).setText(typed);
        tap(editor.findViewById(R.id.btnSave));
        // A text that trims to empty is refused: the editor stays open and shows a toast, and
        // there is no result to hand back. Waiting for it to finish would fail after thirty
        // seconds. Otherwise the editor's result is passed back to the profile screen by hand.
        if (!typed.trim().isEmpty()) {
            waitUntil(editor::isFinishing);
            shadowOf(profile).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        }
        return editor;
    }

    private void editsTheFields(int build) throws Exception {
        ProfileActivity profile = openProfile(build);

        // Two spaces trim to empty, so the last name must stay "User" on the portal.
        Activity refused = editField(profile, R.id.imgButtonEditLastName, "  ", build);
        assertEquals(profile.getString(R.string.message_field_can_not_be_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());
        assertTrue(portalUser().contains("\"lastName\":\"User\""));

        editField(profile, R.id.imgButtonEditFirstName, "Tess", build);
        assertTrue(portalUser().contains("\"firstName\":\"Tess\""));
        assertEquals("Tess", text(profile, R.id.etFirstName));

        editField(profile, R.id.imgButtonEditJobTitle, "Lead tester", build);
        assertTrue(portalUser().contains("\"jobTitle\":\"Lead tester\""));
        // After the job title is saved, the earlier first name must still be on the portal.
        assertTrue(portalUser().contains("\"firstName\":\"Tess\""));
        assertEquals("Lead tester", text(profile, R.id.etJobTitle));
        // The contact's messenger names are sent back as they were.
        String contact = portal.snapshot("contacts").get(20157L);
        assertTrue(contact, contact.contains("\"msnSn\":\"test@msn.example\"") && contact.contains("\"aimSn\":\"testaim\"")
                && contact.contains("\"skypeSn\":\"test.skype\""));
    }

    @Test
    public void editsTheFieldsOnPortal7() throws Exception {
        editsTheFields(7010);
    }

    @Test
    public void editsTheFieldsOnPortal62() throws Exception {
        editsTheFields(6210);
    }

    /** Opens the portrait options and taps one of its rows. */
    private void chooseOption(ProfileActivity profile, int row, int build) {
        profile.findViewById(R.id.imgShowOptions).performClick();
        // Lets the fragment transaction commit so the dialog fragment exists. `get(0)` takes it as
        // the only fragment.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment options = profile.getSupportFragmentManager().getFragments().get(0);
        assertEquals(build < 7000 ? com.st.liferaydocumentmanager.V62.fragment.PickerOptionFragment.class
                : com.st.liferaydocumentmanager.fragment.PickerOptionFragment.class, options.getClass());
        tap(options.getView().findViewById(row));
        // After a row is tapped the dialog must be gone: either it never built a dialog, or that
        // dialog is no longer showing.
        assertTrue(((DialogFragment) options).getDialog() == null || !((DialogFragment) options).getDialog().isShowing());
    }

    /** Plays the camera or the gallery for the media picker, and gives the cropped photo's bytes. */
    private byte[] pick(ProfileActivity profile, Uri galleryPhoto) throws Exception {
        // With no gallery photo, the picker's camera request gets no answer, so pickMedia writes
        // PNG to its EXTRA_OUTPUT. Otherwise the content request is answered with an intent
        // carrying the photo's Uri.
        Intent result = pickMedia(profile, galleryPhoto == null ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_GET_CONTENT,
                galleryPhoto == null ? null : new Intent().setData(galleryPhoto));
        MediaItem item = MediaPickerActivity.getMediaItemSelected(result).get(0);
        // The picker's cropped file, which the later checks compare with what the portal serves.
        return Files.readAllBytes(Paths.get(item.getPathCropped(profile)));
    }

    private String portraitId() {
        String user = portalUser();
        // The greedy `.*` on both sides keeps only the digits after "portraitId":. For example,
        // {"portraitId":31,...} gives "31". With no such key the regex does not match, and the
        // whole text comes back unchanged.
        return user.replaceAll(".*\"portraitId\":(\\d+).*", "$1");
    }

    /** Waits until the portal has a new portrait for the user, and the app has stored it. */
    private void waitForNewPortrait(String previous) throws InterruptedException {
        waitUntil(() -> {
            try {
                // Both must hold: the portal's id has changed, and the app's stored user carries
                // that same id. Only then does the portrait URL point at the new image.
                return !portraitId().equals(previous) && UserManager.getInstance().getUser().getPortraitId().equals(portraitId());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private void changesThePortrait(int build) throws Exception {
        ProfileActivity profile = openProfile(build);
        String before = portraitId();

        // From the camera: the cropped photo becomes the portrait, served back at its URL.
        chooseOption(profile, R.id.idCamera, build);
        byte[] cropped = pick(profile, null);
        waitForNewPortrait(before);
        assertEquals(profile.getString(R.string.profile_image_updated), ShadowToast.getTextOfLatestToast());
        // The portal must serve exactly the bytes the picker cropped.
        assertArrayEquals(cropped, fetch(UserManager.getInstance().getPortraitURL()));

        // From the gallery.
        String fromCamera = portraitId();
        DeviceStorageProvider device = Robolectric.setupContentProvider(DeviceStorageProvider.class, "device.documents");
        chooseOption(profile, R.id.idGallery, build);
        // The Uri returned by `add` is handed to the picker as the gallery's answer.
        byte[] croppedAgain = pick(profile, device.add("device.documents", "me.png", "image/png", PNG));
        waitForNewPortrait(fromCamera);
        assertArrayEquals(croppedAgain, fetch(UserManager.getInstance().getPortraitURL()));

        // The delete row removes it.
        chooseOption(profile, R.id.idDelele, build);
        // After the delete row, the portal's portraitId becomes "0".
        waitUntil(() -> "0".equals(portraitId()));
        // The images table no longer holds an entry under the camera portrait's id.
        assertFalse(portal.snapshot("images").containsKey(Long.parseLong(fromCamera)));
    }

    // The media picker decodes and crops the photo, which Robolectric's legacy graphics cannot do.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void changesThePortraitOnPortal7() throws Exception {
        changesThePortrait(7010);
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void changesThePortraitOnPortal62() throws Exception {
        changesThePortrait(6210);
    }
}
