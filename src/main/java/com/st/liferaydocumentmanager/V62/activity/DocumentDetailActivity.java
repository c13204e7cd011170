/*
 * Shows one document's details and lets the user edit its title and description, delete it,
 * download it, and open a downloaded copy. onCreate binds the views, and init reads the document
 * from the launch intent and fills the screen. Each server call first sets a callback on the
 * shared Session from UserManager and then calls DLAppService. Successful edits and deletes are
 * reported to DocumentActivity.delegate with the "fileIndex" extra. Downloads write into a private
 * file named from the document's uuid and extension, which preview looks for and opens through a
 * FileProvider. selectedFile is the state every method reads, and an update replaces it and
 * redraws through updateViewWithFile.
 */
package com.st.liferaydocumentmanager.V62.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.burgstaller.okhttp.digest.Credentials;
import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.callback.typed.StringCallback;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v62.dlapp.DLAppService;
import com.squareup.picasso.Picasso;
import com.st.liferaydocumentmanager.R;
import com.st.liferaydocumentmanager.activity.LDMBaseActivity;
import com.st.liferaydocumentmanager.fragment.DocumentPreviewFragment;
import com.st.liferaydocumentmanager.global.AppDialog;
import com.st.liferaydocumentmanager.global.Constants;
import com.st.liferaydocumentmanager.global.DateUtils;
import com.st.liferaydocumentmanager.global.KeyboardUtility;
import com.st.liferaydocumentmanager.listeners.DownloadListener;
import com.st.liferaydocumentmanager.model.File;
import com.st.liferaydocumentmanager.model.WebSite;
import com.st.liferaydocumentmanager.utils.ConfigurationManager;
import com.st.liferaydocumentmanager.utils.DownloadUtil;
import com.st.liferaydocumentmanager.utils.ErrorMessageUtil;
import com.st.liferaydocumentmanager.utils.FileUtil;
import com.st.liferaydocumentmanager.utils.SizeUtil;
import com.st.liferaydocumentmanager.utils.UserManager;

import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick method serves both edit buttons and the
 * icon.
 */
public class DocumentDetailActivity extends LDMBaseActivity implements View.OnClickListener {

    private static final String TAG = DocumentDetailActivity.class.getSimpleName();
    @BindView(R.id.scrollview_document_detail)
    ScrollView scrollDocumentDetail;

    @BindView(R.id.imgIcon)
    ImageView imgIcon;

    @BindView(R.id.imgDelete)
    ImageView imgDelete;

    @BindView(R.id.imgDownload)
    ImageView imgDownload;

    @BindView(R.id.etFileDetail)
    TextView etFileDetail;

    @BindView(R.id.etFileName)
    TextView etFileName;

    @BindView(R.id.tvFileSize)
    TextView tvFileSize;

    @BindView(R.id.tvFileVersion)
    TextView tvFileVersion;

    @BindView(R.id.tvFileUpdatedDate)
    TextView tvFileUpdateDate;

