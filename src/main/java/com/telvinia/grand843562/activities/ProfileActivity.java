/*
 * Shows and edits the signed-in customer's profile. On creation it posts the stored customer code
 * to the get-profile endpoint and fills the form from the returned User. The update button
 * validates the form and posts it back to the update endpoint, and this activity receives both
 * sets of callbacks. A picked or captured photo is kept Base64-encoded under the "profile_image"
 * preference, and hasImage marks it for upload. After a successful update the flag is cleared and
 * the profile is fetched again, which replaces that preference with the server's image value.
 */
package com.telvinia.grand843562.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telvinia.grand843562.R;
import com.telvinia.grand843562.data.remote.CustomRequests;
import com.telvinia.grand843562.data.remote.ServiceRequests;
import com.telvinia.grand843562.domain.User;
import com.telvinia.grand843562.interfaces.GetProfileCallback;
import com.telvinia.grand843562.interfaces.UpdateProfileCallback;
import com.telvinia.grand843562.utilities.Utilities;
import com.telvinia.grand843562.utilities.PublicValues;
import com.hendraanggrian.countrydialog.Country;
import com.hendraanggrian.countrydialog.CountryDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements both profile callbacks and the focus listener itself, so network responses and the
 * four text fields all report straight back to this instance.
 */
