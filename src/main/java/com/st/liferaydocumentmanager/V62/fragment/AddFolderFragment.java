/*
 * Shows a dialog that asks for a folder name and description, then creates that folder on a
 * Liferay portal through DLFolderService. A caller builds it with newInstanceWithFolderId, which
 * stores the parent folder and group ids in the arguments, and sets an AddFolderListener. Views
 * are bound in onViewCreated. Pressing add validates the trimmed name, shows a progress dialog and
 * sends the request through the session held by UserManager. The session's callback then either
 * reports the new Folder to the listener and closes the dialog, or clears the name field and shows
 * a toast.
 */
package com.st.liferaydocumentmanager.V62.fragment;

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
import com.liferay.mobile.android.v62.dlfolder.DLFolderService;
import com.st.liferaydocumentmanager.R;
import com.st.liferaydocumentmanager.global.AppDialog;
import com.st.liferaydocumentmanager.model.Folder;
import com.st.liferaydocumentmanager.utils.ConfigurationManager;
import com.st.liferaydocumentmanager.utils.ErrorMessageUtil;
import com.st.liferaydocumentmanager.utils.UserManager;
import com.st.liferaydocumentmanager.utils.ValidationUtil;

import org.json.JSONObject;

/**
 * This fragment is used to creating new folder
 */
public class AddFolderFragment extends DialogFragment {

    // MARK: - variables
    public static final String TAG = AddFolderFragment.class.getSimpleName();
    /**
     * The bound fields are filled by ButterKnife.bind in onViewCreated, so they are null until the
     * view exists.
     */
    @BindView(R.id.etFolderName)
    EditText etFolderName;
    @BindView(R.id.etFolderDetail)
    EditText etFolderDetails;
    @BindView(R.id.btnAddFolder)
    Button btnAddFolder;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    /**
     * Receives the created folder in onSuccess. It is used there without a null check, so it must
     * be set before the add button is pressed.
     */
    private AddFolderListener delegate = null;

    public AddFolderFragment() {
        // Requires empty public constructor
    }

   @OnClick(R.id.btnCancel)
    public void cancelButtonClicked(){
        hideFragment();
    }
    public void setDelegate(AddFolderListener delegate) {
        this.delegate = delegate;
    }


    /**
     * putLong takes primitives, so a null id throws NullPointerException here during unboxing.
     * createFolder reads both ids back under the same keys.
     */
    public static AddFolderFragment newInstanceWithFolderId(Long folderId, Long groupId) {
        Bundle args = new Bundle();
        args.putLong("folderid", folderId);
        args.putLong("groupid", groupId);
        AddFolderFragment fragment = new AddFolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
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

    /**
     * Only a valid name leads to a request. An invalid one leaves the dialog open, with an error
     * shown on the name field.
     */
    @OnClick(R.id.btnAddFolder)
    public void addFolderButtonClicked() {
        Log.d(TAG, "folder creation");
        if (isValidUserInputs()) {
            createFolder();
        }
    }

    public void hideFragment() {
        dismiss();
    }

    /**
     * This method is used to validating the inputs
     * @return whether the inputs are valid
     */
    private boolean isValidUserInputs() {
        // Validation checks the trimmed text, which is the same value createFolder sends.
        // Surrounding spaces are therefore never judged or sent.
        String folderName = etFolderName.getText().toString().trim();
        boolean isValidDocumentName = ValidationUtil.isNameValid(folderName);
        if (!isValidDocumentName) {
            // Show the error message
            etFolderName.setError(getString(R.string.error_invalid_folder_name));
        }
        return isValidDocumentName;
    }

    /**
     * This method is used to call the webservice API of Liferay for creating new folder
     */
    private void createFolder() {
        ConfigurationManager.getInstance()
                .getConfigurationInPreferences()
                .getPortalVersion();
        // The dialog stays up until a callback runs, and both onFailure and onSuccess dismiss it,
        // as does a request that cannot be sent.
        final ProgressDialog progress = AppDialog.getProgressDialog(getContext(), getString(R.string.dg_creating_folder));
        progress.show();
        try {
            Session session = UserManager.getInstance().getSession();
            final DLFolderService folderService = new DLFolderService(session);
            // These keys match the ones written by newInstanceWithFolderId. If the arguments were
            // never set, this line throws inside the try and ends in the generic error toast.
            Long parentFolderId = getArguments().getLong("folderid");
            Long groupId = getArguments().getLong("groupid");
            String folderName = etFolderName.getText().toString().trim();
            String folderDescreption = etFolderDetails.getText().toString().trim();
            // The callback runs later, when the server answers. That is why it captures progress
            // as final and reaches the views through the fragment.
            JSONObjectCallback callback = new JSONObjectCallback() {
                @Override
                public void onFailure(Exception exception) {
                    progress.dismiss();
                    etFolderName.setText("");
                    // A null exception gets the generic folder-creation message. Otherwise the
                    // text comes from ErrorMessageUtil, except that an exception whose message is
                    // exactly java.lang.SecurityException is reported as folder-already-exists.
                    if (exception == null) {
                        Toast.makeText(getActivity(), getString(R.string.error_creating_folder), Toast.LENGTH_SHORT).show();
                    } else {
                        String error = ErrorMessageUtil.getErrorString(exception);
                        if ("java.lang.SecurityException".equals(exception.getMessage())) {
                            error = getString(R.string.error_folder_already_exists);
                        }
                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onSuccess(JSONObject o) {
                    // The Folder is built from the server's JSON reply, and the listener gets it
                    // before the progress dialog and this fragment are dismissed.
                    Folder folder = new Folder(o);
                    delegate.folderDidCreated(folder);
                    progress.dismiss();
                    hideFragment();
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.folder_created_successfully), Toast.LENGTH_SHORT).show();
                }
            };
            // The callback has to be on the session before addFolder runs, because the service
            // reports its result through the session's callback rather than a return value.
            session.setCallback(callback);

            // These service-context flags ask the portal to add group and guest permissions to the
            // new folder.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("addGroupPermissions", true);
            jsonObject.put("addGuestPermissions", true);
            JSONObjectWrapper objectWrapper = new JSONObjectWrapper(jsonObject);
            // groupId is passed both as the group and as the repository. The new folder is placed
            // under parentFolderId, and is no mount point.
            folderService.addFolder(groupId, groupId, false, parentFolderId, folderName,
                    folderDescreption, objectWrapper);

        } catch (Exception e) {
            // Any exception thrown while building or sending the request lands here. The progress
            // dialog is dismissed and a generic error toast is shown, so no callback is left
            // pending.
            progress.dismiss();
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.message_error_occured), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Notified when a new folder has been created
     */
    public interface AddFolderListener {
        /**
         * Called from onSuccess with the folder parsed from the reply.
         */
        void folderDidCreated(Folder folder);
    }
}
