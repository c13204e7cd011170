/*
 * Exercises the document detail screen on portal builds 7010 and 6210, started with startPortal.
 * Each scenario logs in, opens the first site and taps readme.txt. It then checks the shown
 * details, the edit screens, the in-place edit menu, deleting, downloading and then previewing
 * through the FileProvider, a failed download, a download that finishes after its screen is
 * destroyed, and two downloads running at once. Builds below 7000 use the V62 activities. Edits
 * are checked both in the portal's stored record and in the still-open documents list.
 */
package com.st.liferaydocumentmanager;

import static com.st.liferaydocumentmanager.DocumentsTest.nameAt;
import static com.st.liferaydocumentmanager.DocumentsTest.openSite;
import static com.st.liferaydocumentmanager.PortalTestSupport.loadedImage;
import static com.st.liferaydocumentmanager.PortalTestSupport.next;
import static com.st.liferaydocumentmanager.PortalTestSupport.startPortal;
import static com.st.liferaydocumentmanager.PortalTestSupport.waitUntil;
import static com.st.liferaydocumentmanager.ServerConfigurationTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.liferay.mobile.android.v7.dlapp.DLAppService;
import com.st.liferaydocumentmanager.model.File;
import com.st.liferaydocumentmanager.utils.UserManager;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;


