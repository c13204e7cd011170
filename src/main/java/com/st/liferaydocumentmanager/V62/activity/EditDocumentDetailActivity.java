/*
 * Lets the user edit one detail of a document, chosen by the "index" extra: 1 edits the name and 2
 * edits the description. onCreate installs the toolbar through the overridden setContentView,
 * binds the views and fills the single text field from the "file" extra. The save button checks
 * the name when needed and calls updateFileInfo, which sends the document's current metadata to
 * the document service with only the edited value replaced. The service answers on a session
 * callback, which returns the updated file to the caller in the "file" extra and closes the
 * screen.
 */
package com.st.liferaydocumentmanager.V62.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v62.dlapp.DLAppService;
import com.st.liferaydocumentmanager.R;
import com.st.liferaydocumentmanager.global.AppDialog;
import com.st.liferaydocumentmanager.global.Constants;
import com.st.liferaydocumentmanager.model.File;
import com.st.liferaydocumentmanager.utils.ErrorMessageUtil;
import com.st.liferaydocumentmanager.utils.UserManager;

import org.json.JSONObject;

public class EditDocumentDetailActivity extends AppCompatActivity {

    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.etFileDetailField)
    EditText etFileDetailField;
    ProgressDialog progressDialog;
    File file;
    /**
     * Selects the field being edited. It stays 0 when the extras are missing, and then loading and
     * saving both fall to their default branches and do nothing.
     */
    int index = 0;
    Toolbar toolbar;
    /**
     * Compared with PORTAL_VERSION_70 both when loading and when saving, so the same getter, title
     * or file name, supplies the starting value in both places.
     */
    protected int portalVersion = Constants.PORTAL_VERSION_62;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This comes before ButterKnife.bind because binding looks up views in the inflated
        // layout. It also comes before setupActionBar because the overridden setContentView
        // installs the toolbar that getSupportActionBar returns.
        setContentView(R.layout.activity_edit_document_detail);

        ButterKnife.bind(this);
        setupActionBar();
        loadDocumentField();
    }


    private void setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void loadDocumentField() {
        try {
            // Missing extras or a missing "file" extra throw here, and the catch below only logs
            // the exception, leaving the field empty.
            index = getIntent().getExtras().getInt("index");
            file = (File) getIntent().getSerializableExtra("file");

            // Portals before 7.0 keep the display name in the title
            String fileName;
            if (portalVersion < Constants.PORTAL_VERSION_70) {
                fileName = file.getTitle();
            } else {
                fileName = file.getFileName();
            }

            // Any index other than 1 or 2 leaves the field, its hint and the title unchanged.
            switch (index) {
                case 1:
                    etFileDetailField.setText(fileName);
                    // The name is a single plain-text line, while the description branch below
                    // allows several lines.
                    etFileDetailField.setInputType(InputType.TYPE_CLASS_TEXT);
                    etFileDetailField.setMaxLines(1);
                    etFileDetailField.setHint(R.string.file_name);
                    getSupportActionBar().setTitle(R.string.title_file_name);
                    break;
                case 2:
                    etFileDetailField.setText(file.getDescription());
                    etFileDetailField.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    getSupportActionBar().setTitle(R.string.title_file_detail);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, closes the screen without setting a result, so
        // the caller gets the default cancelled result.
        finish();
        return true;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // The layout's toolbar is optional. When it is present it becomes the action bar that
        // receives the title and the up arrow.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    @OnClick(R.id.btnCancel)
    public void cancelButtonClicked() {
        finish();
    }

    @OnClick(R.id.btnSave)
    public void saveButtonClicked() {
        // Only the name (index 1) must be non-blank. A description, including an empty one, is
        // sent as entered.
        switch (index) {
            case 1:
                String inputtedValue = etFileDetailField.getText().toString();
                boolean notEmpty = isValidUserInput(inputtedValue);
                if (notEmpty) {
                    try {
                        updateFileInfo(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 2:
                try {
                    updateFileInfo(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void updateFileInfo(final File file) throws Exception {
        progressDialog = AppDialog.getProgressDialog(this, getString(R.string.dg_updating_file_info));
        progressDialog.show();

        // Starting from the stored values means only the edited field changes. For example, saving
        // with index 2 still sends the existing title next to the new description.
        String fileName;
        if (portalVersion < Constants.PORTAL_VERSION_70) {
            fileName = file.getTitle();
        } else {
            fileName = file.getFileName();
        }
        String fileDescreption = file.getDescription();

        switch (index) {
            case 1:
                fileName = etFileDetailField.getText().toString();
                break;
            case 2:
                fileDescreption = etFileDetailField.getText().toString();
                break;
            default:
                break;
        }

        // The entry id is held as a string. A non-numeric id throws NumberFormatException, which
        // propagates to saveButtonClicked and is logged there.
        Long fileEntryId = Long.parseLong(this.file.getFileEntryId());
        // Both values are trimmed before sending, so "  report.pdf " is saved as "report.pdf".
        String title = fileName.trim();
        String description = fileDescreption.trim();
        // Only metadata goes into this request: changeLog and bytes are null and majorVersion is
        // false.
        String changeLog = null;
        boolean majorVersion = false;
        byte[] bytes = null;
        Session session = UserManager.getInstance().getSession();
        DLAppService appService = new DLAppService(session);

        // The service context grants group and guest permissions and is wrapped so it can be
        // passed as the call's last argument.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("addGroupPermissions", true);
        jsonObject.put("addGuestPermissions", true);
        JSONObjectWrapper objectWrapper = new JSONObjectWrapper(jsonObject);
        // The callback is set on the session before the service call so that the call's response
        // is delivered to these two methods.
        session.setCallback(new JSONObjectCallback() {
            @Override
            public void onFailure(Exception exception) {
                exception.printStackTrace();
                progressDialog.dismiss();
                String message = ErrorMessageUtil.getErrorString(exception);
                Toast.makeText(EditDocumentDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(JSONObject result) {
                progressDialog.dismiss();
                // Rebuilding the File from the server's JSON keeps the activity's copy and the
                // returned extra in line with what the portal stored.
                File fileObj = new File(result);
                EditDocumentDetailActivity.this.file = fileObj;
                String successMessage = getString(R.string.message_file_updated_success);
                Toast.makeText(EditDocumentDetailActivity.this, successMessage, Toast.LENGTH_SHORT).show();

                Intent intent = new Intent();
                intent.putExtra("file", fileObj);
                // The caller receives the updated file under the "file" extra in onActivityResult
                // with RESULT_OK.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The id, name and mime type come from this.file. When saveButtonClicked calls this
        // method, the file parameter is that same object.
        appService.updateFileEntry(fileEntryId, this.file.getName(), this.file.getMimeType(), title, description, changeLog, majorVersion, bytes, objectWrapper);
    }

    /**
     * The argument is not read; the method reads the text field again and trims it. A name made
     * only of spaces is therefore rejected, and the error is shown on the field itself.
     */
    private boolean isValidUserInput(String inputString) {
        String fileName = etFileDetailField.getText().toString().trim();
        boolean isValid = !fileName.isEmpty();
        if (!isValid) {
            etFileDetailField.setError(getString(R.string.error_invalid_file_name));
        }
        return isValid;
    }
}
