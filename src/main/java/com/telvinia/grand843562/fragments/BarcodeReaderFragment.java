/*
 * Shows a live back-camera preview whose frames feed a barcode detector, and offers a dialog where
 * a card number can be typed instead. onCreateView checks the camera permission once and stores
 * the result in rc, and onResume, onPause and onDestroy touch the camera only when rc says
 * granted. Typed card numbers and menu taps reach the host through the static
 * OnHomeMenuItemSelected listener, which onAttach sets and onDetach clears. The static fromHome
 * flag, read from arguments, chooses between a back icon that pops navigation and a menu icon that
 * opens the menu.
 */
package com.telvinia.grand843562.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.telvinia.grand843562.R;
import com.telvinia.grand843562.activities.MainActivity;
import com.telvinia.grand843562.interfaces.OnHomeMenuItemSelected;
import com.telvinia.grand843562.ui.camera.BarcodeTrackerFactory;
import com.telvinia.grand843562.ui.camera.CameraSource;
import com.telvinia.grand843562.ui.camera.CameraSourcePreview;

import java.io.IOException;

/**
 * Scans a card barcode with the camera, or lets the user type the card number in a dialog.
 */
public class BarcodeReaderFragment extends Fragment {

    private static final String TAG = "Barcode-reader";

    // request code for the Play services error dialog.
    private static final int RC_HANDLE_GMS = 9001;

    // permission request codes need to be < 256
    private static final int RC_HANDLE_CAMERA_PERM = 200;

    public static final String AutoFocus = "AutoFocus";
    public static final String UseFlash = "UseFlash";
    public static final String BarcodeObject = "Barcode";

    /**
     * Built by createCameraSource, released and replaced whenever it is rebuilt, released in
     * onDestroy, and set to null when starting the preview fails; startCameraSource does nothing
     * while it is null.
     */
    private CameraSource mCameraSource;

    @BindView(R.id.preview)
    CameraSourcePreview mPreview;

    @BindView(R.id.txt_enter_card_number)
    TextView skip;

    @BindView(R.id.menu_button)
    ImageView menu;

    /**
     * Assigned in onViewCreated, so it is null before the view exists; onMenu and the card-number
     * submit use it to reach the host.
     */
    Context context;
    /**
     * Permission result taken once in onCreateView and never checked again here, so granting the
     * permission later changes nothing until the view is created anew.
     */
    int rc;
    /**
     * Static, so one value is shared by every instance and by ConfirmationDialog. It starts as
     * true and keeps whatever the last instance with arguments stored.
     */
    static Boolean fromHome = true;
    SharedPreferences sharedPreferences;
    private static final String FRAGMENT_DIALOG = "dialog";
    /**
     * Static listener shared by all instances; it is set in onAttach, cleared in onDetach, and
     * refilled from the host by the click handlers when they find it null.
     */
    static OnHomeMenuItemSelected onHomeMenuItemSelected;

    private Unbinder unbinder;

