/*
 * Shows the folders and files of one document library folder in a list, and lets the user open
 * subfolders, open file details, upload files, add folders and delete selected items. Loading
 * takes two chained requests: the folder listing comes first, and its success callback requests
 * the file listing, which then rebuilds arrayList with folders ahead of files. A long click starts
 * a delete mode, where taps toggle a selection kept as list positions in setDeleteItems.
 * Confirming the delete copies the list, removes folders in one batch and then files in another,
 * and reloads from the server. Uploads from the file chooser or media picker reach
 * uploadFileWithIntentData through onActivityResult, one addFileEntry request per picked item.
 */
package com.st.liferaydocumentmanager.V62.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.liferay.mobile.android.callback.BatchCallback;
import com.liferay.mobile.android.callback.file.FileProgressCallback;
import com.liferay.mobile.android.callback.typed.JSONArrayCallback;
import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.http.file.UploadData;
import com.liferay.mobile.android.service.BatchSessionImpl;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v62.dlapp.DLAppService;
import com.st.App;
import com.st.liferaydocumentmanager.R;
import com.st.liferaydocumentmanager.V62.fragment.AddFolderFragment;
import com.st.liferaydocumentmanager.activity.LDMBaseActivity;
import com.st.liferaydocumentmanager.adapters.DocumentAdapter;
import com.st.liferaydocumentmanager.global.AppDialog;
import com.st.liferaydocumentmanager.global.ConnectivityStatus;
import com.st.liferaydocumentmanager.global.Constants;
import com.st.liferaydocumentmanager.model.File;
import com.st.liferaydocumentmanager.model.Folder;
import com.st.liferaydocumentmanager.model.WebSite;
import com.st.liferaydocumentmanager.utils.ErrorMessageUtil;
import com.st.liferaydocumentmanager.utils.UserManager;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * Registers itself in setupListeners for each listener interface except View.OnTouchListener,
 * which onMenuToggle attaches to the floating menu only while that menu is open.
 */
