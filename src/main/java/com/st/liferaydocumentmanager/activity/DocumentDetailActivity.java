/*
 * Shows one document-library file entry taken from the launching intent and lets the user edit its
 * name and description, delete it, download it and open a local copy. The extras "file",
 * "fileIndex", "parentPath" and "website" are read from the intent. Updates and deletions go to
 * the server through a DLAppService built on the shared session, and that session's callback is
 * replaced before each request. Successful results are pushed back to the list screen through
 * DocumentActivity.delegate together with fileIndex. Downloads are written to app-private storage
 * as uuid.extension, and the preview uses that same name to decide whether a local copy exists.
 */
package com.st.liferaydocumentmanager.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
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
import com.liferay.mobile.android.v7.dlapp.DLAppService;
import com.squareup.picasso.Picasso;
import com.st.liferaydocumentmanager.R;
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
     * Created lazily by showProgressDialog and reused for later downloads; onDestroy dismisses it
     * and sets it to null, which is why the download callbacks check for null before using it.
     */
    ProgressDialog progressDialog;

    private File selectedFile;

    /**
     * Folder path of the file on the server, from the "parentPath" extra, used by the WebDAV
     * download; it stays empty if init fails before reading it.
     */
    String parentFolderPath = "";

    /**
     * Opened by downloadFile and then written to and closed by that download's listener callbacks.
     */
    FileOutputStream fileOutputStream = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before init, because
        // init reads the bound views.
        setContentView(R.layout.activity_document_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // If the "file" extra is missing, updateViewWithFile throws a NullPointerException. The
        // catch below swallows it, parentFolderPath stays empty, and setupListeners still runs.
        selectedFile = (File) getIntent().getSerializableExtra("file");
        etFileDetail.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        try {
            updateViewWithFile(selectedFile);
            // This local variable has the same name as the field; the next line copies it into the
            // field.
            String parentFolderPath = getIntent().getExtras().getString("parentPath");
            this.parentFolderPath = parentFolderPath;
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        setupListeners();
    }

    /**
     * This handles the file type and set thumbanail against it.
     */
    private void loadThumbnail() {
        // Looks up a drawable named after the extension: "pdf" resolves to R.drawable.pdf if such
        // a drawable exists. getIdentifier returns 0 when none does.
        String extension = selectedFile.getExtension();
        Resources resources = getApplicationContext().getResources();
        int resourceId = resources.getIdentifier(extension, "drawable",
                getApplicationContext().getPackageName());
        imgIcon.setImageResource(resourceId);

        // With no drawable for the type, the generic file icon is used, and it also becomes the
        // placeholder below.
        if (resourceId == 0) {
            imgIcon.setImageResource(R.drawable.file);
            resourceId = R.drawable.file;
        }
        String thumbnailUrl = FileUtil.getThumbnailUrl(selectedFile);
        // Picasso shows the type icon until the server thumbnail from FileUtil has loaded into the
        // same view.
        Picasso.with(this).load(thumbnailUrl).placeholder(resourceId).into(imgIcon);
    }

    /**
     * Handles the result of the edit screen and refreshes this activity with the updated info
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the edit screen that onClick starts is handled.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case Constants.REQUEST_EDIT_DOCUMENT_DETAIL:
                        handleUpdatedDocumentDatails(data);
                        break;
                }
                break;
        }
    }

    private void handleUpdatedDocumentDatails(Intent data) {
        // The edited entry comes from the edit screen's result, but the list position comes from
        // this screen's own launch intent.
        File file = (File) data.getSerializableExtra("file");
        int index = getIntent().getExtras().getInt("fileIndex");
        /**
         * Call DocumentActivity's delegate method and update directory
         */
        // The list is updated through the static delegate before this screen refreshes its own
        // views.
        DocumentActivity.delegate.fileDidUpdated(file, index);
        selectedFile = file;
        updateViewWithFile(file);
    }

    /**
     * Set up the listeners.
     */
    private void setupListeners() {
        findViewById(R.id.imgButtonEditFileTitle).setOnClickListener(this);
        findViewById(R.id.imgButtonEditFileDescreption).setOnClickListener(this);
        imgIcon.setOnClickListener(this);
    }

    /**
     * Dismiss the visible dialogs and destroy the activity
     */
    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so that it does not outlive the window it
        // belongs to.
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
        switch (item.getItemId()) {
            // Only the edit item toggles edit mode. Every other item, including the home/up arrow,
            // closes the screen.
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
     * The item's checked state serves as the edit-mode flag. The first press checks it and shows
     * the done icon. The next press unchecks it, hides the keyboard and asks for confirmation.
     * Update validates the input and sends it, and any exception is only printed; Cancel puts back
     * the values held in selectedFile.
     */
    private void hanleEditButtonPress(MenuItem item) {
        item.setChecked(!item.isChecked());
        if (item.isChecked()) {
            item.setIcon(R.drawable.ic_done_white_24dp);
        } else {
            item.setIcon(R.drawable.ic_edit_white_24dp);
            enterViewMode();
            AppDialog.showAlertDialog(DocumentDetailActivity.this,
                    getString(R.string.alert_title_alert),
                    getString(R.string.dg_want_to_update_file_info),
                    getString(R.string.button_update),
                    getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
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
     * This handles the service call and update file info on the server
     **/
    private void updateFileInfo() throws Exception {
        // The entry id is stored as a string. A value that is not numeric throws
        // NumberFormatException, which the dialog handler catches.
        Long fileEntryId = Long.parseLong(selectedFile.getFileEntryId());
        String title = etFileName.getText().toString().trim();
        String description = etFileDetail.getText().toString().trim();
        Session session = UserManager.getInstance().getSession();
        DLAppService appService = new DLAppService(session);

        // Service-context options sent with the update, granting group and guest permissions.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("addGroupPermissions", true);
        jsonObject.put("addGuestPermissions", true);

        JSONObjectWrapper objectWrapper = new JSONObjectWrapper(jsonObject);
        // The callback is set on the shared session before the request, so the result of
        // updateFileEntry arrives here instead of being returned.
        session.setCallback(new JSONObjectCallback() {
            @Override
            public void onFailure(Exception e) {
                // The server's error message is shown. The Close action has an empty listener, so
                // tapping it only dismisses the snackbar.
                Snackbar.make(scrollDocumentDetail, e.getMessage(),
                        Snackbar.LENGTH_LONG)
                        .setAction(R.string.button_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .show();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                /**
                 * On Success I update all view of the controller and make fields in non editable mode
                 * **/
                File file = new File(jsonObject);
                selectedFile = file;
                int index = getIntent().getExtras().getInt("fileIndex");
                DocumentActivity.delegate.fileDidUpdated(file, index);
                enterViewMode();
                updateViewWithFile(file);

                Toast.makeText(DocumentDetailActivity.this,
                        getString(R.string.message_file_updated_success),
                        Toast.LENGTH_SHORT).show();

            }
        });

        // Keeps the current file name and MIME type, takes the title and description from the
        // fields, sends a blank change log and a false major-version flag, and sends no byte
        // content.
        appService.updateFileEntry(fileEntryId.longValue(), selectedFile.getFileName(),
                selectedFile.getMimeType(), title, description, getString(R.string.blank_string),
                false, (byte[]) null, objectWrapper);
    }

    /**
     * This handles the delete service call of the Liferay REST-API and on success it deletes the
     * local copy of the file as well.
     * Also, it calls the DocumentActivity fileDidDeleted function to update the view
     * of the directory.
     */
    private void deleteFile() throws Exception {
        // The id parse or the request setup may throw here; deleteButtonPressed turns such an
        // exception into a generic error toast.
        Long fileEntryId = Long.parseLong(selectedFile.getFileEntryId());
        Session session = UserManager.getInstance().getSession();
        DLAppService appService = new DLAppService(session);
        session.setCallback(new StringCallback() {
            @Override
            public void onFailure(Exception exception) {
                Snackbar.make(scrollDocumentDetail, exception.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction(R.string.button_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .show();

            }

            @Override
            public void onSuccess(String result) {
                // On success the list is told first, then the local downloaded copy is removed,
                // and the screen closes.
                int index = getIntent().getExtras().getInt("fileIndex");
                DocumentActivity.delegate.fileDidDeleted(selectedFile, index);
                Toast.makeText(DocumentDetailActivity.this,
                        getString(R.string.message_file_deleted), Toast.LENGTH_SHORT).show();
                removeFileFromDocumentDirectory(selectedFile);
                finish();
            }
        });
        appService.deleteFileEntry(fileEntryId);
    }

    /**
     * This will download the file from the server with help of the Liferay's WebDAV protocol
     */
    private void downloadFile() throws Exception {
        // The progress dialog appears before any setup. If a step below throws, such as a missing
        // "website" extra, the caller only prints the exception.
        showProgressDialog();
        Session session = UserManager.getInstance().getSession();
        // The stored user name and password become okhttp digest Credentials for the WebDAV
        // request.
        String username = UserManager.getInstance().getCredential().getUserName();
        String password = UserManager.getInstance().getCredential().getPassword();
        WebSite website = (WebSite) getIntent().getSerializableExtra("website");
        String friendlyUrl = website.getFriendlyURL();
        int portalVersion = ConfigurationManager.getInstance().getConfigurationInPreferences()
                .getPortalVersion();
        // Local name is uuid + dot + extension, for example "<uuid>.pdf".
        // fileExistsInDocumentDirectory and removeFileFromDocumentDirectory build the same name.
        final String fileName = selectedFile.getUuid() + getString(R.string.dot) +
                selectedFile.getExtension();
        // openFileOutput with MODE_PRIVATE creates or truncates the file before any bytes arrive.
        // From here on fileExistsInDocumentDirectory reports true while the download is still
        // running; a failed download removes the file again.
        fileOutputStream = openFileOutput(fileName, MODE_PRIVATE);

        // Either outcome of the session call hides the progress dialog; a failure is told.
        session.setCallback(new StringCallback() {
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

        // The remote file is addressed by the site's friendly URL, the parent folder path and the
        // file's title, and the portal version is passed along with them.
        DownloadUtil.downloadWebDAVFileWith(new Credentials(username, password), session,
                portalVersion, friendlyUrl, parentFolderPath, selectedFile.getTitle(),
                new DownloadListener() {
                    @Override
                    public void downloadProgress(int progress) {
                        // Progress is expected on a 0..100 scale to match setMax(100) in
                        // showProgressDialog. Once the screen is destroyed there is no dialog.
                        if (progressDialog != null) {
                            progressDialog.setProgress(progress);
                        }
                    }

                    @Override
                    public void downloadProgress(byte[] bytes, long downloadedCount) {
                        try {
                            // Chunks are appended in arrival order. A failed write removes the
                            // partial file, so that it is not taken for a local copy.
                            fileOutputStream.write(bytes);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // This calls the Context method deleteFile(String), which removes the
                            // private local file; it is not this class's server-side delete.
                            deleteFile(fileName);
                        }
                    }

                    @Override
                    public void downloadCompleted() {
                        try {
                            // Both completion and failure close the stream. Only a completed file
                            // stays on disk.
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
                        // The stream is closed first, and then the partial file is removed by
                        // name.
                        deleteFile(fileName);
                    }
                });

    }

    private void hideProgressDialog() {
        // hide rather than dismiss keeps the dialog for reuse by showProgressDialog. onDestroy
        // dismisses it, and a download that ends after that has no dialog to hide.
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }

    private void showProgressDialog() {
        // Only the first call creates the dialog; later calls reuse it.
        if (progressDialog == null) {
            progressDialog = AppDialog.getProgressDialog(this,
                    getString(R.string.message_file_downloading));
        }
        // Style and range are applied on every show, so each download starts from a determinate
        // 0..100 bar.
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
    }

    private boolean fileExistsInDocumentDirectory(File file) {
        // Checks the app's files directory for the selected file's uuid.extension name.
        String fileName = selectedFile.getUuid() + getString(R.string.dot) +
                selectedFile.getExtension();
        String path = getApplicationContext().getFilesDir() + "/" + fileName;
        java.io.File filePath = new java.io.File(path);
        return filePath.exists();
    }

    private boolean removeFileFromDocumentDirectory(File selectedFile) {
        String fileName = selectedFile.getUuid() + getString(R.string.dot) +
                selectedFile.getExtension();
        String path = getApplicationContext().getFilesDir() + "/" + fileName;
        java.io.File filePath = new java.io.File(path);
        // Returns false when there is no local copy; otherwise it returns the result of
        // File.delete.
        return filePath.exists() ? filePath.delete() : false;
    }

    /**
     * FileDetailChangeListener will handle view update, whenevr any change occurs in file
     */
    public interface FileDetailChangeListener {
        void fileDidUpdated(File file, int index);

        void fileDidDeleted(File file, int index);
    }

    /**
     * This function restore the old value and replace if any changes are present in the text
     */
    private void restoreEditedInfo() {
        // The name field shows the file name, as updateViewWithFile fills it.
        String fileName = selectedFile.getFileName();
        // The description comes from selectedFile, which holds the last values the server
        // confirmed.
        String fileDetails = selectedFile.getDescription();
        etFileName.setText(fileName);
        etFileDetail.setText(fileDetails);
    }

    /**
     * updateViewWithFile will update view on activity loads and when a user updates the info
     * @param file
     */

    private void updateViewWithFile(File file) {
        // getModifiedDate is passed as seconds and formatted as day/month/year, for example
        // "05/03/2017". The size string is built from the byte count.
        String dateString = DateUtils
                .getDateStringFromSeconds((long) file.getModifiedDate(), "dd/MM/yyyy");
        String sizeString = SizeUtil.getSizeFromBytes(Long.valueOf(file.getSize()));
        String fileDescription = file.getDescription();

        // A description that contains the escaped pair \"\" (backslash, quote, backslash, quote)
        // is shown as empty.
        if (fileDescription.contains("\\\"\\\"")) {
            fileDescription = "";

        }

        etFileName.setText(file.getFileName());
        tvFileSize.setText(sizeString);
        tvFileVersion.setText(file.getVersion());
        tvFileUpdateDate.setText(dateString);
        etFileDetail.setText(fileDescription);
        loadThumbnail();
        // The action bar always shows the title, while the name field shows the file name.
        getSupportActionBar().setTitle(file.getTitle());

        // For portal versions below Constants.PORTAL_VERSION_70, the name field shows the title
        // instead and is set to selected.
        if (ConfigurationManager.getInstance().getConfigurationInPreferences().
                getPortalVersion() < Constants.PORTAL_VERSION_70) {
            etFileName.setText(file.getTitle());
            etFileName.setSelected(true);
        }
    }

    private void enterViewMode() {
        // Leaving edit mode only hides the soft keyboard; the fields keep their contents.
        KeyboardUtility.hideSoftKeyboard(this);
    }

    @OnClick(R.id.imgPreview)
    public void filePreviewButtonPressed() {
        // With a local copy, the file is shared through the FileProvider authority
        // "<package>.fileprovider" and the MIME type comes from the content resolver. Without one,
        // the user is offered a download, and the file is not opened after that download finishes.
        if (fileExistsInDocumentDirectory(selectedFile)) {
            String fileName = selectedFile.getUuid() + "." + selectedFile.getExtension();
            java.io.File filePath = new java.io.File(getFilesDir(), "");
            java.io.File file = new java.io.File(filePath, fileName);
            String authority = getPackageName() + ".fileprovider";
            Uri uri = FileProvider.getUriForFile(this, authority, file);
            String mime = getContentResolver().getType(uri);

            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, mime);
                // Grants the viewer app access to the content URI; without these flags it could
                // not open the private file.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                System.out.println(exception.getMessage());
                Toast.makeText(this, getString(R.string.dg_app_not_found), Toast.LENGTH_SHORT)
                        .show();

            }

        } else {

            Log.d(TAG, "file does not exists");
            AppDialog.showAlertDialog(DocumentDetailActivity.this, getString(R.string.alert_title_alert),
                    getString(R.string.dg_download_file),
                    getString(R.string.button_download),
                    getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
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

    @OnClick(R.id.imgDownload)
    public void fileDownloadButtonPressed() {
        try {
            // Downloads without checking for a local copy; opening the output file truncates any
            // existing copy.
            downloadFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.imgDelete)
    public void deleteButtonPressed() {
        // Only the Delete button runs the request. Exceptions thrown before the request give a
        // generic toast, while server failures show in the snackbar from deleteFile's callback.
        AppDialog.showAlertDialog(DocumentDetailActivity.this, getString(R.string.alert_title_delete),
                getString(R.string.dg_want_to_delete),
                getString(R.string.button_delete),
                getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            deleteFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(DocumentDetailActivity.this,
                                    getString(R.string.message_error_occured),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    private boolean isValidUserInputs() {
        // The only rule is a non-empty trimmed name. For example, "   " fails and the error
        // appears on the field; the description is not checked.
        String fileName = etFileName.getText().toString().trim();

        boolean isValidFileName = fileName.isEmpty() ? false
                : true;
        if (isValidFileName == false) {
            etFileName.setError(getString(R.string.error_invalid_file_name));
        }
        return isValidFileName;
    }


    @Override
    public void onClick(View view) {
        // The entry and its list position are forwarded to the edit screen, whose result returns
        // through onActivityResult.
        int fileIndex = getIntent().getExtras().getInt("fileIndex");
        Intent intent = new Intent(DocumentDetailActivity.this, EditDocumentDetailActivity.class);
        intent.putExtra("file", selectedFile);
        intent.putExtra("fileIndex", fileIndex);
        switch (view.getId()) {
            case R.id.imgButtonEditFileTitle:
                // "index" 1 or 2 tells the edit screen which of the two buttons started it.
                intent.putExtra("index", 1);
                startActivityForResult(intent, Constants.REQUEST_EDIT_DOCUMENT_DETAIL);
                break;
            case R.id.imgButtonEditFileDescreption:
                intent.putExtra("index", 2);
                startActivityForResult(intent, Constants.REQUEST_EDIT_DOCUMENT_DETAIL);
                break;
            case R.id.imgIcon:
                showEnlargeImage();
                break;
        }
    }

    /**
     * Shows the picture that the icon shows (the loaded thumbnail, or the file-type icon until
     * then) across the width of a dialog. Back or a tap on the picture closes it.
     */
    private void showEnlargeImage() {
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        // A new drawable is created from the icon's constant state, so the dialog gets its own
        // instance instead of sharing the icon's drawable.
        imageView.setImageDrawable(imgIcon.getDrawable().getConstantState().newDrawable(getResources()));
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(imageView).show();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * This document preview will help to show preview for the file
     * Currently it is not used in the app;
     */
    private void showDocumentPreview() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Opens DocumentPreviewFragment as a dialog on the file's preview URL, with an empty
        // second argument.
        DocumentPreviewFragment documentPreviewFragment = DocumentPreviewFragment.newInstance(FileUtil.getPreviewURlString(selectedFile), "");
        documentPreviewFragment.show(fragmentManager, DocumentPreviewFragment.TAG);
    }
}