    public BarcodeReaderFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the static fromHome is left as it was, which is true initially or the
        // value the last instance set.
        if (getArguments() != null) {
            fromHome = getArguments().getBoolean("fromHome");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_barcode_capture, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Only selected_language is read from this file, to pick the back icon's direction.
        sharedPreferences = getActivity().getSharedPreferences(
                "shared_preference_name", Context.MODE_PRIVATE);

        final float scale = getResources().getDisplayMetrics().density;

        if (fromHome) {
            // Converts 12 dp to pixels with rounding: at density 2.0, 12 * 2.0 + 0.5 = 24.5, cast
            // to 24.
            int dpAsPixels = (int) (12 * scale + 0.5f);
            menu.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
            String selectLanguage = sharedPreferences.getString("selected_language", "en");
            // Only the exact stored value "arabic" picks the Arabic back icon; the default "en" or
            // any other value picks ic_back.
            if (selectLanguage.equals("arabic"))
            {
                Glide.with(getActivity()).load(R.drawable.ic_back_black_arabic).into(menu);
            }
            else {
                Glide.with(getActivity()).load(R.drawable.ic_back).into(menu);
            }
        } else {
            // Same rounding with 8 dp: at density 1.5, 8 * 1.5 + 0.5 = 12.5, cast to 12.
            int dpAsPixels = (int) (8 * scale + 0.5f);
            menu.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
            Glide.with(getActivity())
                    .load(R.drawable.ic_menu)
                    .into(menu);
        }

        // The camera is only set up when the camera permission is already granted.
        rc = PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
        if (rc == PackageManager.PERMISSION_GRANTED) {
            createCameraSource();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored for the click handlers, which need the host to look up the listener.
        context = getContext();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the preview on every resume, but only when permission was granted at view
        // creation; otherwise no camera runs.
        if (rc == PackageManager.PERMISSION_GRANTED) {
            startCameraSource();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // mPreview is null once unbind has run in onDestroyView, so the null check avoids a
        // NullPointerException in that case.
        if (rc == PackageManager.PERMISSION_GRANTED && mPreview != null) {
            mPreview.stop();
        }
    }


    /**
     * Lets other code stop the preview outside onPause with the same guard; it calls stop on the
     * preview only and does not release mCameraSource.
     */
    public void stopPreview() {
        if (rc == PackageManager.PERMISSION_GRANTED && mPreview != null) {
            mPreview.stop();
        }
    }

    /**
     * Releases the camera source and its resources.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the source only if one was built under granted permission; after a failed start
        // it is already null and is skipped.
        if (rc == PackageManager.PERMISSION_GRANTED && mCameraSource != null) {
            mCameraSource.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView, and a second unbind would throw, so this relies on
        // exactly one bind per view.
        unbinder.unbind();
    }

    /**
     * Creates the camera source with auto focus on and flash off.
     */
    private void createCameraSource() {
        createCameraSource(true, false);
    }

    /**
     * Builds a back-facing camera source feeding barcodeDetector at 24 fps, with the preview size
     * requested from the screen's pixel size. Any earlier source is released before the new one
     * replaces it.
     */
    @SuppressLint("InlinedApi")
    private void createCameraSource(boolean autoFocus, boolean useFlash) {

        Context context = getContext();

        // A barcode detector is created to track barcodes.  An associated multi-processor instance
        // is set to receive the barcode detection results.  The factory is used by the
        // multi-processor to create a separate tracker instance for each barcode.
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context).build();
        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(getActivity());
        barcodeDetector.setProcessor(
                new MultiProcessor.Builder<>(barcodeFactory).build());

        // The source is built either way; this branch only logs and, when storage is low, tells
        // the user.
        if (!barcodeDetector.isOperational()) {
            Log.w(TAG, "Detector dependencies are not yet available.");

            // Warn the user when the device is low on storage.
            IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // Passing a null receiver only reads the sticky storage-low broadcast: a non-null
            // Intent means the device is currently low on storage.
            boolean hasLowStorage = getContext().registerReceiver(null, lowstorageFilter) != null;

            if (hasLowStorage) {
                Toast.makeText(getContext(), R.string.low_storage_error, Toast.LENGTH_LONG).show();
                Log.w(TAG, getString(R.string.low_storage_error));
            }
        }

        // The requested preview size is the size of the screen.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // For a 1080 x 1920 screen, the builder below is asked for a 1080 x 1920 preview.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        CameraSource.Builder builder = new CameraSource.Builder(getContext().getApplicationContext(), barcodeDetector)
                .setFacing(Camera.CameraInfo.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(displayMetrics.widthPixels, displayMetrics.heightPixels)
                .setRequestedFps(24.0f);

        // With autoFocus false the builder receives null instead of continuous-picture focus;
        // useFlash below works the same way with torch mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            builder = builder.setFocusMode(
                    autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null);
        }

        if (mCameraSource != null) {
            mCameraSource.release();
        }
        mCameraSource = builder
                .setFlashMode(useFlash ? Camera.Parameters.FLASH_MODE_TORCH : null)
                .build();
    }