public class DocumentActivity extends LDMBaseActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemLongClickListener,
        AdapterView.OnItemClickListener,
        View.OnClickListener,
        AbsListView.OnScrollListener,
        FloatingActionMenu.OnMenuToggleListener,
        View.OnTouchListener {

    @BindView(R.id.srlDocuments)
    SwipeRefreshLayout swipeToRefreshDocuments;

    @BindView(R.id.lvDocuments)
    ListView documentListView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.fabMenu)
    FloatingActionMenu fabMenu;

    @BindView(R.id.fabCamera)
    FloatingActionButton fabCamera;

    @BindView(R.id.fabGellary)
    FloatingActionButton fabGallery;

    @BindView(R.id.fabVideo)
    FloatingActionButton fabVideo;

    @BindView(R.id.fabFile)
    FloatingActionButton fabFile;

    @BindView(R.id.fabFolder)
    FloatingActionButton fabFolder;

    @BindView(R.id.empty_view)
    ViewGroup emptyView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * A new adapter is created on each successful file listing, while uploads, new folders, detail
     * callbacks and selection changes only call notifyDataSetChanged on the current one.
     */
    DocumentAdapter adapter;
    /**
     * Raw list that mixes Folder and File objects, with folders first after a reload. Its
     * positions match the list view positions, and the selection, the detail callbacks and the
     * delete code all index into it.
     */
    ArrayList arrayList = new ArrayList();
    /**
     * Stays 0 until fetchFoldersFromServer reads the "folder" extra. It is then used as the parent
     * folder for listings, uploads and new folders.
     */
    private int folderId = 0;
    private boolean isInDeleteMode = false;
    /**
     * Read only by onScrollStateChanged, where it ends handling early on a downward scroll.
     */
    private boolean isBottomSheetVisible = false;
    private float initialFloatingButtonY;
    /**
     * Slash-separated trail of folder names taken from the "parentPath" extra. gotoFolder extends
     * it for the child screen, so "" and folder "Docs" give "/Docs".
     */
    private String parentFolderPath = "";
    /**
     * Both lists hold the latest server response and are merged into arrayList by
     * fetchFilesFromServer.
     */
    private ArrayList<File> listFiles = new ArrayList<>();
    private ArrayList<Folder> listFolders = new ArrayList<>();
    /**
     * Positions in arrayList of the items ticked in delete mode. As a set it ignores a position
     * that is added twice.
     */
    private Set<Integer> setDeleteItems = new HashSet<>();
    /**
     * Filled by deleteDocuments from setDeleteItems, split by item type. These lists are separate
     * from the set, so they still hold the positions after enterViewMode has cleared it.
     */
    ArrayList<Integer> folderToDelete = new ArrayList<>();
    ArrayList<Integer> filesToDelete = new ArrayList<>();
    // The list as it was when the delete started, which the positions above point into.
    ArrayList listToDelete = new ArrayList();
    /**
     * Request code for the system file chooser. Media picker results come back under
     * Constants.REQUEST_MEDIA_PICKER_ACTIVITY instead.
     */
    private static final int FILE_SELECT_CODE = 1;
    /**
     * Replaced by showUploadProgressDialog on each upload, and dismissed by the upload callbacks
     * or by the caller's catch block.
     */
    ProgressDialog progressDialog;


    private static final String TAG = DocumentActivity.class.getSimpleName();
    /**
     * Last first-visible list position seen by onScrollStateChanged, used to tell the scroll
     * direction.
     */
    int mLastFirstVisibleItem = 0;
    boolean mIsScrollingUP = false;
    /**
     * Static, so it outlives this instance. gotoDetailForFile replaces it before each detail
     * screen starts, and its callbacks edit the arrayList of the instance that created it.
     */
    static DocumentDetailActivity.FileDetailChangeListener delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Injects the @BindView fields. It must run before setUpActionBar and setupListeners,
        // which use those views.
        ButterKnife.bind(this);

        setUpActionBar();

        setupListeners();
        // Only starts the asynchronous requests. The list is filled later by the session
        // callbacks, after onCreate has returned.
        fetchDocumentsFromServer();
        setupTreePath();


    }

    @Override
    public void finish() {
        // Sets the exit animation before closing, the reverse of the push-left entry set in
        // onCreate.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        super.finish();
    }

    /**
     * Reads the folder trail from the extras. getExtras() returns null when the intent has no
     * extras, and the catch turns that case into an empty path.
     */
    private void setupTreePath() {
        try {
            String path = getIntent().getExtras().getString("parentPath");
            if (path == null) {
                path = "";
            }
            parentFolderPath = path;
        } catch (NullPointerException ex) {
            parentFolderPath = "";
            ex.printStackTrace();
        }

    }

    private void setUpActionBar() {
        // Below Honeycomb neither the up arrow nor the default title is set here, but a folder
        // name is still applied below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.titleDocument);
        }
        // With no "folder" extra this is the root listing and keeps the default title.
        Folder folder = (Folder) this.getIntent().getSerializableExtra("folder");
        if (folder != null) {

            getSupportActionBar().setTitle(folder.getName());
        }
    }

    // Handle file picker item
    private void handleSelectedFileItem(Intent data) {

        // A null result means nothing was picked, so no dialog has been shown yet.
        if (data != null) {
            try {
                Uri uri = data.getData();
                uploadFileWithIntentData(uri);
            } catch (Exception e) {
                e.printStackTrace();
                // Reached after uploadFileWithIntentData has already shown its dialog, so the
                // dialog is closed before the error toast.
                progressDialog.dismiss();
                Toast.makeText(this, getString(R.string.error_can_not_upload), Toast.LENGTH_SHORT).show();
            }
        }
    }


    // Handle user item selection
    private void handleMediaItem(Intent data) {
        // Each selected item starts its own upload request with its own progress dialog. A failure
        // on one item is reported and the loop moves on to the next.
        List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
        if (mMediaSelectedList != null) {
            for (MediaItem mediaItem : mMediaSelectedList) {
                Uri uri = mediaItem.getUriOrigin();
                // A file URI is swapped for a content URI, because the upload queries the content
                // resolver for the display name and size.
                uri = convertfromFileToContentUri(uri, mediaItem);
                try {
                    uploadFileWithIntentData(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(this, getString(R.string.error_can_not_upload), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // Handle uri conversion
    private Uri convertfromFileToContentUri(Uri uri, MediaItem item) {
        Uri capturedImage = uri;
        if (uri.toString().contains("file://")) {
            try {
                // Adds a copy of the picked file to the MediaStore images table and uses the
                // returned content URI. On FileNotFoundException, or for a file that is no image
                // such as a video, the original URI is kept.
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), item.getPathOrigin(this), null, null);
                if (path != null) {
                    capturedImage = Uri.parse(path);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return capturedImage;
    }

    // Setup listeners
    private void setupListeners() {
        swipeToRefreshDocuments.setOnRefreshListener(this);
        swipeToRefreshDocuments.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // A long click selects an item and starts delete mode. A normal click either opens the
        // item or toggles its selection.
        documentListView.setOnItemLongClickListener(this);
        documentListView.setOnItemClickListener(this);
        documentListView.setOnScrollListener(this);
        fabMenu.setOnMenuToggleListener(this);
        fabCamera.setOnClickListener(this);
        fabVideo.setOnClickListener(this);
        fabFile.setOnClickListener(this);
        fabFolder.setOnClickListener(this);
        fabGallery.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only RESULT_OK is handled, so a cancelled picker or chooser does nothing.
        switch (resultCode) {
            // When a file is picked
            case RESULT_OK:
                switch (requestCode) {
                    case FILE_SELECT_CODE:
                        handleSelectedFileItem(data);
                        break;
                    // Media picker result
                    case Constants.REQUEST_MEDIA_PICKER_ACTIVITY:
                        handleMediaItem(data);
                        break;
                }
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_document, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Any item other than delete, including the up arrow enabled in setUpActionBar, closes
        // this screen and returns to the previous folder.
        switch (id) {
            case R.id.action_delete:
                showDeleteDialog();
                break;
            default:
                finish();
                break;
        }

        return true;
    }

    /**
     * Confirming starts the delete and leaves delete mode at once. Cancelling only closes the
     * dialog and keeps the selection.
     */
    private void showDeleteDialog() {
        AppDialog.showAlertDialog(this,
                getString(R.string.alert_title_delete),
                getString(R.string.dg_want_to_delete),
                getString(R.string.button_delete),
                getString(R.string.button_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            deleteDocuments();
                            // Runs straight after deleteDocuments has queued its requests, before
                            // the server answers. Clearing setDeleteItems here is harmless because
                            // the delete works from its own position lists and list copy.
                            enterViewMode();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }


    /**
     * Splits the selected positions by type and copies arrayList so later list changes cannot
     * shift them. For example, with [FolderA, FolderB, File1] and {0, 2} selected, folderToDelete
     * is [0] and filesToDelete is [2], in HashSet order. With nothing selected, no request is
     * sent.
     */
    private void deleteDocuments() throws Exception {

        filesToDelete.clear();
        folderToDelete.clear();
        listToDelete = new ArrayList(arrayList);

        for (int i : setDeleteItems) {
            Object object = arrayList.get(i);
            if (object instanceof File) {
                filesToDelete.add(i);
            } else if (object instanceof Folder) {
                folderToDelete.add(i);
            }
        }
        if (folderToDelete.size() > 0 || filesToDelete.size() > 0) {
            deleteFolders();
        }
    }

    /**
     * Checks connectivity first. When offline it only shows a toast and leaves the list, progress
     * bar and refresh spinner as they were. The delete callbacks reload through here.
     */
    private void fetchDocumentsFromServer() {
        ConnectivityStatus connectivityStatus = new ConnectivityStatus(App.getContext());
        if (connectivityStatus.checkInternetConnection()) {
            fetchFoldersFromServer();
        } else {
            Toast.makeText(this, getString(R.string.alert_check_your_internet_connction), Toast.LENGTH_SHORT).show();
        }
    }

    // Uploading files to liferay server
    private void uploadFileWithIntentData(Uri uri) throws Exception {


        // The dialog is shown before the cursor and stream are opened. An exception thrown further
        // down reaches the caller's catch, which dismisses the dialog.
        showUploadProgressDialog();

        // Reads the display name and size from the first row of the content resolver query. The
        // name is then used both as the source file name and as the title, with an empty
        // description and change log.
        Session session = UserManager.getInstance().getSession();

        DLAppService appService = new DLAppService(session);
        WebSite website = (WebSite) this.getIntent().getSerializableExtra("website");
        Cursor returnCursor =
                this.getContentResolver().query(uri, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();

        String name = returnCursor.getString(nameIndex);
        // Kept as a final string so the progress callback can use it, and parsed back to a float
        // on each progress event.
        final String size = String.valueOf(returnCursor.getLong(sizeIndex));
        returnCursor.close();
        String mimeType = this.getContentResolver().getType(uri);
        JSONObject jsonObject = new JSONObject();
        // Service context options that give group and guest permissions to the new file entry.
        jsonObject.put("addGroupPermissions", true);
        jsonObject.put("addGuestPermissions", true);
        JSONObjectWrapper objectWrapper = new JSONObjectWrapper(jsonObject);
        InputStream iStream = getContentResolver().openInputStream(uri);
        UploadData uploadData = new UploadData
                (iStream, mimeType, name, new FileProgressCallback() {
                    @Override
                    public void onProgress(int uploaded) {

                        // Converts bytes sent into a percent to match the dialog maximum of 100.
                        // For example, 512000 of 2048000 bytes gives 25.
                        float value = uploaded / Float.parseFloat(size) * 100;
                        progressDialog.setProgress((int) value);
                    }
                });

        // The callback is set before the request is made, and it receives the addFileEntry
        // response.
        session.setCallback(new JSONObjectCallback() {

            @Override
            public void onFailure(Exception e) {
                progressDialog.dismiss();
                String errorString = ErrorMessageUtil.getErrorString(e);
                Snackbar.make(documentListView,
                        errorString,
                        Snackbar.LENGTH_LONG).setAction(R.string.button_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                progressDialog.dismiss();
                Toast.makeText(DocumentActivity.this, getString(R.string.message_file_added_success), Toast.LENGTH_SHORT).show();

                // The new entry is appended to the end of arrayList without a reload, so it sits
                // after the folders and older files until the next refresh.
                File file = new File(jsonObject);
                arrayList.add(file);
                adapter.notifyDataSetChanged();
                listUpdated();

            }
        });

        appService.addFileEntry(Long.parseLong(website.getGroupId()), folderId, name, mimeType, name, "", "", uploadData, objectWrapper);
    }

    private void showUploadProgressDialog() {
        progressDialog = AppDialog.getProgressDialog(this, getString(R.string.dg_uploading));
        // Horizontal style with a maximum of 100, so setProgress takes the percent values worked
        // out in onProgress.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.show();
    }


    /**
     * Folders are deleted first. The file batch starts only from the folder batch's success
     * callback, so a failed folder batch means no file is deleted. The progress bar stays visible
     * until a callback hides it.
     */
    private void deleteFolders() throws Exception {
        progressBar.setVisibility(View.VISIBLE);

        // check whether there are any folder to delete
        if (folderToDelete.size() == 0) {
            // With no folders selected, it goes straight to the file batch.
            deleteFiles(filesToDelete);
        } else {
            Session session = UserManager.getInstance().getSession();
            // The batch session collects each service call made through appService. invoke() sends
            // them together, and the callback receives a JSON array of results.
            BatchSessionImpl batchSession = new BatchSessionImpl(session);

            DLAppService appService = new DLAppService(batchSession);

            batchSession.setCallback(new BatchCallback() {
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Makes sure delete mode is left and the selection cleared on failure. No
                    // reload follows, so the list keeps its current items.
                    enterViewMode();
                    Snackbar.make(documentListView,
                            e.getMessage(),
                            Snackbar.LENGTH_LONG).setAction(R.string.button_close, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }

                @Override
                public void onSuccess(JSONArray jsonArray) {
                    progressBar.setVisibility(View.INVISIBLE);
                    System.out.print(jsonArray);
                    if(filesToDelete.size()>0)
                    {
                        try {
                            deleteFiles(filesToDelete);
                        }catch (Exception ex){
                            ex.printStackTrace();
                            Snackbar.make(documentListView, ErrorMessageUtil.getErrorString(ex), Snackbar.LENGTH_LONG).show();
                            // If the file batch cannot be started, the list is still reloaded, so
                            // the removed folders disappear from view.
                            fetchDocumentsFromServer();
                        }
                    }else {
                        fetchDocumentsFromServer();
                    }
                }
            });

            for (int i : folderToDelete) {
                // The position points into the list as it was when the delete started, so a
                // refresh meanwhile changes nothing.
                Folder folder = (Folder) listToDelete.get(i);
                // Queues one deleteFolder call per selected folder. Nothing is sent until invoke()
                // runs.
                appService.deleteFolder(Long.parseLong(folder.getFolderId()));
            }
            progressBar.setVisibility(View.VISIBLE);
            batchSession.invoke();
        }
    }

    /**
     * Deletes all selected files in one batch. On success the list is reloaded from the server. On
     * failure only the message is shown, and the list is not reloaded.
     */
    private void deleteFiles(ArrayList<Integer> filesToDelete) throws Exception {

        Session session = UserManager.getInstance().getSession();
        BatchSessionImpl batchSession = new BatchSessionImpl(session);

        DLAppService appService = new DLAppService(batchSession);

        batchSession.setCallback(new BatchCallback() {
            public void onFailure(Exception e) {
                e.printStackTrace();
                progressBar.setVisibility(View.INVISIBLE);

                String errorString = ErrorMessageUtil.getErrorString(e);
                Snackbar.make(documentListView,
                        errorString,
                        Snackbar.LENGTH_LONG).setAction(R.string.button_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();


            }

            @Override
            public void onSuccess(JSONArray jsonArray) {
                System.out.print(jsonArray);
                fetchDocumentsFromServer();
            }
        });

        for (int i : filesToDelete) {
            // Uses the same list copy as the folder loop, so the positions stay valid.
            File file = (File) listToDelete.get(i);
            appService.deleteFileEntry(Long.parseLong(file.getFileEntryId()));
        }
        batchSession.invoke();
    }

    // Get list of files, then show folders and files together
    void fetchFilesFromServer() {
        try {
            WebSite website = (WebSite) this.getIntent().getSerializableExtra("website");
            Session session = UserManager.getInstance().getSession();

            DLAppService dlAppService = new DLAppService(session);

            session.setCallback(new JSONArrayCallback() {
                @Override
                public void onFailure(Exception e) {
                    progressBar.setVisibility(View.INVISIBLE);
                    swipeToRefreshDocuments.setRefreshing(false);
                    Snackbar.make(documentListView,
                            e.getMessage(),
                            Snackbar.LENGTH_LONG).setAction(R.string.button_close, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }

                @Override
                public void onSuccess(JSONArray jsonArray) {
                    progressBar.setVisibility(View.INVISIBLE);
                    swipeToRefreshDocuments.setRefreshing(false);
                    System.out.print(jsonArray.toString());
                    listFiles.clear();
                    // A null response leaves arrayList and the adapter as they were.
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                File file = new File(jsonObject);
                                listFiles.add(file);
                            } catch (Exception e) {
                                Log.d(TAG, e.getMessage());
                            }
                        }
                        arrayList.clear();
                        arrayList.addAll(listFolders);
                        arrayList.addAll(listFiles);
                        // Installs a new adapter over the rebuilt list rather than notifying the
                        // old one, and then updates the empty view.
                        adapter = new DocumentAdapter(getApplicationContext(), arrayList);
                        documentListView.setAdapter(adapter);
                        listUpdated();
                    }
                }
            });

            // if already refreshing then don't show progress bar
            if (swipeToRefreshDocuments.isRefreshing()) {
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }

            dlAppService.getFileEntries(Long.parseLong(website.getGroupId()), folderId);

        } catch (Exception exeption) {
            Log.d(TAG, exeption.getMessage());
        }
    }

    /**
     * Entry point for every load: creating the screen, pull-to-refresh, and reloads after a
     * delete. It sets folderId from the "folder" extra each time before requesting that folder's
     * subfolders.
     */
    void fetchFoldersFromServer() {
        if (swipeToRefreshDocuments.isRefreshing()) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

        Folder folder = (Folder) this.getIntent().getSerializableExtra("folder");
        if (folder != null) {
            // The folder id string is parsed as an int. The root keeps folderId 0.
            folderId = Integer.parseInt(folder.getFolderId());
        }

        try {
            WebSite website = (WebSite) this.getIntent().getSerializableExtra("website");
            Session session = UserManager.getInstance().getSession();

            DLAppService dlAppService = new DLAppService(session);

            // On success the folder list is refilled and the file request is started. The progress
            // bar stays visible through both requests, because only the file callbacks hide it.
            session.setCallback(new JSONArrayCallback() {
                @Override
                public void onFailure(Exception e) {
                    swipeToRefreshDocuments.setRefreshing(false);
                    progressBar.setVisibility(View.INVISIBLE);
                    Snackbar.make(documentListView, ErrorMessageUtil.getErrorString(e), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(JSONArray jsonArray) {
                    System.out.print(jsonArray.toString());
                    listFolders.clear();
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Folder folder = new Folder(jsonObject);
                                listFolders.add(folder);
                            } catch (Exception e) {
                                Log.d(TAG, e.getMessage());
                            }
                        }
                        fetchFilesFromServer();
                    } else {
                        // With no folder array the file request is skipped, and only the empty
                        // view is updated from the current list.
                        listUpdated();
                    }
                }
            });

            dlAppService.getFolders(Long.parseLong(website.getGroupId()), folderId);

        } catch (Exception exeption) {
            Log.d(TAG, exeption.getMessage());
        }
    }

    /**
     * Opens the add-folder dialog for the current folder and group. A folder it creates is
     * inserted at position 0, so folders stay ahead of files without a reload.
     */
    void showAddFolderDialog() {
        WebSite website = (WebSite) this.getIntent().getSerializableExtra("website");
        FragmentManager fragmentManager = getSupportFragmentManager();
        AddFolderFragment addFolderFragement = AddFolderFragment.newInstanceWithFolderId((long) folderId, Long.parseLong(website.getGroupId()));
        addFolderFragement.show(fragmentManager, AddFolderFragment.TAG);

        addFolderFragement.setDelegate(new AddFolderFragment.AddFolderListener() {
            @Override
            public void folderDidCreated(Folder folder) {
                arrayList.add(0, folder);
                adapter.notifyDataSetChanged();
                listUpdated();
            }
        });
    }

    // Delete mode functions
    private void enterDeleteMode() {
        isInDeleteMode = true;
        toolbar.getMenu().findItem(R.id.action_delete).setVisible(true);
        // disable pull to refresh
        swipeToRefreshDocuments.setEnabled(false);
    }

    /**
     * Leaves delete mode: it hides the delete action, turns pull-to-refresh back on, unticks the
     * selected items and puts back the folder or default title.
     */
    private void enterViewMode() {
        isInDeleteMode = false;
        toolbar.getMenu().findItem(R.id.action_delete).setVisible(false);
        swipeToRefreshDocuments.setEnabled(true);
        // The items that were selected are shown unselected again, as the emptied set says.
        for (int i : setDeleteItems) {
            // Any item that is not a File is treated as a Folder here.
            Object object = arrayList.get(i);
            if (object instanceof File) {
                ((File) object).setIsSelected(false);
            } else {
                ((Folder) object).setIsSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
        getSupportActionBar().setTitle("Documents");
        Folder folder = (Folder) this.getIntent().getExtras().getSerializable("folder");
        if (folder != null) {
            getSupportActionBar().setTitle(folder.getName());
        }

        // Cleared only after the loop above has used the positions.
        setDeleteItems.clear();
    }

    /**
     * The empty view is shown only when arrayList has no items.
     */
    private void hideShowEmptyView() {
        if (arrayList.size() > 0) {
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hook called after each change to arrayList, so the empty view stays in step with the list.
     */
    private void listUpdated() {
        hideShowEmptyView();
    }

    @Override
    public void onRefresh() {
        // Calls the loader directly, without the connectivity check done in
        // fetchDocumentsFromServer.
        fetchFoldersFromServer();
    }

    // On long click event
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Log.v("long clicked", "position: " + position);
        if (!isInDeleteMode) {

            try {
                updateItemAtPosition(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            enterDeleteMode();
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.fabMenu:
                handleFabMenuClick();
                break;
            case R.id.fabCamera:
                showCamera();
                break;
            case R.id.fabGellary:
                showgellary();
                break;
            case R.id.fabVideo:
                showVideoCapture();
                break;
            case R.id.fabFile:
                showFilePicker();
                break;
            case R.id.fabFolder:
                showAddFolderDialog();
                break;
        }
        // Runs after any handled button. The buttons are only reachable while the menu is open, so
        // this closes it with an animation.
        fabMenu.toggle(true);
    }

    // Handle Floating action button menu click
    private void handleFabMenuClick() {

        System.out.println();

    }

    /**
     * Lets the user pick a video or record one with the camera.
     */
    private void showVideoCapture() {
        // Select video and capture with camera
        MediaOptions options = new MediaOptions.Builder()
                .selectVideo()
                .setShouldVideoCapture()
                .build();

        // The media picker request code sends the result to handleMediaItem.
        if (options != null) MediaPickerActivity.open(this, Constants.REQUEST_MEDIA_PICKER_ACTIVITY, options);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In delete mode a tap toggles the item. Unticking the last selected item leaves delete
        // mode.
        if (isInDeleteMode) {

            try {
                updateItemAtPosition(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (setDeleteItems.size() == 0) {
                enterViewMode();
            }
        } else {
            Object object = arrayList.get(position);
            if (object instanceof Folder) {
                gotoFolder((Folder) object);
            } else if (object instanceof File) {
                // The position is passed along so the detail callbacks change the same entry in
                // arrayList.
                gotoDetailForFile((File) object, position);
            }
        }
    }

    /**
     * Sets the callbacks for the detail screen before starting it. For example, deleting the file
     * at index 3 there removes arrayList entry 3 here.
     */
    private void gotoDetailForFile(File file, int index) {
        delegate = new DocumentDetailActivity.FileDetailChangeListener() {
            @Override
            public void fileDidDeleted(File file, int index) {
                // index is an int, so this removes by position rather than by object.
                arrayList.remove(index);
                adapter.notifyDataSetChanged();
                listUpdated();
            }

            @Override
            public void fileDidUpdated(File file, int index) {
                arrayList.set(index, file);
                adapter.notifyDataSetChanged();
            }
        };
        WebSite website = (WebSite) this.getIntent().getSerializableExtra("website");
        Intent intent = new Intent(this, DocumentDetailActivity.class);
        intent.putExtra("file", file);
        intent.putExtra("fileIndex", index);
        intent.putExtra("website", website);
        intent.putExtra("parentPath", parentFolderPath);
        startActivity(intent);
    }

    // Change current folder to selected folder
    private void gotoFolder(Folder folder) {
        WebSite website = (WebSite) this.getIntent().getSerializableExtra("website");
        Intent intent = new Intent(this, DocumentActivity.class);
        intent.putExtra("website", website);
        intent.putExtra("folder", folder);
        intent.putExtra("parentPath", parentFolderPath + "/" + folder.getName());
        startActivity(intent);
    }

    /**
     * Flips the selection flag of the item and adds or removes its position to match. The title
     * then shows the count, for example "2" after two items are ticked.
     */
    private void updateItemAtPosition(int position) throws Exception {

        Object object = arrayList.get(position);
        if (object instanceof File) {
            ((File) object).setIsSelected(!((File) object).getIsSelected());
            arrayList.set(position, object);

            boolean checked = ((File) object).getIsSelected();
            if (checked) {
                setDeleteItems.add(position);
            } else {
                // On a Set<Integer> the int is boxed, so this removes the value rather than an
                // index.
                setDeleteItems.remove(position);
            }
        } else {
            ((Folder) object).setIsSelected(!((Folder) object).getIsSelected());
            arrayList.set(position, object);

            boolean checked = ((Folder) object).getIsSelected();
            if (checked) {
                setDeleteItems.add(position);
            } else {
                setDeleteItems.remove(position);
            }
        }

        ((DocumentAdapter) documentListView.getAdapter()).notifyDataSetChanged();
        listUpdated();

        // While selecting, the title shows how many items are selected in place of the folder
        // name.
        getSupportActionBar().setTitle(String.valueOf(setDeleteItems.size()));


    }

    /**
     * Limits the picker to a single video.
     */
    private void showVideoGallary() {
        // Allow users select only one video item
        MediaOptions options = new MediaOptions.Builder()
                .selectVideo()
                .canSelectMultiVideo(false)
                .build();

        // The media picker request code routes the result to handleMediaItem.
        if (options != null) MediaPickerActivity.open(this, Constants.REQUEST_MEDIA_PICKER_ACTIVITY, options);
    }

    // Show galarry
    private void showgellary() {
        // Allows one photo or one video, and both kinds are shown.
        MediaOptions options = new MediaOptions.Builder()
                .canSelectBothPhotoVideo()
                .canSelectMultiPhoto(false)
                .canSelectMultiVideo(false)
                .build();

        if (options != null) MediaPickerActivity.open(this, Constants.REQUEST_MEDIA_PICKER_ACTIVITY, options);
    }

    // Open camera
    private void showCamera() {

        // Opens the camera for a photo. The result arrives under the media picker request code and
        // is handled by handleMediaItem.
        MediaOptions options = new MediaOptions.Builder()
                .setSelectCamera()
                .build();

        if (options != null) MediaPickerActivity.open(this, Constants.REQUEST_MEDIA_PICKER_ACTIVITY, options);
    }

    // show file picker to upload file
    private void showFilePicker() {
        // CATEGORY_OPENABLE limits the choice to content that can be opened as a stream, which
        // openInputStream in the upload needs.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        try {
            startActivityForResult(
                    Intent.createChooser(intent, getString(R.string.select_file_to_upload)),
                    FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            // Raised when no installed app can handle the chooser intent.
            Toast.makeText(this, getString(R.string.please_install_file_manager), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works out the scroll direction by comparing the first visible position with the last one
     * seen. For example, going from 5 to 3 means scrolling up. The early return on a downward
     * scroll leaves mLastFirstVisibleItem unchanged.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view.getId() == documentListView.getId()) {
            final int currentFirstVisibleItem = documentListView.getFirstVisiblePosition();
            if (mLastFirstVisibleItem > currentFirstVisibleItem) {
                mIsScrollingUP = true;
            } else if (mLastFirstVisibleItem < currentFirstVisibleItem) {

                mIsScrollingUP = false;
                if (isBottomSheetVisible == true) {

                    return;
                }
            }
            mLastFirstVisibleItem = currentFirstVisibleItem;
        }
    }

    /**
     * Left empty; only the scroll state changes are used.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * While the menu is open, a half-transparent backdrop covers the screen and a touch listener
     * consumes all touches on it. Both are removed when the menu closes.
     */
    @Override
    public void onMenuToggle(boolean opened) {
        if (opened) {
            fabMenu.setBackgroundResource(R.color.colorHalfTransperant);
            fabMenu.setOnTouchListener(this);

        } else {
            fabMenu.setBackgroundResource(R.color.colorTransperant);
            fabMenu.setOnTouchListener(null);
        }

    }

    /**
     * Returns true so touches on the open menu's backdrop are consumed and do not reach the list
     * below.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
