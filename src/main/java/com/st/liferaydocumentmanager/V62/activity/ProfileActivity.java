package com.st.liferaydocumentmanager.V62.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.callback.typed.StringCallback;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v62.contact.ContactService;
import com.liferay.mobile.android.v62.user.UserService;
import com.squareup.picasso.Picasso;
import com.st.liferaydocumentmanager.R;
import com.st.liferaydocumentmanager.V62.fragment.PickerOptionFragment;
import com.st.liferaydocumentmanager.activity.LDMBaseActivity;
import com.st.liferaydocumentmanager.global.AppDialog;
import com.st.liferaydocumentmanager.global.AppPreferences;
import com.st.liferaydocumentmanager.global.Constants;
import com.st.liferaydocumentmanager.global.ImageUtils;
import com.st.liferaydocumentmanager.global.KeyboardUtility;
import com.st.liferaydocumentmanager.model.Contact;
import com.st.liferaydocumentmanager.model.User;
import com.st.liferaydocumentmanager.utils.ConfigurationManager;
import com.st.liferaydocumentmanager.utils.UserManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * Show the Profile of User which is loged in, Click of profile image Options are provided to upload new profile image
 * from device.
 */
public class ProfileActivity extends LDMBaseActivity implements Toolbar.OnMenuItemClickListener, View.OnClickListener {

    private final String TAG = ProfileActivity.class.getSimpleName();
    private static final int HTTP_OK = 200;
    /**
     * Must differ from the media picker's request code, so onActivityResult can tell the two
     * results apart.
     */
    private static final int REQUEST_EDIT_PROFILE = 102;

