/*
 * Drives the document screens through Robolectric against a StubPortal started for each scenario,
 * checking listing, opening a folder, refresh, the empty view, folder creation, multi-select
 * delete and uploads from the picker, gallery, video capture and camera. Each scenario is a
 * private method taking a build number, and a pair of tests runs it once for 7010 and once for
 * 6210, which documentScreen maps to the two DocumentActivity classes. openSite logs in, taps a
 * site row, follows the started screen and blocks until its list is loaded. The inherited portal
 * field is set by every scenario and read back through snapshot and getFileBytes to compare what
 * the app sent with what was stored.
 */
package com.st.liferaydocumentmanager;

import static com.st.liferaydocumentmanager.PortalTestSupport.logIn;
import static com.st.liferaydocumentmanager.PortalTestSupport.PNG;
import static com.st.liferaydocumentmanager.PortalTestSupport.next;
import static com.st.liferaydocumentmanager.PortalTestSupport.pickMedia;
import static com.st.liferaydocumentmanager.PortalTestSupport.sites;
import static com.st.liferaydocumentmanager.PortalTestSupport.startPortal;
import static com.st.liferaydocumentmanager.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.st.liferaydocumentmanager.activity.MainActivity;
import com.st.liferaydocumentmanager.model.File;
import com.st.liferaydocumentmanager.model.Folder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubportal.StubPortal;