/**
 * Jobs 12 to 15: a file's detail screen, on a 7.x and a 6.2 build (the enlarged icon on 7.x only).
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentDetailsTest extends PortalTestSupport {

    /**
     * The documents screen from the last openReadme, kept so tests can check that its list follows
     * edits and deletes.
     */
    private Activity documents;

    /**
     * The bytes the portal serves for readme.txt; downloaded copies are compared with them.
     */
    private static final byte[] README = "Hello from the stand-in portal.\n".getBytes(StandardCharsets.UTF_8);

    /** Logs in, opens the first site, and taps its file readme.txt. */
    private Activity openReadme(int build) throws Exception {
        portal = startPortal(build);
        documents = openSite(portal, 0, 2);
        ((ListView) documents.findViewById(R.id.lvDocuments)).performItemClick(null, 1, 1);
        // Row 1 of the list is readme.txt. Builds under 7000, such as 6210, open the V62 detail
        // activity, and 7010 opens the 7.x one.
        Class<? extends Activity> detail = build < 7000 ? com.st.liferaydocumentmanager.V62.activity.DocumentDetailActivity.class
                : com.st.liferaydocumentmanager.activity.DocumentDetailActivity.class;
        return next(documents, detail);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String portalFile() {
        // The portal's stored record of readme.txt, entry 30101, as a string; assertions look for
        // JSON fragments in it.
        return portal.snapshot("files").get(30101L);
    }

    /** Taps an edit button of the detail screen, types into the edit screen, and saves. */
    private Activity edit(Activity detail, int button, String typed, int build) throws Exception {
        detail.findViewById(button).performClick();
        // The detail screen starts the editor for a result; taking its intent lets the test build
        // that editor here.
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        Class<? extends Activity> editScreen = build < 7000
                ? com.st.liferaydocumentmanager.V62.activity.EditDocumentDetailActivity.class
                : com.st.liferaydocumentmanager.activity.EditDocumentDetailActivity.class;
        // setup() takes the editor through create, start and resume before the test types into it.
        Activity editor = Robolectric.buildActivity(editScreen, request.intent).setup().get();
        ((EditText) editor.findViewById(R.id.etFileDetailField)).setText(typed);
        tap(editor.findViewById(R.id.btnSave));
        // A blank name must be refused in place: the field shows an error and the editor stays
        // open.
        if (typed.trim().isEmpty()) {
            assertNotNull(((EditText) editor.findViewById(R.id.etFileDetailField)).getError());
        } else {
            waitUntil(editor::isFinishing);
            // The editor and the detail screen were built separately, so the editor's result code
            // and intent are handed to the detail screen by hand.
            shadowOf(detail).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        }
        return editor;
    }

    private void showsAndEditsTheDetails(int build) throws Exception {
        Activity detail = openReadme(build);
        assertEquals("readme.txt", text(detail, R.id.etFileName));
        assertEquals("Read me first", text(detail, R.id.etFileDetail));
        // README is 32 bytes long, and the size is shown with two decimals.
        assertEquals("32.00 bytes", text(detail, R.id.tvFileSize));
        assertEquals("1.0", text(detail, R.id.tvFileVersion));
        // Only the date's shape, dd/dd/yyyy, is checked, not a particular day.
        assertTrue(text(detail, R.id.tvFileUpdatedDate).matches("\\d\\d/\\d\\d/\\d{4}"));
        assertEquals("readme.txt", ((AppCompatActivity) detail).getSupportActionBar().getTitle().toString());
        // The file's icon shows first, then the thumbnail that the portal serves at the app's URL
        // (Robolectric's legacy graphics take any bytes for an image).
        assertNotNull(((ImageView) detail.findViewById(R.id.imgIcon)).getDrawable());
        loadedImage(detail.findViewById(R.id.imgIcon));

        // The edit screens: an empty name is refused; a name and a description are saved.
        Activity refused = edit(detail, R.id.imgButtonEditFileTitle, " ", build);
        assertFalse(refused.isFinishing());
        edit(detail, R.id.imgButtonEditFileTitle, "notes.txt", build);
        // The new title must reach the portal, the action bar and row 1 of the open documents
        // list.
        assertTrue(portalFile().contains("\"title\":\"notes.txt\""));
        assertEquals("notes.txt", ((AppCompatActivity) detail).getSupportActionBar().getTitle().toString());
        assertEquals("notes.txt", nameAt(documents, 1));
        edit(detail, R.id.imgButtonEditFileDescreption, "Meeting notes", build);
        assertTrue(portalFile().contains("\"description\":\"Meeting notes\""));
        assertEquals("Meeting notes", text(detail, R.id.etFileDetail));

        // The detail screen's own edit menu: edit, then done, then Update in the dialog.
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        // The same menu item switches between modes: the first press starts editing, and the
        // second ends it and asks for confirmation.
        toolbar.getMenu().performIdentifierAction(R.id.action_edit_profile, 0);
        ((EditText) detail.findViewById(R.id.etFileName)).setText("");
        toolbar.getMenu().performIdentifierAction(R.id.action_edit_profile, 0);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming an empty name puts an error on the field, and the portal keeps notes.txt.
        assertNotNull(((TextView) detail.findViewById(R.id.etFileName)).getError());
        assertTrue(portalFile().contains("\"title\":\"notes.txt\""));

        // Cancel puts back the name as the field showed it.
        toolbar.getMenu().performIdentifierAction(R.id.action_edit_profile, 0);
        ((EditText) detail.findViewById(R.id.etFileName)).setText("draft.txt");
        toolbar.getMenu().performIdentifierAction(R.id.action_edit_profile, 0);
        // The negative button drops the typed draft.txt and shows the last saved name again.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("notes.txt", text(detail, R.id.etFileName));

        toolbar.getMenu().performIdentifierAction(R.id.action_edit_profile, 0);
        ((EditText) detail.findViewById(R.id.etFileName)).setText("minutes.txt");
        ((EditText) detail.findViewById(R.id.etFileDetail)).setText("Minutes of the meeting");
        // Name and description go out together in a single update.
        toolbar.getMenu().performIdentifierAction(R.id.action_edit_profile, 0);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> portalFile().contains("\"title\":\"minutes.txt\""));
        assertTrue(portalFile().contains("\"description\":\"Minutes of the meeting\""));
        waitUntil(() -> "minutes.txt".equals(nameAt(documents, 1)));
        // The version goes from 1.0 to 1.3: the title edit, the description edit and this combined
        // update each count once, while the refused and cancelled edits sent nothing.
        assertEquals("1.3", text(detail, R.id.tvFileVersion));
    }

    @Test
    public void showsAndEditsTheDetailsOnPortal7() throws Exception {
        showsAndEditsTheDetails(7010);
    }

    @Test
    public void showsAndEditsTheDetailsOnPortal62() throws Exception {
        showsAndEditsTheDetails(6210);
    }

    @Test
    public void enlargesTheIconOnPortal7() throws Exception {
        Activity detail = openReadme(7010);
        // The thumbnail already loaded into the icon.
        Bitmap thumbnail = loadedImage(detail.findViewById(R.id.imgIcon));
        tap(detail.findViewById(R.id.imgIcon));
        Dialog enlarged = ShadowDialog.getLatestDialog();
        assertTrue(enlarged.isShowing());
        // android.R.id.custom is the alert dialog's custom view frame, and its first child is the
        // enlarged image.
        ImageView image = (ImageView) ((ViewGroup) enlarged.findViewById(android.R.id.custom)).getChildAt(0);
        // assertSame shows that the dialog reuses the loaded bitmap and does not fetch a new one.
        assertSame(thumbnail, ((BitmapDrawable) image.getDrawable()).getBitmap());
        // Back closes only the dialog; the detail screen stays open and keeps its icon.
        enlarged.onBackPressed();
        assertFalse(enlarged.isShowing());
        assertFalse(detail.isFinishing());
        assertNotNull(((ImageView) detail.findViewById(R.id.imgIcon)).getDrawable());
    }

    private void deletesTheFile(int build) throws Exception {
        Activity detail = openReadme(build);
        tap(detail.findViewById(R.id.imgDelete));
        // Confirms the delete in the dialog; the detail screen should then finish by itself.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(detail::isFinishing);
        assertFalse(portal.snapshot("files").containsKey(30101L));
        ListView list = documents.findViewById(R.id.lvDocuments);
        // With entry 30101 gone, only the Reports folder is left in the documents list.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Reports", nameAt(documents, 0));
    }

    @Test
    public void deletesTheFileOnPortal7() throws Exception {
        deletesTheFile(7010);
    }

    @Test
    public void deletesTheFileOnPortal62() throws Exception {
        deletesTheFile(6210);
    }

    private void downloadsThenPreviews(int build) throws Exception {
        Activity detail = openReadme(build);
        File file = (File) detail.getIntent().getSerializableExtra("file");
        // The local copy is named after the file's uuid plus its extension, in the app's files
        // directory.
        java.io.File local = new java.io.File(detail.getFilesDir(), file.getUuid() + ".txt");

        // Without a local copy, preview offers the download first.
        download(detail);
        // The copy is written in the background, so the test waits until all 32 bytes are there.
        waitUntil(() -> local.length() == README.length);
        assertArrayEquals(README, Files.readAllBytes(local.toPath()));

        // With the local copy, preview hands it to a viewer through the FileProvider.
        tap(detail.findViewById(R.id.imgPreview));
        // The viewer must receive a content URI of the app's FileProvider, the type text/plain and
        // read permission, and be able to read back the same bytes.
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Uri uri = view.getData();
        assertEquals("com.st.liferaydocumentmanager.fileprovider", uri.getAuthority());
        assertEquals("text/plain", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = detail.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(README, in.readAllBytes());
        }
    }

    /** Taps preview, then Download, and gives the progress dialog. */
    private static Dialog download(Activity detail) {
        // With no local copy, preview offers a download first, and the positive button starts it.
        tap(detail.findViewById(R.id.imgPreview));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        return ShadowDialog.getLatestDialog();
    }

    private void tellsOfAFailedDownload(int build) throws Exception {
        Activity detail = openReadme(build);
        File file = (File) detail.getIntent().getSerializableExtra("file");
        java.io.File local = new java.io.File(detail.getFilesDir(), file.getUuid() + ".txt");
        // Another client deletes the file meanwhile, so the portal has none to send.
        new DLAppService(UserManager.getInstance().getSession()).deleteFileEntry(30101L);

        // Before this, entry 30101 was deleted through DLAppService with the app's own session, so
        // the portal has nothing to send.
        Dialog progress = download(detail);
        waitUntil(() -> !progress.isShowing());
        // The toast starts with the portal's HTTP status, 404.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("404"));
        // A failed download must leave no file behind.
        assertFalse(local.exists());
    }

    @Test
    public void tellsOfAFailedDownloadOnPortal7() throws Exception {
        tellsOfAFailedDownload(7010);
    }

    @Test
    public void tellsOfAFailedDownloadOnPortal62() throws Exception {
        tellsOfAFailedDownload(6210);
    }

    @Test
    public void finishesADownloadAfterTheScreenIsLeftOnPortal62() throws Exception {
        portal = startPortal(6210);
        documents = openSite(portal, 0, 2);
        ((ListView) documents.findViewById(R.id.lvDocuments)).performItemClick(null, 1, 1);
        // Built by hand instead of through next, so the test can drive its lifecycle down to
        // destroy.
        ActivityController<?> detail = Robolectric.buildActivity(
                com.st.liferaydocumentmanager.V62.activity.DocumentDetailActivity.class, shadowOf(documents).getNextStartedActivity()).setup();
        File file = (File) detail.get().getIntent().getSerializableExtra("file");
        java.io.File local = new java.io.File(detail.get().getFilesDir(), file.getUuid() + ".txt");

        // The download runs in the background, held back by the test until the screen is gone.
        List<Runnable> background = new ArrayList<>();
        // AsyncTask work is queued in this list instead of running, so it starts only when the
        // test runs it.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        download(detail.get());
        // The screen is destroyed while the download is still waiting in the queue.
        detail.pause().stop().destroy();
        background.get(0).run();
        // Idling the main looper delivers the task's completion. The file must still be written
        // even though its activity is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(README, Files.readAllBytes(local.toPath()));
    }

    @Test
    public void keepsTwoDownloadsApart() throws Exception {
        Activity readme = openReadme(7010);
        ((ListView) documents.findViewById(R.id.lvDocuments)).performItemClick(null, 0, 0);
        // Row 0 is the Reports folder, which opens as a new documents screen; the test waits for
        // its single entry.
        Activity reports = DocumentsTest.waitForDocuments(next(documents, documents.getClass()), 1);
        ((ListView) reports.findViewById(R.id.lvDocuments)).performItemClick(null, 0, 0);
        // The folder's first item opens in the same detail class as readme.txt.
        Activity january = next(reports, readme.getClass());
        File pdf = (File) january.getIntent().getSerializableExtra("file");

        // Both are asked for before the portal, held by the test, answers the first.
        synchronized (portal) {
            // The test holds the portal's lock while both downloads start, so both requests are
            // open at once and must not overwrite each other's file.
            download(readme);
            download(january);
        }
        java.io.File readmeCopy = new java.io.File(readme.getFilesDir(), ((File) readme.getIntent().getSerializableExtra("file")).getUuid() + ".txt");
        java.io.File pdfCopy = new java.io.File(january.getFilesDir(), pdf.getUuid() + ".pdf");
        // The expected PDF bytes are read from the portal itself.
        byte[] pdfBytes = portal.getFileBytes(Long.parseLong(pdf.getFileEntryId()));
        // Both copies are written in the background, so the test waits until each has its full
        // length.
        waitUntil(() -> readmeCopy.length() == README.length && pdfCopy.length() == pdfBytes.length);
        assertArrayEquals(README, Files.readAllBytes(readmeCopy.toPath()));
        assertArrayEquals(pdfBytes, Files.readAllBytes(pdfCopy.toPath()));
    }

    @Test
    public void downloadsThenPreviewsOnPortal7() throws Exception {
        downloadsThenPreviews(7010);
    }

    @Test
    public void downloadsThenPreviewsOnPortal62() throws Exception {
        downloadsThenPreviews(6210);
    }
}