public class ProfileActivity extends AppCompatActivity implements UpdateProfileCallback, View.OnFocusChangeListener, GetProfileCallback {
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.male)
    TextView male;
    @BindView(R.id.female)
    TextView female;
    @BindView(R.id.age)
    EditText age;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.nationality)
    AppCompatTextView nationality;
    @BindView(R.id.profile_image)
    ImageView profileImage;
    @BindView(R.id.count_badge)
    TextView notificationCount;

    /**
     * Remembers which dialog option led to a permission request, so onRequestPermissionsResult can
     * compare it with the same localized strings and resume the camera or the gallery once access
     * is granted.
     */
    private String userChoosenTask = null;
    /**
     * Asked for together in one runtime prompt, whichever of camera or gallery was chosen.
     */
    String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * Request codes matched in onActivityResult and onRequestPermissionsResult; the two
     * activity-result codes must stay distinct so a gallery result is never decoded as a camera
     * result.
     */
    int SELECT_FILE = 101,REQUEST_CAMERA =102,PERMISSION_CODE = 123;
    /**
     * True only between picking a new photo and a successful update; it decides whether the stored
     * "profile_image" value goes out as userImage or userImage is sent as null.
     */
    boolean hasImage = false;
    /**
     * Shared by both requests: shown before each request starts and dismissed in its success and
     * failure callbacks.
     */
    ProgressDialog progressDialog;
    Typeface typeface ;

    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        ButterKnife.bind(this);
        // Loaded once and used for the nationality picker's scroller popup text.
        typeface = Typeface.createFromAsset(getAssets(), getString(R.string.avenir_));
        // All four text fields share onFocusChange, so leaving any of them hides the soft
        // keyboard.
        name.setOnFocusChangeListener(this);
        age.setOnFocusChangeListener(this);
        phone.setOnFocusChangeListener(this);
        email.setOnFocusChangeListener(this);

        progressDialog = new ProgressDialog(this);
        sharedPreferences = getSharedPreferences("shared_preference_name",MODE_PRIVATE);
        // A missing count defaults to "0", so the badge stays hidden until a nonzero count is
        // stored; any other string, e.g. "3", is shown as it is.
        if(sharedPreferences.getString("notification_count","0").equals("0"))
            notificationCount.setVisibility(View.GONE);
        else
        {
            notificationCount.setVisibility(View.VISIBLE);
            notificationCount.setText(sharedPreferences.getString("notification_count",""));
        }
        // Called last because viewPofile needs both the progress dialog and the preferences
        // created above.
        viewPofile();
    }
    /**
     * Both this button and system back open MainActivity at its settings target instead of popping
     * the stack; finish() drops this screen so it is not returned to.
     */
    @OnClick(R.id.menu_button)
    void onBack()
    {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("to","settings");
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("to","settings");
        startActivity(intent);
        finish();
    }

    @Override
    public void onGetProfileCallbackSuccess(User user) {

        // The null and isShowing checks avoid dismissing when no dialog is showing.
        if(progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();

        name.setText(user.getName());
        phone.setText(user.getPhone());
        // The server may send the literal text "null" for a missing email; in that case the field
        // is left as it is rather than showing the word.
        if(!user.getEmail().equals("null")) {
            email.setText(user.getEmail());
        }
        age.setText(user.getAge());
        nationality.setText(user.getNationality());
        // Any gender other than exactly "male", including an empty string, highlights female.
        if(user.getGender().equals("male"))
        {
            male.setBackgroundColor(getResources().getColor(R.color.grand_red));
            female.setBackgroundColor(getResources().getColor(R.color.white));
            male.setTextColor(getResources().getColor(R.color.white));
            female.setTextColor(getResources().getColor(R.color.black));
        }
        else {
            female.setBackgroundColor(getResources().getColor(R.color.grand_red));
            male.setBackgroundColor(getResources().getColor(R.color.white));
            female.setTextColor(getResources().getColor(R.color.white));
            male.setTextColor(getResources().getColor(R.color.black));
        }

        Glide.with(getApplicationContext())
                .load(user.getProfileImage())
                .into(profileImage);

        // Overwrites any earlier Base64 photo with the server's image value, so after a reload the
        // preference no longer holds a picked image.
        sharedPreferences.edit().putString("profile_image",user.getProfileImage()).commit();
        // Places the cursor after the loaded name.
        name.setSelection(name.getText().length());
    }

    @Override
    public void onGetProfileCallbackFailed(String errorMessage, int errorCode) {
        // Error code 0 shows a generic message, 1 shows a network message, and any other code
        // shows the server's own text.
        progressDialog.dismiss();
        if (errorCode == 0)
            Toast.makeText(this, getString(R.string.something_bad_happened), Toast.LENGTH_SHORT).show();
        else if (errorCode == 1)
            Toast.makeText(this, getString(R.string.networkeror), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(this,errorMessage, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.set_pin)
    void onUpdateClick()
    {
        JSONObject jsonObject = new JSONObject();
        boolean update ;
        String phoneNumber = phone.getText().toString();
        // All four checks must pass; age needs at least two characters, so "7" fails and "07"
        // passes.
        if( name.getText().toString().length()>0 && Utilities.isValidPhone(phoneNumber) &&
                Utilities.isValidEmail(email.getText().toString()) && age.getText().toString().length()>=2)
            update = true;
        else {
            update = false;
            // Only one toast appears, for the first failure in the order phone, email, name, age;
            // e.g. an empty name together with a bad phone reports the phone.
            if(!Utilities.isValidPhone(phoneNumber))
                Toast.makeText(this,getString(R.string.invalid_phone),Toast.LENGTH_SHORT).show();
            else if(!Utilities.isValidEmail(email.getText().toString()))
                Toast.makeText(this,getString(R.string.invalid_mail),Toast.LENGTH_SHORT).show();
            else if(name.getText().toString().length()==0)
                Toast.makeText(this,getString(R.string.enter_name),Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(this,getString(R.string.age_invalid),Toast.LENGTH_SHORT).show();
        }
        if(update)
        {
            try {
                progressDialog.show();
                jsonObject.put("phoneNumber", phoneNumber);
                jsonObject.put("emailId", email.getText().toString());
                jsonObject.put("custCode", sharedPreferences.getString("cust_code",""));
                jsonObject.put("name", name.getText().toString());
                // The selected gender button is the one with white text
                if(male.getCurrentTextColor() == Color.WHITE)
                    jsonObject.put("gender","male");
                else
                    jsonObject.put("gender","female");

                jsonObject.put("age",age.getText().toString());
                jsonObject.put("nationality", nationality.getText().toString());
                // Reads back the Base64 string that the gallery or camera handler wrote to
                // preferences.
                if(hasImage) {
                    String encodedImage = sharedPreferences.getString("profile_image","");
                    jsonObject.put("userImage",  encodedImage);
                    jsonObject.put("hasImage",hasImage );
                }
                else
                {
                    jsonObject.put("userImage",null);
                    jsonObject.put("hasImage",false );
                }
            } catch (JSONException e) {
                // A JSONException is only printed; the request below is still sent with whatever
                // fields were already added.
                e.printStackTrace();
            }

            // The response arrives on this activity's onUpdateProfileCallbackSuccess or
            // onUpdateProfileCallbackFailed; the string only tags the queued request.
            ServiceRequests.getInstance(ProfileActivity.this).addToRequestQueue(CustomRequests.updateProfile(PublicValues.UPDATE_PROFILE_URL, jsonObject, this), "update profile");
        }
    }

    @Override
    public void onUpdateProfileCallbackSuccess() {

        if(progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();
        // Cleared before the reload so a later update without a new photo does not resend the
        // previous image.
        hasImage = false;
        // Reloads the screen with the server's saved values; viewPofile shows the dialog again and
        // the get callback dismisses it.
        viewPofile();
        Toast.makeText(this,getString(R.string.Profile_updated_successfully),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpdateProfileCallbackFailed(String errorMessage, int errorCode) {

        if(progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();

        // Uses the same error-code mapping as onGetProfileCallbackFailed.
        if (errorCode == 0)
            Toast.makeText(this, getString(R.string.something_bad_happened), Toast.LENGTH_SHORT).show();
        else if (errorCode == 1)
            Toast.makeText(this, getString(R.string.networkeror), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(this,errorMessage, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.profile_image)
    void changeProfileImage()
    {
        selectImage();
    }

    /**
     * Offers camera, library or cancel; options are matched by their localized text, so the three
     * strings must differ from each other.
     */
    private void selectImage() {
        final CharSequence[] items = {getString(R.string.take_photo), getString(R.string.choose_from_lib),
                getString(R.string.cancel) };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.add_photo));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                boolean result= false;
                if (items[item].equals(getString(R.string.take_photo))) {

                    userChoosenTask = getString(R.string.take_photo);
                    // Below Android 6.0 (API 23) permissions are granted at install time, so the
                    // runtime check is skipped.
                    if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M || Utilities.havePermission(ProfileActivity.this))
                        cameraIntent();
                    else
                        requestPermission();

                } else if (items[item].equals(getString(R.string.choose_from_lib))) {
                    userChoosenTask = getString(R.string.choose_from_lib);
                    if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M || Utilities.havePermission(ProfileActivity.this))
                        galleryIntent();
                    else
                        requestPermission();
                } else if (items[item].equals(getString(R.string.cancel))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void cameraIntent()
    {
        // With no output file given, the camera app returns only a small bitmap under the "data"
        // extra, which onCaptureImageResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void galleryIntent()
    {
        Intent intent = new Intent();
        // Limits the chooser to image content; the returned URI is decoded in
        // onSelectFromGalleryResult.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)),SELECT_FILE);

    }

    void requestPermission()
    {
        requestPermissions(PERMISSIONS,PERMISSION_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, which leaves hasImage and the shown image unchanged.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Resumes the chosen action only when the permission check passes after the prompt;
        // otherwise nothing happens.
        if(requestCode == PERMISSION_CODE && Utilities.havePermission(ProfileActivity.this))
        {
            if(userChoosenTask.equalsIgnoreCase(getString(R.string.take_photo)))
                cameraIntent();
            else if(userChoosenTask.equalsIgnoreCase(getString(R.string.choose_from_lib)))
                galleryIntent();
        }
    }

    private void onSelectFromGalleryResult(Intent data) {

        Bitmap bm=null;
        // A null intent or a decoding failure leaves bm null, and the method then returns without
        // touching the image or hasImage.
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(bm==null)
            return;
        // This encoded copy is what onUpdateClick later uploads.
        sharedPreferences.edit().putString("profile_image",Utilities.encodeToBase64(bm)).commit();
        profileImage.setImageBitmap(bm);
        hasImage = true;
    }

    private void onCaptureImageResult(Intent data) {
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Compresses to JPEG at quality 90 in memory, then saves it to external storage under a
        // name built from the current time in milliseconds.
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");

        FileOutputStream fo;
        // Write failures are only printed; the image is still shown and stored below.
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The preference receives Base64 of the thumbnail bitmap itself, not of the saved JPEG
        // file.
        sharedPreferences.edit().putString("profile_image",Utilities.encodeToBase64(thumbnail)).commit();
        profileImage.setImageBitmap(thumbnail);
        hasImage = true;
    }

    /**
     * Posts only the stored customer code, sending an empty string when none is stored; the reply
     * lands in the GetProfileCallback methods, which dismiss the dialog shown here.
     */
    void viewPofile() {

        progressDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("custCode", sharedPreferences.getString("cust_code", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ServiceRequests.getInstance(this).addToRequestQueue(CustomRequests.getProfile(PublicValues.GET_PROFILE_URL,
                jsonObject, this), "get USER");
    }

    /**
     * Uses the given view's window token, so the view must still be attached to a window.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            hideKeyboard(v);
        }
    }

    /**
     * White text marks the selected button, and onUpdateClick reads it back to choose the gender
     * value, so both gender handlers must keep setting it.
     */
    @OnClick(R.id.male)
    void onMaleClick()
    {
        male.setBackgroundColor(getResources().getColor(R.color.grand_red));
        female.setBackgroundColor(getResources().getColor(R.color.white));
        male.setTextColor(Color.WHITE);
        female.setTextColor(Color.BLACK);
    }
    @OnClick(R.id.female)
    void onFemaleClick()
    {
        male.setBackgroundColor(getResources().getColor(R.color.white));
        female.setBackgroundColor(getResources().getColor(R.color.grand_red));
        male.setTextColor(Color.BLACK);
        female.setTextColor(Color.WHITE);
    }

    /**
     * Three views open the same picker; choosing a country replaces the nationality text with the
     * name the country gives for this context.
     */
    @OnClick({R.id.drop_dowm, R.id.rl_nationality, R.id.nationality})
    void onNationality()
    {
        new CountryDialog.Builder(this)
                .title("Select Your Nationality")
                .scrollerPopupTextTypeface(typeface)
                .showFlags(true)
                .onSelected(new CountryDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(@NonNull Country country) {
                        nationality.setText(country.getName(ProfileActivity.this));
                    }
                }).show();
    }



    /**
     * Wraps the base context so Calligraphy can apply custom fonts to the views inflated here.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }




    /**
     * Like the back handlers, each bottom button sends MainActivity a different "to" value and
     * finishes this screen.
     */
    @OnClick(R.id.img_home)
    void onHome()
    {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("to","home");
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.img_notification)
    void onNotifications()
    {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("to","notification");
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.img_contact_us)
    void onContactUs()
    {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("to","contact");
        startActivity(intent);
        finish();
    }

}