/**
 * Jobs 8 to 11: a site's folders and files, on a 7.x and a 6.2 build.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest extends PortalTestSupport {

    /**
     * The activity class depends only on the build number: 6210 is below 7000 and gets the V62
     * DocumentActivity, while 7010 gets the 7.x one. The result is handed to next as the screen
     * that must start.
     */
    static Class<? extends Activity> documentScreen(int build) {
        return build < 7000 ? com.st.liferaydocumentmanager.V62.activity.DocumentActivity.class
                : com.st.liferaydocumentmanager.activity.DocumentActivity.class;
    }

    /** Logs in, then taps the site at the position, and waits for its documents. */
    static Activity openSite(StubPortal portal, int position, int count) throws Exception {
        // The click goes through the row's view holder, which RecyclerView only returns for a
        // laid-out row, so the site list must already be shown with its two entries.
        MainActivity main = logIn(portal);
        sites(main, 2).findViewHolderForAdapterPosition(position).itemView.performClick();
        Activity documents = next(main, documentScreen(portal.buildNumber()));
        // count is the number of rows the site must end up with; the second site is opened with 0.
        return waitForDocuments(documents, count);
    }

    static Activity waitForDocuments(Activity documents, int count) throws InterruptedException {
        ListView list = documents.findViewById(R.id.lvDocuments);
        // Both halves matter: the adapter must hold exactly count items and the progress bar must
        // be hidden. A null adapter before the first answer, or a load still running, keeps the
        // wait going.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count
                && documents.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        return documents;
    }

    static String nameAt(Activity documents, int position) {
        ListView list = documents.findViewById(R.id.lvDocuments);
        // A null convertView makes the adapter bind a fresh row, so the name read comes from its
        // binding and not from whatever the ListView last laid out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tvDocumentName)).getText().toString();
    }

    private void browsesFoldersAndFiles(int build) throws Exception {
        portal = startPortal(build);
        // The first site holds one folder and one file, hence the count of 2.
        Activity documents = openSite(portal, 0, 2);
        ListView list = documents.findViewById(R.id.lvDocuments);

        // Folders first, then files, each row with its name; a file's row also has size and date.
        assertTrue(list.getAdapter().getItem(0) instanceof Folder);
        // Position 0 is the folder and position 1 the file, which is the folders-then-files order
        // checked above.
        assertEquals("Reports", nameAt(documents, 0));
        assertEquals("readme.txt", nameAt(documents, 1));
        View fileRow = list.getAdapter().getView(1, null, list);
        // The size text uses two decimals followed by the unit.
        assertEquals("32.00 bytes", ((TextView) fileRow.findViewById(R.id.tvDocumentSize)).getText().toString());
        // Only the shape of the date is checked: two digits, two digits, four digits, separated by
        // slashes.
        assertTrue(((TextView) fileRow.findViewById(R.id.tvDocumentDate)).getText().toString().matches("\\d\\d/\\d\\d/\\d{4}"));
        // The file's row, reused for the folder, shows no date of the file's.
        View reused = list.getAdapter().getView(0, fileRow, list);
        // Passing the file's row as convertView drives the adapter's recycling path; the folder
        // binding must clear the date field to empty rather than leave the file's date.
        assertEquals("", ((TextView) reused.findViewById(R.id.tvDocumentDate)).getText().toString());
        // INVISIBLE, not GONE, is the state the empty view takes when rows exist.
        assertEquals(View.INVISIBLE, documents.findViewById(R.id.empty_view).getVisibility());

        // Opening the folder: its name is the title and the parent path grows.
        list.performItemClick(null, 0, 0);
        // performItemClick with a null view, position 0 and id 0 reaches the item listener, which
        // for a folder starts another document screen of the same build's class.
        Activity folder = next(documents, documentScreen(build));
        // From the site root the folder's path becomes "/Reports" and travels in the parentPath
        // extra.
        assertEquals("/Reports", folder.getIntent().getStringExtra("parentPath"));
        assertEquals("Reports", ((AppCompatActivity) folder).getSupportActionBar().getTitle().toString());
        // The folder holds one file, so the wait is for exactly one row.
        waitForDocuments(folder, 1);
        assertEquals("january.pdf", nameAt(folder, 0));

        // Pull to refresh fetches the folder again.
        ListAdapter before = ((ListView) folder.findViewById(R.id.lvDocuments)).getAdapter();
        ((SwipeRefreshLayout.OnRefreshListener) folder).onRefresh();
        // Refresh replaces the adapter rather than updating it, so a change of identity against
        // before shows that a new fetch landed; the next wait then confirms the row count and the
        // hidden spinner.
        waitUntil(() -> ((ListView) folder.findViewById(R.id.lvDocuments)).getAdapter() != before);
        waitForDocuments(folder, 1);
    }

    @Test
    public void browsesOnPortal7() throws Exception {
        // 7010 is at or above 7000, so the 7.x document screen is expected.
        browsesFoldersAndFiles(7010);
    }

    @Test
    public void browsesOnPortal62() throws Exception {
        // 6210 is below 7000, so the V62 document screen is expected.
        browsesFoldersAndFiles(6210);
    }

    private void showsTheEmptyView(int build) throws Exception {
        portal = startPortal(build);
        // The second site has no documents, so the wait is for 0 rows.
        Activity documents = openSite(portal, 1, 0);
        // With no rows the empty view turns VISIBLE, the opposite of the browsing case.
        assertEquals(View.VISIBLE, documents.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void showsTheEmptyViewOnPortal7() throws Exception {
        showsTheEmptyView(7010);
    }

    @Test
    public void showsTheEmptyViewOnPortal62() throws Exception {
        showsTheEmptyView(6210);
    }

    private void createsAFolder(int build) throws Exception {
        portal = startPortal(build);
        Activity documents = openSite(portal, 0, 2);
        FragmentManager fragments = ((FragmentActivity) documents).getSupportFragmentManager();

        documents.findViewById(R.id.fabFolder).performClick();
        // Idling the main looper lets the fragment transaction started by the button commit, so
        // findFragmentByTag can find the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) fragments.findFragmentByTag("AddFolderFragment");
        EditText name = dialog.getView().findViewById(R.id.etFolderName);

        // An empty name shows its error and sends nothing.
        name.setText("  ");
        // A name of only spaces counts as empty: the field shows an error and the portal's folder
        // store still holds its single folder.
        ServerConfigurationTest.tap(dialog.getView().findViewById(R.id.btnAddFolder));
        assertNotNull(name.getError());
        // snapshot gives the stored records by key; one entry means no request reached the portal.
        assertEquals(1, portal.snapshot("folders").size());

        name.setText("Invoices");
        ((EditText) dialog.getView().findViewById(R.id.etFolderDetail)).setText("Paid and unpaid");
        ServerConfigurationTest.tap(dialog.getView().findViewById(R.id.btnAddFolder));
        // The list is reloaded after the add, going from 2 to 3 rows.
        waitUntil(() -> ((ListView) documents.findViewById(R.id.lvDocuments)).getAdapter().getCount() == 3);
        // The new folder sits at position 0, among the folders ahead of the file.
        assertEquals("Invoices", nameAt(documents, 0));
        // The stored folder record is JSON text, so the check looks for each field as a substring:
        // the name and description typed, parent folder id 0 for the site root, and mountPoint
        // false.
        assertTrue(portal.snapshot("folders").values().stream().anyMatch(f -> f.contains("\"name\":\"Invoices\"")
                && f.contains("\"description\":\"Paid and unpaid\"") && f.contains("\"parentFolderId\":0")
                && f.contains("\"mountPoint\":false")));
        // Any one of three states passes: the fragment being removed, no dialog, or a dialog no
        // longer showing, since dismissal may still be in progress.
        assertTrue(dialog.isRemoving() || dialog.getDialog() == null || !dialog.getDialog().isShowing());

        // A second folder of the same name is refused with the message the app gives it.
        documents.findViewById(R.id.fabFolder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second tap creates a new dialog fragment under the same tag, so it is looked up
        // again.
        DialogFragment again = (DialogFragment) fragments.findFragmentByTag("AddFolderFragment");
        ((EditText) again.getView().findViewById(R.id.etFolderName)).setText("Invoices");
        ServerConfigurationTest.tap(again.getView().findViewById(R.id.btnAddFolder));
        // The expected text comes from the app's resources, so the check follows any change to the
        // message.
        String exists = documents.getString(R.string.error_folder_already_exists);
        // The refusal arrives asynchronously, so the test waits for the toast instead of asserting
        // at once.
        waitUntil(() -> exists.equals(ShadowToast.getTextOfLatestToast()));
        // The store still holds two folders, Reports and Invoices, so the duplicate was not
        // stored.
        assertEquals(2, portal.snapshot("folders").size());
    }

    @Test
    public void createsAFolderOnPortal7() throws Exception {
        createsAFolder(7010);
    }

    @Test
    public void createsAFolderOnPortal62() throws Exception {
        createsAFolder(6210);
    }

    private void deletesSelectedDocuments(int build) throws Exception {
        portal = startPortal(build);
        Activity documents = openSite(portal, 0, 2);
        ListView list = documents.findViewById(R.id.lvDocuments);
        ActionBar actionBar = ((AppCompatActivity) documents).getSupportActionBar();

        // Long press selects; more taps add or remove; the title counts the selection.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals("1", actionBar.getTitle().toString());
        // In selection mode a plain tap toggles the row: this one adds the file, taking the count
        // to 2.
        list.performItemClick(null, 1, 1);
        assertEquals("2", actionBar.getTitle().toString());
        // Tapping the same row again removes it, back to 1; the next tap adds it again so both are
        // selected for deletion.
        list.performItemClick(null, 1, 1);
        assertEquals("1", actionBar.getTitle().toString());
        list.performItemClick(null, 1, 1);
        assertEquals("2", actionBar.getTitle().toString());

        // Delete asks first, then removes the folder and the file in their batches.
        documents.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        // The delete action only asks first; the confirmation is the latest dialog shown.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the positive button starts the deletion.
        ServerConfigurationTest.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // After deletion the list is reloaded down to 0 rows.
        waitForDocuments(documents, 0);
        // Both stores being empty shows that the folder and the file were each deleted.
        assertTrue(portal.snapshot("folders").isEmpty());
        assertTrue(portal.snapshot("files").isEmpty());
        assertEquals(View.VISIBLE, documents.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void deletesSelectedDocumentsOnPortal7() throws Exception {
        deletesSelectedDocuments(7010);
    }

    @Test
    public void deletesSelectedDocumentsOnPortal62() throws Exception {
        deletesSelectedDocuments(6210);
    }

    /** Waits for the uploaded file's row and gives the portal's copy of its bytes. */
    private byte[] uploaded(Activity documents, int count, String title) throws InterruptedException {
        // The new file is expected in the last row, at count minus one, since the site starts
        // empty and each upload adds one row.
        waitForDocuments(documents, count);
        assertEquals(title, nameAt(documents, count - 1));
        // The success toast is checked before reading the bytes, so a failed upload fails here
        // with a clear message.
        assertEquals(documents.getString(R.string.message_file_added_success), ShadowToast.getTextOfLatestToast());
        File file = (File) ((ListView) documents.findViewById(R.id.lvDocuments)).getAdapter().getItem(count - 1);
        // fileEntryId is held as text and parsed to a long to look up the stored bytes.
        return portal.getFileBytes(Long.parseLong(file.getFileEntryId()));
    }

    private void uploadsFiles(int build) throws Exception {
        portal = startPortal(build);
        // The second site starts with no documents, so the four uploads bring the list to 1, 2, 3
        // and then 4 rows.
        Activity documents = openSite(portal, 1, 0);
        // One DeviceStorageProvider serves the picked files under its own authority; a second is
        // registered under the media store authority so the camera path's insert lands in a test
        // provider whose bytes can be read back.
        DeviceStorageProvider device = Robolectric.setupContentProvider(DeviceStorageProvider.class, "device.documents");
        DeviceStorageProvider mediaStore = Robolectric.setupContentProvider(DeviceStorageProvider.class, MediaStore.AUTHORITY);

        // From the file picker.
        byte[] text = "notes of the meeting".getBytes(StandardCharsets.UTF_8);
        Uri notes = device.add("device.documents", "notes.txt", "text/plain", text);
        documents.findViewById(R.id.fabFile).performClick();
        // The file button starts a chooser, and the wrapped intent in EXTRA_INTENT must be a
        // GET_CONTENT request.
        Intent chooser = shadowOf(documents).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Feeding RESULT_OK with the file's URI back to the screen is what starts the upload.
        shadowOf(documents).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(notes));
        assertArrayEquals(text, uploaded(documents, 1, "notes.txt"));

        // From the gallery.
        Uri photo = device.add("device.documents", "holiday.png", "image/png", PNG);
        documents.findViewById(R.id.fabGellary).performClick();
        // The gallery answers the same way the picker does, with the image's content URI.
        pickMedia(documents, Intent.ACTION_GET_CONTENT, new Intent().setData(photo));
        assertArrayEquals(PNG, uploaded(documents, 2, "holiday.png"));

        // From video capture: the camera app answers with the video's URI.
        byte[] clip = "a short video".getBytes(StandardCharsets.UTF_8);
        Uri video = device.add("device.documents", "clip.mp4", "video/mp4", clip);
        documents.findViewById(R.id.fabVideo).performClick();
        // The capture intent is answered with the URI of a video already held by the device
        // provider.
        pickMedia(documents, MediaStore.ACTION_VIDEO_CAPTURE, new Intent().setData(video));
        assertArrayEquals(clip, uploaded(documents, 3, "clip.mp4"));

        // From the camera: the photo file goes through the media store, then up.
        documents.findViewById(R.id.fabCamera).performClick();
        // The camera result carries no data, so the app must rely on the photo file it set up
        // itself.
        pickMedia(documents, MediaStore.ACTION_IMAGE_CAPTURE, null);
        waitForDocuments(documents, 4);
        File taken = (File) ((ListView) documents.findViewById(R.id.lvDocuments)).getAdapter().getItem(3);
        // The photo is expected as the first image in the media store, with id 1 under its
        // external content URI.
        Uri stored = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        // The bytes the portal stored are compared with the bytes the media store holds, not with
        // the photo file directly.
        assertArrayEquals(mediaStore.bytes(stored), portal.getFileBytes(Long.parseLong(taken.getFileEntryId())));
        // The count of 4 shows that every upload, from all four sources, went into the same group.
        assertEquals(4, portal.snapshot("files").values().stream().filter(f -> f.contains("\"groupId\":20180")).count());

        // A video that the gallery hands out as a file, which is no image for the media store: it
        // cannot be uploaded, and nothing is left waiting on screen.
        java.io.File film = new java.io.File(documents.getFilesDir(), "film.mp4");
        // The clip is written into the app's own files directory so the gallery can return it as a
        // file URI.
        Files.write(film.toPath(), clip);
        documents.findViewById(R.id.fabGellary).performClick();
        // A file URI, unlike the content URIs above, sends the app down the media store path,
        // which fails for a video.
        pickMedia(documents, Intent.ACTION_GET_CONTENT, new Intent().setData(Uri.fromFile(film)));
        // Failure shows the can-not-upload message instead of the success toast.
        assertEquals(documents.getString(R.string.error_can_not_upload), ShadowToast.getTextOfLatestToast());
        // The latest dialog must be dismissed, so no progress dialog stays on screen after the
        // failed upload.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // The media store decodes the photo, which Robolectric's legacy graphics cannot do.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void uploadsFilesOnPortal7() throws Exception {
        uploadsFiles(7010);
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void uploadsFilesOnPortal62() throws Exception {
        uploadsFiles(6210);
    }
}
