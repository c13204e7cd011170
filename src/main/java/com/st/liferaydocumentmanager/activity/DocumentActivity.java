/*
 * Shows one folder of a Liferay document library as a list, and lets the user browse into
 * subfolders, open files, upload media or files, add folders and delete selected items. Loading is
 * a chain: fetchFoldersFromServer fills listFolders, and its success callback starts
 * fetchFilesFromServer, which fills listFiles, rebuilds arrayList with folders first and files
 * after, and creates the adapter. Camera, video, gallery and file-chooser results come back
 * through onActivityResult and each one goes to uploadFileWithIntentData. A long-press starts
 * delete mode, which records the arrayList positions of selected items in setDeleteItems.
 * Confirming the delete sends one batch for folders, then one for files, then reloads the folder.
 * The adapter is created only when the file listing succeeds, so the upload, add-folder and
 * view-mode paths that notify it need that listing to have finished.
 */
package com.st.liferaydocumentmanager.activity;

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
import com.liferay.mobile.android.v7.dlapp.DLAppService;
import com.st.App;
import com.st.liferaydocumentmanager.R;
import com.st.liferaydocumentmanager.adapters.DocumentAdapter;
import com.st.liferaydocumentmanager.fragment.AddFolderFragment;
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

public class DocumentActivity
    extends LDMBaseActivity
    implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener,
               View.OnClickListener, AbsListView.OnScrollListener, FloatingActionMenu.OnMenuToggleListener, View.OnTouchListener {

  //ButterKnife injected Views
  @BindView(R.id.srlDocuments)
  SwipeRefreshLayout swipeToRefreshDocuments;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.fabMenu)
  FloatingActionMenu fabMenu;
  @BindView(R.id.fabCamera)
  FloatingActionButton fabCamera;
  @BindView(R.id.fabVideo)
  FloatingActionButton fabVideo;
  @BindView(R.id.fabFile)
  FloatingActionButton fabFile;
  @BindView(R.id.fabFolder)
  FloatingActionButton fabFolder;
  @BindView(R.id.fabGellary)
  FloatingActionButton fabGallery;
  @BindView(R.id.lvDocuments)
  ListView documentListView;
  @BindView(R.id.progressBar)
  ProgressBar progressBar;
  @BindView(R.id.empty_view)
  ViewGroup emptyView;

    /**
     * Set each time a file's detail screen is opened, and its callbacks edit arrayList at the
     * index they receive. Because the field is static, every DocumentActivity instance shares one
     * value, and the file opened last decides which activity's list gets edited.
     */
    static DocumentDetailActivity.FileDetailChangeListener delegate;
    private static final String TAG = DocumentActivity.class.getSimpleName();
    /**
     * Request code for the system file chooser, which onActivityResult tells apart from
     * Constants.REQUEST_MEDIA_PICKER_ACTIVITY.
     */
    private static final int FILE_SELECT_CODE = 1;
    /**
     * Raw list behind the adapter, holding both Folder and File objects. After a reload it holds
     * folders first, then files. Clicks, selections and the detail listener all use positions in
     * this list.
     */
    ArrayList arrayList = new ArrayList();
    DocumentAdapter adapter ;
  /**
   * Stays 0 when the intent has no folder extra, and 0 is then sent as the folder for the list,
   * upload and add-folder requests.
   */
  private int folderId = 0;

  private boolean isInDeleteMode = false;
  private boolean isBottomSheetVisible = false;
  private float initialFloatingButtonY;
  /**
   * Slash-separated path of folder names, extended by gotoFolder. For example, it is "" at the top
   * level, "/Docs" inside Docs, and "/Docs/Sub" one level further down.
   */
  private String parentFolderPath="";

  /**
   * Filled only from the latest file and folder responses. fetchFilesFromServer merges the two
   * into arrayList.
   */
  private ArrayList<File> listFiles = new ArrayList<File>();
  private ArrayList<Folder> listFolders = new ArrayList<Folder>();
  /**
   * Positions in arrayList of the items ticked in delete mode. Because it is a set, toggling the
   * same position twice removes it instead of adding a duplicate.
   */
  private Set<Integer> setDeleteItems = new HashSet<Integer>();

  /**
   * Filled by deleteDocuments from setDeleteItems, split by the type of the item at each position.
   */
  ArrayList<Integer> folderToDelete = new ArrayList<Integer>();
  ArrayList<Integer> filesToDelete = new ArrayList<Integer>();
  // The list as it was when the delete started, which the positions above point into.
  ArrayList listToDelete = new ArrayList();

  /**
   * Replaced by each call to showUploadProgressDialog. The upload callbacks and error paths
   * dismiss whichever dialog the field holds at that moment.
   */
  ProgressDialog progressDialog;

  /**
   * Views must be bound before the action-bar and listener setup, because both use injected
   * fields. The fetch only starts a request, and the tree path is read before any result can
   * arrive.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_document);
    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    ButterKnife.bind(this);
    setUpActionBar();
    setupListeners();
    fetchDocumentsFromServer();
    setupTreePath();
  }

  /**
   * Plays the slide-right animation pair when the screen closes, the reverse of the slide-left
   * pair that onCreate sets on entry.
   */
  public void finish() {
    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    super.finish();
  }


  /**
   * Reads the path passed in by the opening screen. When the intent has no extras at all,
   * getExtras() returns null, and the caught NullPointerException also leaves the path as "".
   */
  private void setupTreePath(){
    try {
    	String path = getIntent().getExtras().getString("parentPath");
    	if(path == null)
    		path ="";
        parentFolderPath = path;
    }
    catch ( NullPointerException ex ) { 
    	parentFolderPath = "";
        ex.printStackTrace();
    } 
  }
  
  /**
   * The generic title is set only on Honeycomb and later. When a folder extra is present, its name
   * replaces that title on every version.
   */
  private void setUpActionBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      // Show the Up button in the action bar.
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setTitle(R.string.titleDocument);
    }

    Folder folder = (Folder)getIntent().getSerializableExtra("folder");
    if(folder != null){
      getSupportActionBar().setTitle(folder.getName());
    }
  }

