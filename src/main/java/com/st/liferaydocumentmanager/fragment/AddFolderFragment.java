/*
 * Dialog fragment that asks for a folder name and description and creates the folder on the
 * Liferay server through DLFolderService. It is built by newInstanceWithFolderId, which stores the
 * parent folder id and group id as arguments that createFolder reads back; Butter Knife binds the
 * fields and click handlers once the view exists. A click on the add button checks the trimmed
 * name first and only then sends the request. On success the new folder goes to the delegate set
 * by setDelegate and the dialog closes; on failure a toast is shown and the dialog stays open.
 */
package com.st.liferaydocumentmanager.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.dlfolder.DLFolderService;
import com.st.liferaydocumentmanager.R;
import com.st.liferaydocumentmanager.global.AppDialog;
import com.st.liferaydocumentmanager.model.Folder;
import com.st.liferaydocumentmanager.utils.ErrorMessageUtil;
import com.st.liferaydocumentmanager.utils.UserManager;
import com.st.liferaydocumentmanager.utils.ValidationUtil;

import org.json.JSONObject;

public class AddFolderFragment extends DialogFragment {

    public static final String TAG = AddFolderFragment.class.getSimpleName();

    @BindView(R.id.etFolderName)
    EditText etFolderName;

    @BindView(R.id.etFolderDetail)
    EditText etFolderDetails;

    @BindView(R.id.btnAddFolder)
    Button btnAddFolder;

    @BindView(R.id.btnCancel)
    Button btnCancel;

    /**
     * Receives the created folder; it must be set before a folder is created, because onSuccess
     * calls it without a null check.
     */
    private AddFolderListener delegate = null;

    @OnClick(R.id.btnCancel)
    public void cancelButtonClicked() {
        hideFragment();
    }

    public void setDelegate(AddFolderListener delegate) {
        this.delegate = delegate;
    }

    public interface AddFolderListener {
        void folderDidCreated(Folder newFolder);
    }

    /**
     * Both ids are unboxed when stored, so a null argument throws NullPointerException here rather
     * than later.
     */
    public static AddFolderFragment newInstanceWithFolderId(Long folderId, Long groupId) {
        Bundle arg = new Bundle();
        arg.putLong("folderid", folderId);
        arg.putLong("groupid", groupId);
        AddFolderFragment addFolderFragment = new AddFolderFragment();
        addFolderFragment.setArguments(arg);
        return addFolderFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The two-argument inflate attaches the layout to container when container is non-null and
        // then returns container rather than the inflated layout.
        return inflater.inflate(R.layout.fragment_add_folder, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @OnClick(R.id.btnAddFolder)
    public void addFolderButtonClicked() {

        Log.d(TAG, "folder creation");
        if (isValidUserInputs()) {
            createFolder();
        }
    }


    public void hideFragment() {
        this.dismiss();

    }

    /**
     * Only the name is checked; the description may be empty. The error text is shown on the name
     * field, and the result decides whether createFolder runs.
     */
    private boolean isValidUserInputs() {
        String documentName = etFolderName.getText().toString().trim();

        boolean isValidDocumentName = (ValidationUtil.isNameValid(documentName));


        if (!isValidDocumentName)
            etFolderName.setError(getString(R.string.error_invalid_folder_name));

        return isValidDocumentName;
    }

    /**
     * Sends the add-folder request through the session's callback. The progress dialog is closed
     * by whichever callback method runs, or when the request cannot be sent.
     */
    private void createFolder() {

        final ProgressDialog progress = AppDialog.getProgressDialog(getContext(), getString(R.string.dg_creating_folder));
        progress.show();
        try {
            Session session = UserManager.getInstance().getSession();
            DLFolderService folderService = new DLFolderService(session);
            // getLong returns 0 when the key is missing, so a fragment made without
            // newInstanceWithFolderId sends ids of 0.
            Long parentFolderId = getArguments().getLong("folderid");
            Long groupId = getArguments().getLong("groupid");
            String folderName = etFolderName.getText().toString().trim();
            String folderDescreption = etFolderDetails.getText().toString().trim();
            session.setCallback(new JSONObjectCallback() {
                @Override
                public void onFailure(Exception exception) {
                    progress.dismiss();
                    // Clearing the name forces the user to retype it before the next attempt.
                    etFolderName.setText("");

                    // With no exception to describe, a fixed creation error is shown instead of a
                    // server message.
                    if(exception == null){
                        Toast.makeText(getActivity(), getString(R.string.error_creating_folder), Toast.LENGTH_SHORT).show();
                    }
                    else {
                        String errorStr = ErrorMessageUtil.getErrorString(exception);
                        // A failure whose message is exactly java.lang.SecurityException is read
                        // as a duplicate name; any other failure shows the text ErrorMessageUtil
                        // derives.
                        if ("java.lang.SecurityException".equals(exception.getMessage())) {
                        // folder is already there
                            errorStr = getString(R.string.error_folder_already_exists);
                        }
                        Toast.makeText(getActivity(), errorStr, Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onSuccess(JSONObject result) {

                    Folder folder = new Folder(result);
                    // The result JSON is turned into a Folder and handed to the delegate before
                    // the progress dialog and this dialog are dismissed.
                    delegate.folderDidCreated(folder);

                    progress.dismiss();
                    hideFragment();
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.folder_created_successfully), Toast.LENGTH_SHORT).show();
                }
            });

            // The service context asks the server to give the new folder group and guest
            // permissions.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("addGroupPermissions", true);
            jsonObject.put("addGuestPermissions", true);

            JSONObjectWrapper serviceContext = new JSONObjectWrapper(jsonObject);

            // groupId is passed twice, as group and as repository id. An ordinary folder is no
            // mount point.
            folderService.addFolder(groupId, groupId,false,parentFolderId, folderName,folderDescreption ,serviceContext);
        } catch (Exception e) {
            // Reached when building or sending the request throws; the progress dialog is closed
            // here and the add-folder dialog stays open for another try.
            progress.dismiss();

            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.message_error_occured), Toast.LENGTH_SHORT).show();
        }
    }


}