    MenuItem menuItem;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imgProfile)
    ImageView imgProfile;
    @BindView(R.id.imgShowOptions)
    ImageView imgShowOptions;
    @BindView(R.id.imgButtonEditFirstName)
    ImageButton imgButtonEditFirstName;
    @BindView(R.id.imgButtonEditLastName)
    ImageButton imgButtonEditLastName;
    @BindView(R.id.imgButtonEditMiddleName)
    ImageButton imgButtonEditMiddleName;
    @BindView(R.id.imgButtonEditJobTitle)
    ImageButton imgButtonEditJobTitle;

    @BindView(R.id.etFirstName)
    TextView etFirstName;
    @BindView(R.id.etLastName)
    TextView etLastName;
    @BindView(R.id.etMiddleName)
    TextView etMiddleName;
    @BindView(R.id.etJobTitle)
    TextView etJobTitle;
    @BindView(R.id.etEmail)
    TextView etEmail;

    @BindView(R.id.progressImage)
    ProgressBar pbProfileImage;

    User user;
    ProgressDialog progress;

    @BindView(R.id.expanded_image)
    ImageView expandedImageView;

    private Animator mCurrentAnimator;
    private ProgressDialog progressDialog;

    private boolean isProfileModified = false;
    private boolean isProfileUpdated = false;
    private Contact contact = null;
    /**
     * Duration in milliseconds for both zoom in and zoom out.
     */
    private int mShortAnimationDuration = Constants.ANIMATION_DURATION;
    private boolean isProfilePicExist = false;


    /**
     * On Creation of activity we are fetching the user from Liferay server.
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        //Transition animation
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        //Bind Butter Knife
        ButterKnife.bind(this);

        //Set back button in toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.titleUpdate);

        setupListeners();
        // Each load has its own try block so that a failure fetching the user does not stop the
        // contact request.
        try {
            //Load the user information from Liferay server.
            fetchUserProfile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            loadUserContactInformation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On Pause of Activity we are removing the Progress dialog if user navigates to other activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // progress is created only by updateProfile, so it is null until the first update and
        // checked before use.
        if (progress != null)
            progress.dismiss();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Used to registering the action listener listners.
     */
    private void setupListeners() {
        //Click evnets for toolbar menu items, and Profile image & options
        toolbar.setOnMenuItemClickListener(this);
        imgProfile.setOnClickListener(this);
        imgShowOptions.setOnClickListener(this);
        imgButtonEditFirstName.setOnClickListener(this);
        imgButtonEditLastName.setOnClickListener(this);
        imgButtonEditMiddleName.setOnClickListener(this);
        imgButtonEditJobTitle.setOnClickListener(this);
    }

    /**
     * on creation of options menu we are inflating the edit menu for profile.
     *
     * @param menu Menu
     * @return boolean always true so the menu is shown
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        // The edit item is kept so the zoom code can show and hide it. It is null until the
        // options menu is created.
        menuItem = menu.findItem(R.id.action_edit_profile);
        return true;
    }

    /**
     * On Back press, if the zoomed image is shown we will close the zoomed view and show the Normal Profile view,
     * otherwise the default back behaviour is performed.
     */
    @Override
    public void onBackPressed() {
        // performClick runs the zoom-out listener that zoomImageFromThumb installs, so Back
        // animates the image closed instead of leaving the activity.
        if (expandedImageView.getVisibility() == View.VISIBLE) {
            expandedImageView.performClick();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Callback when the menu item is clicked.
     *
     * @param item MenuItem
     * @return boolean
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_edit_profile:
                Long.parseLong(user.getPortraitId());
                // The option dialog opens only while the zoomed portrait is on screen.
                if (expandedImageView.getVisibility() == View.VISIBLE) {
                    showOptionDialog();
                }
                break;
        }
        // Returning false reports the click as not consumed.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button also closes the zoomed image first; it finishes the activity only when
        // no zoom is shown.
        if (expandedImageView.getVisibility() == View.VISIBLE) {
            expandedImageView.performClick();
        } else {
            finish();
        }
        return true;
    }

    private void askForProfileUpdate() {
        AppDialog.showAlertDialog(this, getString(R.string.alert_title_update),
                getString(R.string.dg_want_to_update_profile),
                getString(R.string.button_cancel),
                getString(R.string.button_update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface diaglog, int optionSelected) {
                        return;
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface diaglog, int optionSelected) {
                        // updateProfile throws if the contact has not loaded yet or an id is not
                        // numeric. The exception is only printed here.
                        try {
                            updateProfile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads the user profile picture into ImageView and Zoomed ImageView from Picasso Library
     */
    void loadProfilePictureFromServer() {

        String imageString = UserManager.getInstance().getPortraitURL();
        try {
            // The cached image for this URL is invalidated so that a portrait replaced on the
            // server is fetched again rather than served from the cache.
            Picasso.with(getApplicationContext())
                    .invalidate(imageString);
            //Normal View
            Picasso.with(getApplicationContext())
                    .load(imageString)
                    .into(imgProfile);
            //Zoomed View
            Picasso.with(getApplicationContext())
                    .load(imageString)
                    .into(expandedImageView);

        } catch (Exception exception) {
            System.out.println(exception.getMessage());
        }

        // The email field is read-only here, yet updateProfile still sends its text.
        etEmail.setEnabled(false);

    }

    /**
     * Load the User Profile information from UserManager. UserManager informatio populated from Liferay Server.
     */
    void loadUserProfile() {
        try {
            // The user is read fresh from UserManager on every call, so the activity's field
            // follows the latest stored copy.
            user = UserManager.getInstance().getUser();
            etFirstName.setText(user.getFirstName());
            etLastName.setText(user.getLastName());
            etMiddleName.setText(user.getMiddleName());
            etJobTitle.setText(user.getJobTitle());
            etEmail.setText(user.getEmailAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetch the Profile information of User from Liferay Server.
     * <p>
     * - User should Logged in to Fetch the profile.
     *
     * @throws Exception
     */
    private void fetchUserProfile() throws Exception {
        // Show the progress Indicator
        shoProgressDialog();
        Session session = UserManager.getInstance().getSession();
        UserService userService = new UserService(session);
        // The request reports to whatever callback the session holds when the call is made, so the
        // callback is set before getUserById. Every method here that uses this session sets its
        // own callback first.
        session.setCallback(new JSONObjectCallback() {
            /**
             * On failure we are showing the locally stored user profile.
             * @param apiException Exception
             */
            @Override
            public void onFailure(Exception apiException) {
                // On failure the fields are filled from the user already held by UserManager.
                apiException.printStackTrace();
                hideProgressDialog();
                loadUserProfile();
            }

            /**
             *On Success of User access we are storing the result in preferences and showing the profile
             * @param result JSONObject
             */
            @Override
            public void onSuccess(JSONObject result) {
                hideProgressDialog();
                // The raw reply is stored under "loggedinuser". The views are refreshed only when
                // that store succeeds; otherwise the fields keep their previous content.
                boolean isUserSavedToPreferances = AppPreferences.getInstance().
                        storeString("loggedinuser", result.toString());
                if (isUserSavedToPreferances) {
                    loadUserProfile();
                    //Load the User Profile Picture
                    loadProfilePictureFromServer();
                }

            }
        });

        // The user id is stored as a string; a non-numeric value throws NumberFormatException,
        // which onCreate catches and prints.
        long userId = Long.parseLong(UserManager.getInstance().getUser().getUserId());
        userService.getUserById(userId);
    }

    /**
     * Hides the exist Progress Dialog
     */
    private void hideProgressDialog() {
        // Hide and dismiss both run; the dialog is recreated on the next load.
        progressDialog.hide();
        progressDialog.dismiss();
    }

    /**
     * Will show the Progress Dialog by using @AppDialog
     */
    private void shoProgressDialog() {
        progressDialog = AppDialog.getProgressDialog(ProfileActivity.this,
                getString(R.string.dg_loading_profile));
        progressDialog.show();
    }

    /**
     * Toggles the checked state of the Edit profile menu item.
     * <p>
     * When it gets unchecked, asks for the profile update if the profile was modified and hides the keyboard.
     *
     * @param item MenuItem
     */
    private void editProfileButtonClicked(MenuItem item) {
        // Each click flips the checked state. The update prompt and keyboard hiding happen only on
        // the transition to unchecked.
        item.setChecked(!item.isChecked());
        if (!item.isChecked()) {
            if (isProfileModified) {
                askForProfileUpdate();
            }
            KeyboardUtility.hideSoftKeyboard(ProfileActivity.this);
            // The modified flag is cleared whether or not the user accepts the update, so leaving
            // edit mode discards the pending prompt.
            this.isProfileModified = false;
            item.setIcon(R.drawable.ic_mode_edit_white_24dp);
        }
    }

    /**
     * Click listners for Profile Image, options and edit buttons
     * <p>
     * Choose
     * - Zoom Profile image - if profile image present
     * - Choose new profile image by clicking the options.
     * - Edit a profile field by clicking its edit button.
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        // One intent carries the current user and contact for every edit button. The "index" extra
        // picks the field: 1 first name, 2 last name, 3 middle name, 4 job title.
        boolean isV62 = ConfigurationManager.getInstance().getConfigurationInPreferences().getPortalVersion() < Constants.PORTAL_VERSION_70;
        Intent intent = new Intent(this, isV62 ? EditProfileActivity.class : com.st.liferaydocumentmanager.activity.EditProfileActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("contact", contact);

        switch (v.getId()) {
            case R.id.imgProfile: {
                profileImageClicked();
                break;
            }
            case R.id.imgButtonEditFirstName: {
                intent.putExtra("index", 1);
                startActivityForResult(intent, REQUEST_EDIT_PROFILE);
                break;
            }
            case R.id.imgButtonEditLastName: {
                intent.putExtra("index", 2);
                startActivityForResult(intent, REQUEST_EDIT_PROFILE);
                break;
            }
            case R.id.imgButtonEditMiddleName: {
                intent.putExtra("index", 3);
                startActivityForResult(intent, REQUEST_EDIT_PROFILE);
                break;
            }
            case R.id.imgButtonEditJobTitle: {
                intent.putExtra("index", 4);
                startActivityForResult(intent, REQUEST_EDIT_PROFILE);
                break;
            }
            case R.id.imgShowOptions:
                showOptionDialog();
                break;
        }
    }

    private void profileImageClicked() {
        try {
            //Check Whether the User has the portrait Image
            User user = UserManager.getInstance().getUser();
            // Ids above zero mean the user has a portrait to zoom into; zero or less opens the
            // picker instead. Any exception, including a null menu item before the menu is
            // created, is caught and printed.
            int portraitId = (int) Long.parseLong(user.getPortraitId());
            if (portraitId > 0) {
                //zoom the existing profile image and show the edit action
                zoomImageFromThumb(imgProfile, R.drawable.edit_file);
                menuItem.setVisible(true);
            } else {
                // No Porait Image @ Liferay Server for the User
                showOptionDialog();
                menuItem.setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Index 0 opens the gallery and 1 opens the camera; 2 does nothing.
     */
    DialogInterface.OnClickListener actionListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case 0:
                    launchGallery();
                    break;
                case 1:
                    launchCamera();
                    break;
                case 2:
                    break;
            }
        }
    };

    private void showOptionDialog() {
        PickerOptionFragment pickerOptionFragment = ConfigurationManager.getInstance().getConfigurationInPreferences().getPortalVersion() < Constants.PORTAL_VERSION_70
                ? new PickerOptionFragment() : new com.st.liferaydocumentmanager.fragment.PickerOptionFragment();
        pickerOptionFragment.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Launches the Camera with croping option to upload the new profile image.
     */
    public void launchCamera() {
        //Open the Camera Activity with ProfileActivity Holds
        MediaOptions mediaOptions = new MediaOptions.Builder().setSelectCamera().setIsCropped(true)
                .setFixAspectRatio(true).setAspectX(1).setAspectY(1).build();
        if (mediaOptions != null) {
            // onActivityResult routes the media picker request code to handleMediaItem. The 1:1
            // aspect ratio forces a square crop.
            MediaPickerActivity.open(ProfileActivity.this, Constants.REQUEST_MEDIA_PICKER_ACTIVITY, mediaOptions);
        }
    }

    /**
     * Launches the Gallery with croping option to upload the new profile image as incase of not satisfied with camera image.
     */
    public void launchGallery() {
        //Open gallery to pick a photo
        MediaOptions mediaOptions = new MediaOptions.Builder().selectPhoto().setIsCropped(true)
                .setFixAspectRatio(true).setAspectX(1).setAspectY(1).build();
        if (mediaOptions != null) {
            // Uses the same request code as the camera, so both sources end in handleMediaItem.
            MediaPickerActivity.open(ProfileActivity.this, Constants.REQUEST_MEDIA_PICKER_ACTIVITY, mediaOptions);
        }
    }

    /**
     * This method is updating the User updated Profile to Liferay Server VERSION 6.2
     */
    public void updateProfile() throws Exception {
        progress = AppDialog.getProgressDialog(this, getString(R.string.dg_updating_profile));
        progress.show();

        User user = UserManager.getInstance().getUser();
        Session session = UserManager.getInstance().getSession();

        UserService userService = new UserService(session);

        // The birthday is held as milliseconds since the epoch and split in the device's default
        // time zone, so the day sent can differ between zones. Example: 0 ms gives day 1, month 0,
        // year 1970 in UTC, but 31 December 1969 in any zone west of UTC.
        Date birthdDate = new Date((long) contact.getBirthday());
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTime(birthdDate);
        int birthdayDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based (January is 0), and the value is passed to the update call
        // unchanged.
        int birthdayMonth = calendar.get(Calendar.MONTH) + 0;
        int birthdayYear = calendar.get(Calendar.YEAR);

        session.setCallback(new JSONObjectCallback() {
            /**
             * On failure of user profile update, hide the progress dialog and show the error.
             * @param exception Exception
             */
            @Override
            public void onFailure(Exception exception) {
                Log.d(TAG, exception.getMessage());
                exception.printStackTrace();
                progress.hide();
                View parentLayout = findViewById(R.id.activity_profile);
                Snackbar snackbar = Snackbar.make(parentLayout, exception.getLocalizedMessage(),
                        Snackbar.LENGTH_LONG)
                        .setAction(R.string.button_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //Will hide the error dialog on click of close
                            }
                        });

                snackbar.show();
            }

            /**
             * On the successful update of user profile, updating user in local shared preferances of device.
             * @param result JSONObject
             */
            @Override
            public void onSuccess(JSONObject result) {
                progress.hide();
                isProfileUpdated = true;
                AppPreferences.getInstance().storeString("loggedinuser", result.toString());
                Toast.makeText(ProfileActivity.this, getString(R.string.message_profile_update_success),
                        Toast.LENGTH_SHORT).show();
            }
        });

        // The arguments are positional and follow the service method's parameter order; inserting
        // or moving one shifts every later value into the wrong field. The parseLong and parseInt
        // calls throw NumberFormatException on non-numeric ids, and askForProfileUpdate only
        // prints that exception.
        userService.updateUser(Long.parseLong(user.getUserId()), null, null, null, false, user.getReminderQueryQuestion(),
                user.getReminderQueryAnswer(),
                user.getScreenName(),
                etEmail.getText().toString().trim(),
                Long.parseLong(user.getFacebookId()),
                user.getOpenId(),
                user.getLanguageId(),
                user.getTimeZoneId(),
                user.getGreeting(),
                user.getComments(),
                etFirstName.getText().toString().trim(),
                etMiddleName.getText().toString().trim(),
                etLastName.getText().toString().trim(),
                Integer.parseInt(contact.getPrefixId()),
                Integer.parseInt(contact.getSuffixId()),
                contact.getMale(),
                birthdayMonth,
                birthdayDay,
                birthdayYear,
                contact.getSmsSn(),
                contact.getAimSn(),
                contact.getFacebookSn(),
                contact.getIcqSn(),
                contact.getJabberSn(),
                contact.getMsnSn(),
                contact.getMySpaceSn(),
                contact.getSkypeSn(),
                contact.getTwitterSn(),
                contact.getYmSn(),
                etJobTitle.getText().toString(),
                null, null, null, null, null, null);
    }

    /**
     * Loads the User Contact Details from Liferay Server and parsing to Contact Object and stored in
     * activity
     *
     * @throws Exception
     */
    public void loadUserContactInformation() throws Exception {
        User user = UserManager.getInstance().getUser();
        Session session = UserManager.getInstance().getSession();

        ContactService contactService = new ContactService(session);
        Long contactId = Long.parseLong(user.getContactId());

        session.setCallback(new JSONObjectCallback() {
            @Override
            public void onFailure(Exception exception) {
                exception.printStackTrace();
            }

            @Override
            public void onSuccess(JSONObject result) {
                // The contact is assigned asynchronously, so it stays null until this reply
                // arrives. onClick forwards it as an extra, and updateProfile reads it, in the
                // meantime.
                contact = new Contact(result);
            }
        });

        contactService.getContact(contactId);
    }

    /**
     * Overrided onActivityResult to acccess the media picker functionality and result handling.
     *
     * @param requestCode int
     * @param resultCode  int
     * @param data        Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker or edit screen leaves the view unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case Constants.REQUEST_MEDIA_PICKER_ACTIVITY:
                        handleMediaItem(data);
                        break;
                    case REQUEST_EDIT_PROFILE:
                        // The fields are reread from UserManager after an edit, because the edit
                        // screen worked on copies passed as extras.
                        loadUserProfile();
                        break;
                }
                break;
        }
    }

    /**
     * Image path for new Profile image is stored in path varaible and sent to liferay server for
     * portrait image update, by using UserServices Class for communication.
     *
     * @param imagePath String
     */
    private void updatePotraitImagePath(String imagePath) {
        pbProfileImage.setVisibility(View.VISIBLE);
        try {
            Session session = UserManager.getInstance().getSession();
            User user = UserManager.getInstance().getUser();
            UserService userService = new UserService(session);
            // The image is read before any request is made. A read failure lands in the catch
            // below, which hides the progress bar and shows the message.
            byte[] byteArray = ImageUtils.getByStreamFromImagePath(imagePath);

            session.setCallback(new JSONObjectCallback() {
                @Override
                public void onFailure(Exception exception) {
                    exception.printStackTrace();
                    pbProfileImage.setVisibility(View.INVISIBLE);
                    View parentLayout = findViewById(R.id.activity_profile);
                    Snackbar snackbar = Snackbar.make(parentLayout, exception.getMessage(),
                            Snackbar.LENGTH_LONG)
                            .setAction(R.string.button_close, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //Will hide the error dialog on click of close
                                }
                            });
                    snackbar.show();
                }

                @Override
                public void onSuccess(JSONObject result) {
                    pbProfileImage.setVisibility(View.INVISIBLE);
                    // The portrait is reloaded only if the new user record was stored. The success
                    // toast is shown either way.
                    boolean isUserSavedToPreferances = AppPreferences.getInstance().
                            storeString("loggedinuser", result.toString());
                    if (isUserSavedToPreferances) {
                        loadProfilePictureFromServer();
                    }
                    Toast.makeText(ProfileActivity.this, getString(R.string.profile_image_updated),
                            Toast.LENGTH_SHORT).show();
                }
            });

            userService.updatePortrait(Long.parseLong(user.getUserId()), byteArray);

        } catch (Exception exception) {
            exception.printStackTrace();
            pbProfileImage.setVisibility(View.INVISIBLE);
            View parentLayout = findViewById(R.id.activity_profile);
            Snackbar snackbar = Snackbar.make(parentLayout, exception.getMessage(),
                    Snackbar.LENGTH_LONG)
                    .setAction(R.string.button_close, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //Will hide the error dialog on click of close
                        }
                    });
            snackbar.show();
        }
    }

    /**
     * Deletes the existing portrait image of the corresponding user in Liferay Server.
     */
    public void deletePortraitImage() {
        try {
            Session session = UserManager.getInstance().getSession();
            // This assigns the field rather than a local, so the activity's user is refreshed as a
            // side effect.
            user = UserManager.getInstance().getUser();
            UserService userService = new UserService(session);

            // The delete reply is handled as a string, unlike the JSON replies of the other calls.
            session.setCallback(new StringCallback() {
                @Override
                public void onFailure(Exception exception) {
                    exception.printStackTrace();
                    View parentLayout = findViewById(R.id.activity_profile);
                    Snackbar snackbar = Snackbar.make(parentLayout, exception.getMessage(),
                            Snackbar.LENGTH_LONG)
                            .setAction(R.string.button_close, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //Will hide the error dialog on click of close
                                }
                            });
                    snackbar.show();
                }

                @Override
                public void onSuccess(String result) {
                    loadProfilePictureFromServer();
                }
            });
            userService.deletePortrait(Long.parseLong(user.getUserId()));

        } catch (Exception exception) {
            exception.printStackTrace();
            pbProfileImage.setVisibility(View.INVISIBLE);
            View parentLayout = findViewById(R.id.activity_profile);
            Snackbar snackbar = Snackbar.make(parentLayout, exception.getMessage(),
                    Snackbar.LENGTH_LONG)
                    .setAction(R.string.button_close, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //Will hide the error dialog on click of close
                        }
                    });
            snackbar.show();
        }
    }

    /**
     * "Zooms" in on a thumbnail view by animating the ImageView above the thumbnail, and then
     * animating the view itself so it looks like the ImageView zoomed in. This method can be
     * used to zoom in and zoom out of the image.
     *
     * @param thumbView     - View thumbnail to zoom into expanded view.
     * @param imageResId    - int Image resource id (not used, the portrait is loaded from the server).
     */
    private void zoomImageFromThumb(final View thumbView, int imageResId) {
        // Cancel any running animation.
        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
        }

        // This local copy refers to the same view as the bound field, since both use
        // R.id.expanded_image.
        final ImageView expandedImageView = (ImageView) findViewById(R.id.expanded_image);

        //Profile Image from the Full url string representation
        loadProfilePictureFromServer();

        final float startScaleFinal;

        //Caclulates the starting and ending bounds
        //The start bounds are start bounds of the expanded image.
        //Both bounds are made relative to the container.
        final Rect startBounds = new Rect();
        final Rect finalBounds = new Rect();
        final Point globalOffset = new Point();
        // Both rectangles start in screen coordinates. Subtracting the container's global offset
        // makes them relative to the container, which is the space where View.X and View.Y are
        // applied.
        thumbView.getGlobalVisibleRect(startBounds);
        findViewById(R.id.container)
                .getGlobalVisibleRect(finalBounds, globalOffset);
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);

        /*Adjust the start bounds to be same aspect ratio as the final bounds using
        Center Crop method*/
        float startScale;
        // Center-crop step: the start rectangle is widened or heightened to the container's aspect
        // ratio, so that one uniform scale maps it onto the final bounds. Example: a 200x200 thumb
        // and a 1080x1920 container take the else branch, so startScale = 200/1080 ≈ 0.185,
        // startHeight ≈ 355.6 and deltaHeight ≈ 77.8. Because Rect fields are int, the compound
        // assignments below truncate that to 77 on each side.
        if ((float) finalBounds.width() / finalBounds.height()
                > (float) startBounds.width() / startBounds.height()) {
            //Extend start bounds horizontally
            startScale = (float) startBounds.height() / finalBounds.height();
            float startWidth = startScale * finalBounds.width();
            float deltaWidth = (startWidth - startBounds.width()) / 2;
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;
        } else {
            //Extend start bounds vertically
            startScale = (float) startBounds.width() / finalBounds.width();
            float startHeight = startScale * finalBounds.height();
            float deltaHeight = (startHeight - startBounds.height()) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }
        /*Hide the Thumnail and show the Zoom view, then animate from the start bound
        to the final bound.*/
        thumbView.setAlpha(0f);
        expandedImageView.setVisibility(View.VISIBLE);
        /*Setting the pivot point for SCALEX and SCALEY to top-left corner.this is done for
        Scaling the view from Thumb to Total screen size*/
        expandedImageView.setPivotX(0f);
        expandedImageView.setPivotY(0f);

        //This is ObjectAnimator moving the Thumb View from Thumb size to fullscreen.
        //Using Animator Set.

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator objectAnimatorOnX = ObjectAnimator.ofFloat(expandedImageView
                , View.X, startBounds.left, finalBounds.left);
        ObjectAnimator objectAnimatorONY = ObjectAnimator.ofFloat(expandedImageView
                , View.Y, startBounds.top, finalBounds.top);
        ObjectAnimator objectAnimatorONScalX = ObjectAnimator.ofFloat(expandedImageView
                , View.SCALE_X, startScale, 1f);
        ObjectAnimator objectAnimatorONScaleY = ObjectAnimator.ofFloat(expandedImageView
                , View.SCALE_Y, startScale, 1f);

        animatorSet.play(objectAnimatorOnX).with(objectAnimatorONY)
                .with(objectAnimatorONScalX).with(objectAnimatorONScaleY);

        animatorSet.setDuration(mShortAnimationDuration);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mCurrentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCurrentAnimator = null;
            }
        });
        animatorSet.start();
        // The set is stored only after it has started; the listener above clears the field on end
        // or cancel, so a non-null value means an animation is running.
        mCurrentAnimator = animatorSet;

        //Assign final scale for view.
        startScaleFinal = startScale;

        /*Zoom out the image from Full screen to Thumb screen When the Zoomed
        Image is Clicked.*/
        expandedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A zoom-in still running is cancelled first, so two animator sets never drive the
                // same properties at once.
                if (mCurrentAnimator != null) {
                    mCurrentAnimator.cancel();
                }
                //Animate the four positioning and sizing properties in parallel back
                //to the starting position.
                AnimatorSet animatorSet = new AnimatorSet();
                // Each of these animators takes one value, so it runs from the view's current
                // value back to the thumbnail's bounds and scale.
                ObjectAnimator objectAnimatorOnBoundLeft
                        = ObjectAnimator.ofFloat(expandedImageView, View.X, startBounds.left);
                ObjectAnimator objectAnimatorONBoundTop = ObjectAnimator
                        .ofFloat(expandedImageView, View.Y, startBounds.top);
                ObjectAnimator objectAnimatorONScaleX = ObjectAnimator
                        .ofFloat(expandedImageView, View.SCALE_X, startScaleFinal);
                ObjectAnimator objectAnimatorONScaleY = ObjectAnimator
                        .ofFloat(expandedImageView, View.SCALE_Y, startScaleFinal);

                animatorSet.play(objectAnimatorOnBoundLeft).with(objectAnimatorONBoundTop)
                        .with(objectAnimatorONScaleX).with(objectAnimatorONScaleY);
                animatorSet.setDuration(mShortAnimationDuration);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        hideExpandedImageView();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancelled zoom-out also hides the expanded view, so the thumbnail is
                        // always made visible again.
                        hideExpandedImageView();
                    }
                });
                animatorSet.start();
                mCurrentAnimator = animatorSet;
            }
        });

    }

    private void hideExpandedImageView() {
        imgProfile.setAlpha(1f);
        expandedImageView.setVisibility(View.GONE);
        mCurrentAnimator = null;
        // The edit action is only offered while the zoomed portrait is visible.
        menuItem.setVisible(false);
    }

    private void handleMediaItem(Intent data) {
        List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
        // The selection list may be null. Each selected item is uploaded separately, using its
        // cropped path.
        if (mMediaSelectedList != null) {
            for (MediaItem mediaItem : mMediaSelectedList) {
                String.format(
                        "Original Uri [%s]\nOriginal Path [%s] \n\nCropped Uri [%s] \nCropped Path[%s]",
                        mediaItem.getUriOrigin(), mediaItem.getUriCropped(),
                        mediaItem.getPathOrigin(ProfileActivity.this),
                        mediaItem.getPathCropped(ProfileActivity.this));
                mediaItem.getUriOrigin();
                try {
                    String mediaCroppedImage = mediaItem.getPathCropped(this);
                    updatePotraitImagePath(mediaCroppedImage);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getString(R.string.error_can_not_upload),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Shared ButterKnife actions that disable a view and give it the milky background; ENABLE
     * reverses both.
     */
    static final ButterKnife.Action<View> DISABLE = new ButterKnife.Action<View>() {
        @Override
        public void apply(@NonNull View view, int index) {
            view.setEnabled(false);
            view.setBackgroundResource(R.color.colorMilky);
        }
    };

    static final ButterKnife.Action<View> ENABLE = new ButterKnife.Action<View>() {
        @Override
        public void apply(@NonNull View view, int index) {
            view.setEnabled(true);
            view.setBackgroundResource(R.color.colorWhite);
        }
    };

    SweetAlertDialog dialog;
}