/**
 * The chooser returns a single Uri. Any exception from the upload dismisses the dialog that
 * uploadFileWithIntentData showed as its first step and shows a short error.
 */
private void handleSelectedFileItem(Intent data) {
    if (data != null) {
        try {
            Uri selectedImageUri = data.getData();
            uploadFileWithIntentData(selectedImageUri);
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            Toast.makeText(DocumentActivity.this, getString(R.string.error_can_not_upload), Toast.LENGTH_SHORT).show();
        }

    }
}

    /**
     * Every selected item is uploaded on its own, each with a new progress dialog. A failure on
     * one item is reported and the loop goes on to the next.
     */
    private void handleMediaItem(Intent data) {

        List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
        if (mMediaSelectedList != null) {
            for(MediaItem mediaItem : mMediaSelectedList){
                Uri selectedImageUri = mediaItem.getUriOrigin();
                //As the camera uri comes as file:// conver it to content://
                selectedImageUri = convertfromFileToContentUri(selectedImageUri, mediaItem);

                try {
                    uploadFileWithIntentData(selectedImageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(DocumentActivity.this, getString(R.string.error_can_not_upload), Toast.LENGTH_SHORT).show();
                }

            }

        }
    }

    private Uri convertfromFileToContentUri(Uri selectedImageUri, MediaItem mediaItem) {

        if (selectedImageUri.toString().contains("file://")){
            //need to convert to the content:// uri thru mediastore
            try {
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), mediaItem.getPathOrigin(this), null, null);
                // A file that is no image, such as a video, gives no path and keeps its own URI.
                if (path != null) {
                    selectedImageUri = Uri.parse(path);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }
        return selectedImageUri;
    }

    /**
     * The list listens for clicks, long-presses and scrolling. The menu toggle listener and each
     * of the five buttons send their events back to this activity.
     */
    private void setupListeners() {
    swipeToRefreshDocuments.setOnRefreshListener(this);
    swipeToRefreshDocuments.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
        android.R.color.holo_orange_light, android.R.color.holo_red_light);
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

  /**
   * Results other than RESULT_OK, such as a cancelled picker, are ignored.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (resultCode) {
      // when the result is ok
      case RESULT_OK: {
          // The media picker request code matches every MediaPickerActivity.open call in this
          // class: camera, video capture, video gallery and gallery all return through
          // handleMediaItem.
          switch (requestCode) {

              // media picker request
              case Constants.REQUEST_MEDIA_PICKER_ACTIVITY: {
                  handleMediaItem(data);
                  break;
              }
              case FILE_SELECT_CODE:
                  handleSelectedFileItem(data);
                  break;
              default:
                  break;
          }

        break;
      }
      default:
        break;
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_document, menu);
    return true;
  }

  /**
   * Any item other than delete, including the Up button, closes the screen. Returning true marks
   * every item as handled.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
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
     * Confirming the dialog starts the deletion and then leaves delete mode at once, without
     * waiting for the server. Cancelling does nothing and stays in delete mode.
     */
    private void showDeleteDialog() {

    AppDialog.showAlertDialog(
        this,
        getString(R.string.alert_title_delete),
        getString(R.string.dg_want_to_delete),
        getString(R.string.button_delete),
        getString(R.string.button_cancel),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            try {
              deleteDocuments();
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
        }
    );
  }

  /**
   * Copies arrayList before splitting the selection, so the later batch callbacks can look up
   * items by position. For example, with [FolderA, FolderB, File1] and selection {0, 2},
   * folderToDelete becomes [0] and filesToDelete becomes [2]. An empty selection sends no request.
   */
  private void deleteDocuments() throws Exception {
    filesToDelete.clear();
    folderToDelete.clear();
    listToDelete = new ArrayList(arrayList);
    for (Integer index : setDeleteItems) {

      Object documentObject = arrayList.get(index);

      if (documentObject instanceof File) {
          filesToDelete.add(index);
      } else if (documentObject instanceof Folder) {
          folderToDelete.add(index);
      }
    }

    if(folderToDelete.size() > 0 || filesToDelete.size() > 0){
      deleteFolders();
    }
  }

  /**
   * Without a connection, only a toast is shown and the current list stays as it is.
   */
  private void fetchDocumentsFromServer() {

    ConnectivityStatus connectionStatus = new ConnectivityStatus(App.getContext());
    if(connectionStatus.checkInternetConnection()){
      fetchFoldersFromServer();
    } else {
      Toast.makeText(this,getString(R.string.alert_check_your_internet_connction),Toast.LENGTH_SHORT).show();
    }
  }

    /**
     * Reads the display name and byte size from the content provider, then streams the content to
     * the server as a new file entry in the current folder. The name is used as both the source
     * file name and the title, and the description and change log are empty.
     */
    private void uploadFileWithIntentData(Uri selectedImageUri) throws Exception {
        showUploadProgressDialog();
        Session session = UserManager.getInstance().getSession();
        DLAppService dlAppService = new DLAppService(session);

        WebSite webSite = (WebSite) getIntent().getSerializableExtra("website");

        Cursor returnCursor =
            getContentResolver().query(selectedImageUri, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();
        final String name = returnCursor.getString(nameIndex);
        final String size = String.valueOf(returnCursor.getLong(sizeIndex));
        returnCursor.close();
        String mimeType = getContentResolver().getType(selectedImageUri);


        // Asks the server to add group and guest permissions to the new entry.
        JSONObject serviceContext = new JSONObject();
        serviceContext.put("addGroupPermissions", true);
        serviceContext.put("addGuestPermissions", true);

        JSONObjectWrapper jsonObjectWrapper = new JSONObjectWrapper(serviceContext);
        InputStream inputStream = getContentResolver().openInputStream(selectedImageUri);
        final UploadData uploadData = new UploadData(inputStream, mimeType, name, new FileProgressCallback() {
            @Override
            public void onProgress(final int progress) {
                float uploadPercent = 0;
                // The progress count is divided by the size from the provider. For example, 500000
                // of 2000000 gives 25, which fits the dialog's maximum of 100.
                uploadPercent = progress/Float.parseFloat(size)* 100 ;
                progressDialog.setProgress((int) uploadPercent);
            }
        });

        // The callback goes on the shared session before the request is made on it, so it is in
        // place when the response arrives.
        session.setCallback(new JSONObjectCallback() {
            @Override
            public void onFailure(Exception e) {
                progressDialog.dismiss();
                String errorMessage = ErrorMessageUtil.getErrorString(e);
                Snackbar.make(documentListView, errorMessage, Snackbar.LENGTH_LONG)
                        .setAction(R.string.button_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        })
                        .show();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                progressDialog.dismiss();

                // On success, the new file is appended to the end of arrayList without a reload,
                // so it shows after the folders and any existing files.
                Toast.makeText(DocumentActivity.this, getString(R.string.message_file_added_success), Toast.LENGTH_SHORT).show();
                File file = new File(jsonObject);
                arrayList.add(file);
                adapter.notifyDataSetChanged();
                listUpdated();
            }
        });

        dlAppService.addFileEntry(Long.parseLong(webSite.getGroupId())
          , folderId
          , name
          , mimeType
          , name
          , ""
          , ""
          , uploadData
          , jsonObjectWrapper);
    }

    /**
     * A horizontal bar from 0 to 100, matching the percentage computed in the upload progress
     * callback.
     */
    private void showUploadProgressDialog() {
        progressDialog = AppDialog.getProgressDialog(this, getString(R.string.dg_uploading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.show();
    }


    /**
     * Folders are deleted first. If any folders are selected, their batch is sent, and only its
     * success starts the file batch, or a reload when no files are selected. If no folders are
     * selected, the files are deleted straight away.
     */
    private void deleteFolders() throws Exception {

    progressBar.setVisibility(View.VISIBLE);
    if (folderToDelete.size() == 0) {
      deleteFiles(filesToDelete);
    } else {
      Session session = UserManager.getInstance().getSession();
      final BatchSessionImpl batchSession = new BatchSessionImpl(session);
      DLAppService dlAppService = new DLAppService(batchSession);
      batchSession.setCallback(new BatchCallback() {
        @Override
        public void onFailure(Exception e) {
          // If the folder batch fails, no file deletion is attempted. The screen leaves delete
          // mode and shows the error.
          e.printStackTrace();
          progressBar.setVisibility(View.INVISIBLE);
          enterViewMode();
          Snackbar.make(documentListView, e.getMessage(), Snackbar.LENGTH_LONG)
          .setAction(R.string.button_close, new View.OnClickListener() {
           @Override
           public void onClick(View view) {
          }
         })
          .show();
        }

        @Override
        public void onSuccess(JSONArray resultJsonArray) {
          progressBar.setVisibility(View.INVISIBLE);
          System.out.print(resultJsonArray);

            if(filesToDelete.size() > 0)
                try {
                    deleteFiles(filesToDelete);
                } catch (Exception e) {
                    e.printStackTrace();
                    Snackbar.make(documentListView, ErrorMessageUtil.getErrorString(e), Snackbar.LENGTH_LONG).show();
                    fetchDocumentsFromServer();
                }
            else
                fetchDocumentsFromServer();
        }
      });

      // The folder lists hold positions into listToDelete, the list as it was when the items were
      // selected, so a refresh meanwhile changes nothing. The ids are read from the Folder objects
      // at those positions.
      for (Integer folderIndex : folderToDelete) {

        Folder folder = (Folder)listToDelete.get(folderIndex);

        // Only queued on the batch session. All queued deletions go to the server together when
        // invoke is called.
        dlAppService.deleteFolder(Long.parseLong(folder.getFolderId()));
      }
      progressBar.setVisibility(View.VISIBLE);
      batchSession.invoke();
    }
  }

  /**
   * The parameter has the same name as the field. Every call passes that field, so it uses the
   * same positions into listToDelete.
   */
  private void deleteFiles(ArrayList<Integer> filesToDelete) throws Exception {
    Session session = UserManager.getInstance().getSession();
    final BatchSessionImpl batchSession = new BatchSessionImpl(session);
    DLAppService dlAppService = new DLAppService(batchSession);
    batchSession.setCallback(new BatchCallback() {
      @Override
      public void onFailure(Exception e) {
        e.printStackTrace();
        progressBar.setVisibility(View.INVISIBLE);
          String errorMessage = ErrorMessageUtil.getErrorString(e);
        Snackbar.make(documentListView, errorMessage, Snackbar.LENGTH_LONG)
        .setAction(R.string.button_close, new View.OnClickListener() {
         @Override
         public void onClick(View view) {
        }
       })
        .show();
      }

      @Override
      public void onSuccess(JSONArray resultJsonArray) {
        System.out.print(resultJsonArray);
          // A full reload follows a successful deletion, rebuilding arrayList so that old
          // positions no longer matter. On failure, the list is left unchanged.
          fetchDocumentsFromServer();
      }
    });

    for (Integer fileIndex : filesToDelete) {
      File file = (File)listToDelete.get(fileIndex);

      dlAppService.deleteFileEntry(Long.parseLong(file.getFileEntryId()));
    }
    batchSession.invoke();
  }

  /**
   * The second step of loading, started from the folder callback. It replaces arrayList with the
   * latest folders followed by the parsed files, and creates a new adapter.
   */
  void fetchFilesFromServer() {
    try {
      WebSite webSite = (WebSite) getIntent().getSerializableExtra("website");
      Session session = UserManager.getInstance().getSession();
      DLAppService dlAppService = new DLAppService(session);

      session.setCallback(new JSONArrayCallback() {
        @Override
        public void onFailure(Exception e) {
          progressBar.setVisibility(View.INVISIBLE);
          swipeToRefreshDocuments.setRefreshing(false);

          Snackbar.make(documentListView, e.getMessage(), Snackbar.LENGTH_LONG)
          .setAction(R.string.button_close, new View.OnClickListener() {
           @Override
           public void onClick(View view) {
          }
         })
          .show();
        }

        @Override
        public void onSuccess(JSONArray jsonArray) {
          progressBar.setVisibility(View.INVISIBLE);
          swipeToRefreshDocuments.setRefreshing(false);

          System.out.print(jsonArray.toString());

          listFiles.clear();
          if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
              try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                File file = new File(jsonObject);
                listFiles.add(file);
              } catch (Exception e) {
                // An entry that cannot be parsed is logged and skipped, and the rest of the list
                // still loads.
                Log.d(TAG, e.getMessage());
              }
            } // done looping

            arrayList.clear();
            arrayList.addAll(listFolders);
            arrayList.addAll(listFiles);

            adapter = new DocumentAdapter(getApplicationContext(), arrayList);
            documentListView.setAdapter(adapter);
            listUpdated();

          }

        }

      });
        // The spinner is hidden while a swipe refresh runs, so only one loading indicator is
        // visible.
        if(swipeToRefreshDocuments.isRefreshing())
            progressBar.setVisibility(View.INVISIBLE);
        else
          progressBar.setVisibility(View.VISIBLE);
      dlAppService.getFileEntries(Long.parseLong(webSite.getGroupId()), folderId);

    } catch (Exception exeption) {
      // Errors raised before the request is sent, such as a missing website extra, are only
      // logged.
      Log.d(TAG, exeption.getMessage());
    }
  }

  /**
   * The first step of loading. It reads folderId from the folder extra on every call and requests
   * that folder's subfolders in the site.
   */
  void fetchFoldersFromServer() {

      if(swipeToRefreshDocuments.isRefreshing())
          progressBar.setVisibility(View.INVISIBLE);
      else
          progressBar.setVisibility(View.VISIBLE);

    Folder folder = (Folder) getIntent().getSerializableExtra("folder");

    //Initial Folder Id
    if (folder != null)
      folderId = Integer.parseInt(folder.getFolderId());
    try {
      WebSite webSite = (WebSite) getIntent().getSerializableExtra("website");
      Session session = UserManager.getInstance().getSession();
      DLAppService dlAppService = new DLAppService(session);
      session.setCallback(new JSONArrayCallback() {
        @Override
        public void onFailure(Exception e) {

          // A failed folder request stops both indicators and leaves the list as it was, with no
          // message.
          swipeToRefreshDocuments.setRefreshing(false);
          progressBar.setVisibility(View.INVISIBLE);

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

            } // done looping
            // The file request sets a new callback on the same session. For that reason it starts
            // only here, after the folder response has been handled.
            fetchFilesFromServer();
          } else {
            listUpdated();
          }
        }

      });
      dlAppService.getFolders(Long.parseLong(webSite.getGroupId()), folderId);

    } catch (Exception exeption) {
      Log.d(TAG, exeption.getMessage());
    }

  }

  /**
   * The new folder is created under the current folderId in the site's group.
   */
  void showAddFolderDialog() {
    WebSite webSite = (WebSite) getIntent().getSerializableExtra("website");
    FragmentManager fm = getSupportFragmentManager();
    AddFolderFragment addFolderFragment = AddFolderFragment.newInstanceWithFolderId((long) folderId, Long.parseLong(webSite.getGroupId()));
    addFolderFragment.show(fm, AddFolderFragment.TAG);
    addFolderFragment.setDelegate(new AddFolderFragment.AddFolderListener() {
      @Override
      public void folderDidCreated(Folder folder) {
        // Inserting at position 0 places the new folder at the top of the list.
        arrayList.add(0, folder);
        adapter.notifyDataSetChanged();
        listUpdated();
      }
    });
  }

  /**
   * Turning off swipe refresh keeps the list from being rebuilt while selected positions are held
   * in setDeleteItems.
   */
  private void enterDeleteMode() {
    this.isInDeleteMode = true;
    toolbar.getMenu().findItem(R.id.action_delete).setVisible(true);
    swipeToRefreshDocuments.setEnabled(false);
  }

  /**
   * The title is set to "Documents" first.
   */
  private void enterViewMode() {
    this.isInDeleteMode = false;
    toolbar.getMenu().findItem(R.id.action_delete).setVisible(false);
    swipeToRefreshDocuments.setEnabled(true);
    getSupportActionBar().setTitle("Documents");
    // The title goes back to the folder name when a folder extra is present, and to "Documents"
    // otherwise. The items that were selected are shown unselected again, as the emptied set says.
    Folder folder = (Folder) getIntent().getExtras().getSerializable("folder");
    if (folder != null) {
      getSupportActionBar().setTitle(folder.getName());
    }
    // Every object at a stored position that is not a File is cast to Folder.
    for (Integer index : setDeleteItems) {
      Object documentObject = arrayList.get(index);
      if (documentObject instanceof File) {
        ((File) documentObject).setIsSelected(false);
      } else {
        ((Folder) documentObject).setIsSelected(false);
      }
    }
    adapter.notifyDataSetChanged();
    setDeleteItems.clear();
  }

    /**
     * The empty view is visible only when arrayList has no items.
     */
    private void hideShowEmptyView() {
        if (arrayList.size() > 0) {
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
    private void listUpdated() {
    hideShowEmptyView();
  }

    @Override
    public void onRefresh() {
    fetchFoldersFromServer();
  }

    /**
     * Only a long-press made outside delete mode selects the item and starts delete mode.
     * Returning true consumes the event, so a normal click is not also delivered.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {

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

    /**
     * After each click is handled, the menu is toggled with animation.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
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
            default:
                break;

        }
        fabMenu.toggle(true);
    }

    private void handleFabMenuClick() {
        System.out.println();
    }

    /**
     * Video capture uses the same request code as the other media pickers, so its result also goes
     * through handleMediaItem.
     */
    private void showVideoCapture() {
        MediaOptions options = new MediaOptions.Builder()
                .selectVideo()
                .setShouldVideoCapture()
                .build();
        if (options != null)
            MediaPickerActivity.open(this, Constants.REQUEST_MEDIA_PICKER_ACTIVITY, options);
    }

    /**
     * In delete mode, a tap toggles the item's selection, and clearing the last selected item
     * returns to view mode. Otherwise, a folder opens a nested screen and a file opens its detail
     * screen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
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
                gotoDetailForFile((File) object, position);
            }
        }
    }

/**
 * The position is passed both in the intent as "fileIndex" and in the closure. The listener's
 * delete and update callbacks act on the index they receive.
 */
private void gotoDetailForFile(File file, final int index) {
  delegate = new DocumentDetailActivity.FileDetailChangeListener() {
    @Override public void fileDidDeleted(File file, int index) {
      DocumentActivity.this.arrayList.remove(index);
      adapter.notifyDataSetChanged();
      listUpdated();
    }

    @Override public void fileDidUpdated(File file, int index) {
      DocumentActivity.this.arrayList.set(index,file);
      adapter.notifyDataSetChanged();
    }
  };

  WebSite webSite = (WebSite) getIntent().getSerializableExtra("website");
  Intent intent = new Intent(this, DocumentDetailActivity.class);
  intent.putExtra("file", file);
  intent.putExtra("fileIndex", index);
  intent.putExtra("website", webSite);
    intent.putExtra("parentPath", parentFolderPath);
    startActivity(intent);
}

  /**
   * Opens another instance of this activity for the subfolder, with the same website and the path
   * extended by the folder's name.
   */
  private void gotoFolder(Folder folder) {

    WebSite webSite = (WebSite) getIntent().getSerializableExtra("website");

    Intent intent = new Intent(this, DocumentActivity.class);
    intent.putExtra("website", webSite);
    intent.putExtra("folder", folder);
      intent.putExtra("parentPath", parentFolderPath + "/"+ folder.getName());

    startActivity(intent);
  }

/**
 * Flips the isSelected flag on the File or Folder at this position and adds or removes the
 * position in setDeleteItems to match. The title then shows the selection count; for example, two
 * ticked items show "2".
 */
private void updateItemAtPosition(int position) throws Exception {
    Object object = arrayList.get(position);

    if (object instanceof File) {
    ((File) object).setIsSelected(!((File) object).getIsSelected());
    arrayList.set(position, object);

    if (((File) object).getIsSelected()) {
        setDeleteItems.add(position);
    } else {
      setDeleteItems.remove(position);
    }

  } else {
    ((Folder) object).setIsSelected(!((Folder) object).getIsSelected());
    arrayList.set(position, object);
    if (((Folder) object).getIsSelected()) {
        setDeleteItems.add(position);
    } else {
        setDeleteItems.remove(position);
    }
  }

    //Updat listView
  ((DocumentAdapter) documentListView.getAdapter())
      .notifyDataSetChanged();
  listUpdated();
  getSupportActionBar().setTitle(String.valueOf(setDeleteItems.size()));
}
    /**
     * Opens the media picker limited to one video.
     */
    private void showVideoGallary() {
        MediaOptions options = new MediaOptions.Builder()
                .selectVideo()
                .canSelectMultiVideo(false)
                .build();
        if (options != null)
            MediaPickerActivity.open(this, Constants.REQUEST_MEDIA_PICKER_ACTIVITY, options);
    }

    /**
     * Lets the user pick one photo or one video.
     */
    private void showgellary() {
        MediaOptions options = new MediaOptions.Builder()
                .canSelectBothPhotoVideo()
                .canSelectMultiPhoto(false)
                .canSelectMultiVideo(false)
                .build();
        if (options != null)
            MediaPickerActivity.open(this, Constants.REQUEST_MEDIA_PICKER_ACTIVITY, options);

    }

    private void showCamera() {
        MediaOptions options = new MediaOptions.Builder()
                .setSelectCamera()
                .build();
        if (options != null)
            MediaPickerActivity.open(this, Constants.REQUEST_MEDIA_PICKER_ACTIVITY, options);
    }
    /**
     * Accepts any MIME type but only openable content, so uploadFileWithIntentData can query the
     * file and open a stream on it. If no app can handle the request, a toast asks the user to
     * install a file manager.
     */
    private void showFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");

        try {
            startActivityForResult(
                    Intent.createChooser(intent, getString(R.string.select_file_to_upload)),
                    FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, getString(R.string.please_install_file_manager), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The first visible position seen at the last scroll state change, used to tell the scroll
     * direction.
     */
    int mLastFirstVisibleItem = 0;
    boolean mIsScrollingUP = false;

    /**
     * Compares the first visible position with the last one recorded. When scrolling down while
     * isBottomSheetVisible is set, it returns before recording the new position.
     */
    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        if (view.getId() == documentListView.getId()){
            final int currentFirstVisibleItem = documentListView.getFirstVisiblePosition();
            if (mLastFirstVisibleItem > currentFirstVisibleItem)
            {
                //UP
                mIsScrollingUP = true;
            }
            else if (mLastFirstVisibleItem < currentFirstVisibleItem)
            {
                //DOWN
                mIsScrollingUP = false;

                if (isBottomSheetVisible){
                    return;
                }

            }
            mLastFirstVisibleItem = currentFirstVisibleItem;
        }


    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}


    /**
     * While the menu is open, a half-transparent background covers the screen and this activity
     * consumes its touches. Closing the menu removes both.
     */
    @Override
    public void onMenuToggle(boolean opened) {
        if (opened){

            fabMenu.setBackgroundResource(R.color.colorHalfTransperant);
            fabMenu.setOnTouchListener(this);
        }else {

            fabMenu.setBackgroundResource(R.color.colorTransperant);
            fabMenu.setOnTouchListener(null);
        }

    }

    /**
     * Returning true consumes every touch on the open menu's background, so the list underneath
     * does not receive it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //dummy handler to block event
        //Block events when clicked on view above FAM
        return true;
    }
}