    /**
     * Set from the "file" extra in init and replaced after each successful edit; every server call
     * and every local file name is derived from it.
     */
    private File selectedFile;
    /**
     * Folder path from the "parentPath" extra, passed to the WebDAV download; it keeps its empty
     * default if the try block in init throws before reading it.
     */
    String parentFolderPath = "";
    /**
     * Opened by downloadFile and held until the listener's completed or failed callback closes it;
     * each received chunk is written here.
     */
    FileOutputStream fileOutputStream = null;
    /**
     * Created lazily by showProgressDialog, hidden between downloads, and dismissed and cleared in
     * onDestroy.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Binding must come before init, because init and the methods it calls use the bound
        // views.
        ButterKnife.bind(this);
        init();

    }


    private void init() {

        // The caller supplies the document as a serializable File under the "file" key.
        selectedFile = (File) getIntent().getSerializableExtra("file");
        etFileDetail.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        // The catch covers a null file or a launch intent without extras; listeners and the
        // thumbnail are still set up afterwards.
        try {
            updateViewWithFile(selectedFile);
            parentFolderPath = getIntent().getExtras().getString("parentPath");
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        setupListeners();
        loadThumbnail();
    }

    /**
     * Uses a drawable named exactly after the extension as the placeholder, for example extension
     * "pdf" looks up a drawable named pdf. It falls back to R.drawable.file when getIdentifier
     * returns 0, and then lets Picasso replace the icon with the server thumbnail from
     * FileUtil.getThumbnailUrl.
     */
    private void loadThumbnail() {
        String extension = selectedFile.getExtension();
        Resources resources = getApplicationContext().getResources();
        int resourceId = 0;
        resourceId = resources.getIdentifier(extension, "drawable", getApplicationContext().getPackageName());
        imgIcon.setImageResource(resourceId);
        if (resourceId == 0) {
            resourceId = R.drawable.file;
            imgIcon.setImageResource(resourceId);
        }
        String fileURLString = FileUtil.getThumbnailUrl(selectedFile);
        Picasso.with(this).load(fileURLString).placeholder(resourceId).into(imgIcon);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // The request code that onClick uses for EditDocumentDetailActivity.
                    // Cancelled results and other codes are ignored.
                    case Constants.REQUEST_EDIT_DOCUMENT_DETAIL:
                        handleUpdatedDocumentDatails(data);
                        break;

                }
                break;
        }
    }

    /**
     * Takes the edited File returned by EditDocumentDetailActivity, reports it to the list screen
     * at this screen's own index, and then redraws the fields from it.
     */
    private void handleUpdatedDocumentDatails(Intent data) {
        File updatedFile = (File) data.getSerializableExtra("file");
        // The index comes from this activity's launch intent, not from the result data.
        int fileIndex = getIntent().getExtras().getInt("fileIndex");

        DocumentActivity.delegate.fileDidUpdated(updatedFile, fileIndex);
        selectedFile = updatedFile;
        updateViewWithFile(selectedFile);
    }

    /**
     * Both edit buttons and the icon are routed to this activity's onClick.
     */
    private void setupListeners() {
        findViewById(R.id.imgButtonEditFileTitle).setOnClickListener(this);
        findViewById(R.id.imgButtonEditFileDescreption).setOnClickListener(this);
        imgIcon.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from outliving the activity;
        // nulling it lets the download callbacks find that there is no dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_document_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than the edit action, including the up button enabled in onCreate, closes
        // the screen.
        switch (item.getItemId()) {
            case R.id.action_edit_profile:
                hanleEditButtonPress(item);
                break;
            default:
                finish();
                break;
        }
        return true;
    }

    /**
     * The menu item's checked state acts as the edit-mode flag. The first press checks it and
     * shows the done icon. The second press unchecks it, restores the edit icon, hides the
     * keyboard and asks whether to save. Update saves only when the name is non-empty, and Cancel
     * puts back the last saved title and description.
     */
    private void hanleEditButtonPress(MenuItem item) {
        item.setChecked(!item.isChecked());
        if (item.isChecked()) {
            item.setIcon(R.drawable.ic_done_white_24dp);
        } else {
            item.setIcon(R.drawable.ic_edit_white_24dp);
            enterViewMode();
            AppDialog.showAlertDialog(this, getString(R.string.alert_title_alert), getString(R.string.dg_want_to_update_file_info), getString(R.string.button_update), getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // An empty name keeps the edited text and shows a field error, and no request
                    // is sent.
                    if (isValidUserInputs()) {
                        try {
                            updateFileInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    restoreEditedInfo();
                }
            });
        }
    }


    /**
     * Sends the trimmed name field as the new title, along with the trimmed description. It keeps
     * the current file name and MIME type, passes R.string.blank_string as the change log, passes
     * false for the major-version flag and passes no bytes, so only metadata is sent.
     */
    private void updateFileInfo() throws Exception {

        // A non-numeric id throws here before any request is made; the dialog listener that calls
        // this catches it.
        Long fileEntryId = Long.parseLong(selectedFile.getFileEntryId());
        String title = etFileName.getText().toString().trim();
        String description = etFileDetail.getText().toString().trim();

        Session session = UserManager.getInstance().getSession();
        DLAppService appService = new DLAppService(session);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("addGroupPermissions", true);
        jsonObject.put("addGuestPermissions", true);

        JSONObjectWrapper objectWrapper = new JSONObjectWrapper(jsonObject);

        // The callback must be set on the session before the service call, because the response is
        // delivered to whatever callback the session holds.
        session.setCallback(
                new JSONObjectCallback() {
                    @Override
                    public void onFailure(Exception exception) {
                        Snackbar.make(scrollDocumentDetail, exception.getMessage(), Snackbar.LENGTH_LONG).setAction(R.string.button_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The server's JSON is parsed into a new File that replaces selectedFile,
                        // so later edits, deletes and downloads use the server's values.
                        File fileObject = new File(jsonObject);
                        selectedFile = fileObject;
                        int fileIndex = getIntent().getExtras().getInt("fileIndex");
                        DocumentActivity.delegate.fileDidUpdated(fileObject, fileIndex);
                        enterViewMode();

                        updateViewWithFile(fileObject);
                        Toast.makeText(DocumentDetailActivity.this, getString(R.string.message_file_updated_success), Toast.LENGTH_SHORT).show();
                    }
                }
        );
        appService.updateFileEntry(fileEntryId, selectedFile.getFileName(), selectedFile.getMimeType(), title, description, getString(R.string.blank_string), false, (byte[]) null, objectWrapper);
    }

    /**
     * Deletes the entry on the server. Only on success does it notify the list, remove any local
     * copy and close the screen; on failure the screen stays open and a Snackbar shows the
     * message.
     */
    private void deleteFile() throws Exception {

        Long fileEntryId = Long.parseLong(selectedFile.getFileEntryId());
        Session session = UserManager.getInstance().getSession();
        DLAppService appService = new DLAppService(session);
        session.setCallback(
                new StringCallback() {
                    @Override
                    public void onFailure(Exception exception) {
                        Snackbar.make(scrollDocumentDetail, exception.getMessage(), Snackbar.LENGTH_LONG).setAction(R.string.button_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                    }

                    @Override
                    public void onSuccess(String result) {
                        int fileIndex = getIntent().getExtras().getInt("fileIndex");
                        DocumentActivity.delegate.fileDidDeleted(selectedFile, fileIndex);
                        Toast.makeText(DocumentDetailActivity.this, getString(R.string.message_file_deleted), Toast.LENGTH_SHORT).show();
                        // The local copy is found from the uuid and extension of selectedFile,
                        // which still describes the deleted entry at this point.
                        removeFileFromDocumentDirectory(selectedFile);
                        finish();
                    }
                }
        );
        appService.deleteFileEntry(fileEntryId);
    }

    /**
     * Shows the progress dialog and opens the private output file, replacing any earlier copy
     * because MODE_PRIVATE does not append. It then starts a WebDAV download with digest
     * credentials, locating the file by the website's friendly URL, parentFolderPath and the
     * document title. Chunks arrive through the DownloadListener, while the session callback only
     * hides the dialog or shows an error toast.
     */
    private void downloadFile() throws Exception {
        showProgressDialog();
        Session session = UserManager.getInstance().getSession();
        String userName = UserManager.getInstance().getCredential().getUserName();
        String password = UserManager.getInstance().getCredential().getPassword();
        // The "website" extra is read only when a download starts.
        WebSite selectedWebsite = (WebSite) getIntent().getSerializableExtra("website");
        String friendlyUrl = selectedWebsite.getFriendlyURL();
        // The portal version comes from the saved configuration, not from the intent.
        int portalVersion = ConfigurationManager.getInstance().getConfigurationInPreferences().getPortalVersion();

        //download file complete name:
        final String finalFileName = selectedFile.getUuid() + getString(R.string.dot) + selectedFile.getExtension();
        fileOutputStream = DocumentDetailActivity.this.openFileOutput(finalFileName, Context.MODE_PRIVATE);

        session.setCallback(
                new StringCallback() {
                    @Override
                    public void onFailure(Exception exception) {
                        hideProgressDialog();
                        Toast.makeText(DocumentDetailActivity.this, ErrorMessageUtil.getErrorString(exception), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String result) {
                        hideProgressDialog();
                    }
                });
        DownloadUtil.downloadWebDAVFileWith(new Credentials(userName, password), session, portalVersion, friendlyUrl, parentFolderPath, selectedFile.getTitle(),
                new DownloadListener() {
                    @Override
                    public void downloadProgress(int progress) {
                        // Progress is expected in 0–100 to match setMax(100). Once the screen is
                        // destroyed there is no dialog.
                        if (progressDialog != null) {
                            progressDialog.setProgress(progress);
                        }
                    }

                    @Override
                    public void downloadProgress(byte[] bytes, long progress) {
                        try {
                            // Chunks are appended in arrival order. A failed write removes the
                            // partial file, so that it is not taken for a local copy.
                            fileOutputStream.write(bytes);
                        } catch (IOException e) {
                            e.printStackTrace();
                            deleteFile(finalFileName);
                        }
                    }

                    @Override
                    public void downloadCompleted() {
                        try {
                            // The stream is closed on both completion and failure, so filesDir is
                            // not left with an open handle. A failed download removes the file.
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void downloadFailed(Exception e) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        deleteFile(finalFileName);
                    }
                });
    }

    private void hideProgressDialog() {
        // hide() rather than dismiss() keeps the dialog for reuse by showProgressDialog. onDestroy
        // dismisses it for good, and a download that ends after that has no dialog to hide.
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }

    /**
     * Creates the dialog once and reuses it, reapplying the determinate horizontal style and the
     * maximum before each show.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = AppDialog.getProgressDialog(DocumentDetailActivity.this, getString(R.string.message_file_downloading));
        }
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
    }


    /**
     * Looks for the copy that downloadFile writes, by the same uuid-plus-extension name directly
     * under getFilesDir.
     */
    private boolean fileExistsInDocumentDirectory(File selectedFile) {
        String finalFileName = selectedFile.getUuid() + getString(R.string.dot) + selectedFile.getExtension();
        String finalFilePath = getApplicationContext().getFilesDir() + "/" + finalFileName;
        java.io.File openFile = new java.io.File(finalFilePath);
        return openFile.exists();

    }

    /**
     * Returns false when no local copy exists and otherwise returns the result of File.delete;
     * deleteFile does not check the result.
     */
    private boolean removeFileFromDocumentDirectory(File selectedFile) {
        java.io.File fileToBeDeleted;
        String finalFileName = selectedFile.getUuid() + getString(R.string.dot) + selectedFile.getExtension();
        String finalFilePath = getApplicationContext().getFilesDir() + "/" + finalFileName;
        fileToBeDeleted = new java.io.File(finalFilePath);
        return fileToBeDeleted.exists() ? fileToBeDeleted.delete() : false;
    }

    private void restoreEditedInfo() {
        // The name field shows the title, as updateViewWithFile fills it.
        String name = selectedFile.getTitle();
        String details = selectedFile.getDescription();
        etFileName.setText(name);
        etFileDetail.setText(details);
    }

    /**
     * Fills every detail field and the icon from the given file. The modified date is read as
     * seconds and shown as day/month/year, and the size is formatted by SizeUtil. The action bar
     * always shows the title.
     */
    private void updateViewWithFile(File file) {
        String date = DateUtils.getDateStringFromSeconds((long) file.getModifiedDate(), "dd/MM/yyyy");
        String size = SizeUtil.getSizeFromBytes(Long.valueOf(file.getSize()));
        String description = file.getDescription();
        // A description containing the backslash-escaped text of two empty quotes is shown as
        // empty.
        if (description.contains("\\\"\\\""))
            description = "";

        etFileName.setText(file.getFileName());
        tvFileSize.setText(size);
        tvFileVersion.setText(file.getVersion());
        tvFileUpdateDate.setText(date);
        etFileDetail.setText(description);
        String extension = file.getExtension();
        Resources resources = getApplicationContext().getResources();
        int resourceId = resources.getIdentifier(extension, "drawable", getApplicationContext().getPackageName());
        imgIcon.setImageResource(resourceId);
        if (resourceId == 0)
            imgIcon.setImageResource(R.drawable.file);
        getSupportActionBar().setTitle(file.getTitle());

        // The name field shows the file name, except when the saved portal version is below
        // Constants.PORTAL_VERSION_70; in that case it shows the title.
        if (ConfigurationManager.getInstance().getConfigurationInPreferences().getPortalVersion() < Constants.PORTAL_VERSION_70) {
            etFileName.setText(file.getTitle());
            etFileName.setSelected(true);
        }
    }

    private void enterViewMode() {
        KeyboardUtility.hideSoftKeyboard(this);
    }

    /**
     * Opens the local copy in another app if one exists and otherwise offers to download it. The
     * copy is shared as a content URI from the FileProvider authority package name plus
     * ".fileprovider". The MIME type comes from the content resolver, and the grant flags let the
     * viewer read a file in private storage.
     */
    @OnClick(R.id.imgPreview)
    public void filePreviewButtonPressed() {

        //check if file is already exists in documents folder

        if (fileExistsInDocumentDirectory(selectedFile)) {

            String finalFileName = selectedFile.getUuid() + "." + selectedFile.getExtension();
            java.io.File openFile = new java.io.File(getFilesDir(), "");
            java.io.File fileName = new java.io.File(openFile, finalFileName);

            String authority = getPackageName() + ".fileprovider";
            Uri photoUri = FileProvider.getUriForFile(this, authority, fileName);
            String mime = getContentResolver().getType(photoUri);
            try {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(photoUri, mime);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                System.out.println(e.getMessage());
                Toast.makeText(this, getString(R.string.dg_app_not_found), Toast.LENGTH_SHORT).show();
            }

        } else {
            Log.d(TAG, "file does not exists");
            // Only the Download button starts a download, and Cancel does nothing. The download
            // does not open the file, so the user presses preview again afterwards.
            AppDialog.showAlertDialog(this, getString(R.string.alert_title_alert), getString(R.string.dg_download_file), getString(R.string.button_download), getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        downloadFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

        }
    }

    /**
     * Starts a download without checking for a local copy; any existing copy is overwritten.
     */
    @OnClick(R.id.imgDownload)
    public void fileDownloadButtonPressed() {
        try {
            downloadFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.imgDelete)
    public void deleteButtonPressed() {
        // Exceptions thrown before the request, such as a non-numeric id, show a generic error
        // toast; server errors arrive through deleteFile's Snackbar.
        AppDialog.showAlertDialog(this, getString(R.string.alert_title_delete), getString(R.string.dg_want_to_delete), getString(R.string.button_delete), getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    deleteFile();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(DocumentDetailActivity.this, getString(R.string.message_error_occured), Toast.LENGTH_SHORT).show();
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }


    /**
     * Checks only the trimmed name field, so whitespace-only counts as empty and sets an error on
     * the field.
     */
    private boolean isValidUserInputs() {
        String userName = etFileName.getText().toString().trim();
        boolean valid = true;

        if (userName.isEmpty()) {
            valid = false;
        }

        if (!valid) {
            etFileName.setError(getString(R.string.error_invalid_file_name));
        }

        return valid;
    }

    @Override
    public void onClick(View v) {

        int fileIndex = getIntent().getExtras().getInt("fileIndex");
        Intent intent = new Intent(this, EditDocumentDetailActivity.class);
        intent.putExtra("file", selectedFile);
        intent.putExtra("fileIndex", fileIndex);
        switch (v.getId()) {
            case R.id.imgButtonEditFileTitle:
                intent.putExtra("index", 1);
                startActivityForResult(intent, Constants.REQUEST_EDIT_DOCUMENT_DETAIL);

                break;
            case R.id.imgButtonEditFileDescreption:
                intent.putExtra("index", 2);
                startActivityForResult(intent, Constants.REQUEST_EDIT_DOCUMENT_DETAIL);
                break;
        }

    }

    /**
     * Shows the server preview URL from FileUtil in a DocumentPreviewFragment dialog, passing an
     * empty string as the second argument.
     */
    private void showDocumentPreview() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        DocumentPreviewFragment documentPreviewFragment = DocumentPreviewFragment.newInstance(FileUtil.getPreviewURlString(selectedFile), "");
        documentPreviewFragment.show(fragmentManager, DocumentPreviewFragment.TAG);
    }

    /**
     * Reports a deleted or updated file with its position in the originating list, matching the
     * calls this activity makes on DocumentActivity.delegate.
     */
    public interface FileDetailChangeListener {
        void fileDidDeleted(File file, int index);

        void fileDidUpdated(File file, int index);
    }

}