    /**
     * Shows the Play services error dialog if needed and starts the camera source, if it exists.
     */
    private void startCameraSource() throws SecurityException {
        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                getContext().getApplicationContext());
        // A missing or outdated Play services install shows its error dialog, but the method goes
        // on and still tries to start the preview.
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg =
                    GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), code, RC_HANDLE_GMS);
            dlg.show();
        }

        // mCameraSource is null here after an earlier failed start; nothing starts then.
        if (mCameraSource != null) {
            try {
                mPreview.start(mCameraSource);

            } catch (IOException e) {
                // On failure the source is released and dropped, so later resumes skip the preview
                // until createCameraSource builds a new one, for example from the card dialog's
                // close button.
                Log.e(TAG, "Unable to start camera source.", e);
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    /**
     * Asks for the camera permission through this fragment with RC_HANDLE_CAMERA_PERM as the
     * request code.
     */
    private void requestCameraPermission() {
        final String[] permissions = new String[]{Manifest.permission.CAMERA};
        requestPermissions(permissions, RC_HANDLE_CAMERA_PERM);

    }

    /**
     * Shows the message from its arguments with a single OK button that finishes the host
     * activity.
     */
    public static class ErrorDialog extends DialogFragment {

        /**
         * Argument for storing error message in dialog fragment.
         */
        private static final String ARG_MESSAGE = "message";

        public ErrorDialog() {
        }

        /**
         * The message travels in the arguments bundle rather than a field, so it is restored when
         * the system recreates the dialog.
         */
        public static ErrorDialog newInstance(String message) {
            ErrorDialog dialog = new ErrorDialog();
            Bundle args = new Bundle();
            args.putString(ARG_MESSAGE, message);
            dialog.setArguments(args);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Captured when the dialog is built, so the OK handler finishes the activity that was
            // current at that time.
            final Activity activity = getActivity();
            return new AlertDialog.Builder(getContext())
                    .setMessage(getArguments().getString(ARG_MESSAGE))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            activity.finish();
                        }
                    })
                    .create();
        }
    }

    /**
     *  Submit Card number by clicking on Enter card number TextView
     *
     * @param view
     */
    @OnClick(R.id.txt_enter_card_number)
    void onEnterCardNumberClick(View view) {
        // The dialog is shown before its views are looked up; findViewById works on the content
        // view set just above.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_enter_card_number);
        dialog.show();

        final EditText etCardNumber = dialog.findViewById(R.id.et_card_number);
        Button submit = dialog.findViewById(R.id.submit);
        ImageView close = dialog.findViewById(R.id.cancel);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cardNumber = etCardNumber.getText().toString();
                // An empty entry only shows a toast. In both cases the dialog is dismissed, so the
                // user must reopen it to try again.
                if (!cardNumber.isEmpty()) {
                    // Refills the static listener when some instance's onDetach cleared it; the
                    // cast throws ClassCastException if the host does not implement
                    // OnHomeMenuItemSelected.
                    if (onHomeMenuItemSelected == null)
                        onHomeMenuItemSelected = (OnHomeMenuItemSelected) context;
                    onHomeMenuItemSelected.onCardNumberEntered(cardNumber);
                } else {
                    Toast.makeText(getActivity(), getContext().getString(R.string.please_enter_card_number), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        // Closing starts the existing source directly on mCameraSource, not through mPreview, when
        // permission was granted; otherwise it builds a new source without starting it. An
        // IOException from start is only printed.
        close.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    if (rc == PackageManager.PERMISSION_GRANTED && mCameraSource != null) {
                        mCameraSource.start();
                    } else {
                        createCameraSource();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     *  Clicking on top menu item
     *
     * @param view
     */
    @OnClick(R.id.menu_button)
    void onMenu(View view) {
        // The listener is refilled only while context is set, that is after onViewCreated.
        if (context != null) {
            if (onHomeMenuItemSelected == null)
                onHomeMenuItemSelected = (OnHomeMenuItemSelected) getActivity();
        }
        // With fromHome true the tap acts as back; otherwise it opens the menu through the
        // listener and does nothing if the listener is still null.
        if (fromHome) {
            getActivity().onBackPressed();
        } else {
            if (onHomeMenuItemSelected != null)
                onHomeMenuItemSelected.onMenu();
        }
    }

    /**
     * OK requests the camera permission from this dialog fragment with the same request code.
     * Cancel requires the host to be MainActivity and passes it the static fromHome.
     */
    public static class ConfirmationDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getContext())
                    .setMessage(R.string.permission_camera_rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Because requestPermissions belongs to this dialog fragment, the
                            // result goes to the dialog's own onRequestPermissionsResult, not to
                            // BarcodeReaderFragment's.
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, RC_HANDLE_CAMERA_PERM);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((MainActivity) getActivity()).onScanCard(fromHome);
                        }
                    })
                    .create();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a MainActivity host is stored. If the cast fails, the empty catch leaves the
        // listener as it was, and any other host also leaves it unchanged.
        if (context instanceof MainActivity) {
            try {
                onHomeMenuItemSelected = (OnHomeMenuItemSelected) context;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDetach() {
        // Because the field is static, this clears it for every instance; the click handlers read
        // it again from the host when they find it null.
        if (onHomeMenuItemSelected != null) {
            onHomeMenuItemSelected = null;
        }
        super.onDetach();
    }
}
