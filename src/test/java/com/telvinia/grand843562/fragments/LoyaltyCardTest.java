/*
 * Checks the loyalty card under Robolectric against a ShopServer: typing the number into a dialog,
 * scanning it from a made-up camera frame, showing a stored card with a barcode that ZXing reads
 * back, and removing the card. Each test starts a server and grants the camera permission before
 * it opens MainActivity at "loyalty". Without a stored card, that screen is BarcodeReaderFragment.
 * With a verified card in preferences, it is the card's own view. The shared helper
 * assertCardLookedUp checks what a finished look-up leaves behind: the keys stored in preferences
 * and the OTP activity started.
 */
package com.telvinia.grand843562.fragments;

import static com.telvinia.grand843562.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Reader;
import com.google.zxing.oned.Code128Writer;
import com.telvinia.grand843562.R;
import com.telvinia.grand843562.TestServer;
import com.telvinia.grand843562.activities.MainActivity;
import com.telvinia.grand843562.activities.OTPActivityNew;
import com.telvinia.grand843562.data.remote.ServiceRequests;
import com.telvinia.grand843562.services.MyFirebaseInstanceIDService;
import com.telvinia.grand843562.stubserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The loyalty card: typed or scanned, shown with its barcode, removed; against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyCardTest {

    /**
     * Used as the typed number, as the content of the drawn barcode and as the value expected in
     * preferences after a look-up.
     */
    private static final String CARD = "6001000000017";

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = context.getSharedPreferences("shared_preference_name", 0);
    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        // Granted before any activity is built, so the scanner screen can open the camera in every
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private MainActivity loyalty() {
        // Builds a new activity at the loyalty screen. Which fragment it shows depends on the card
        // keys in preferences at that moment.
        return Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class).putExtra("to", "loyalty")).setup().get();
    }

    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static void click(View view) {
        view.performClick();
        // Runs the work that the click posts, such as dialogs, toasts and fragment transactions,
        // so the caller can check the result straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The card was looked up on the server: its keys are stored and the phone check starts. */
    private void assertCardLookedUp(MainActivity activity) throws InterruptedException {
        // The look-up finishes asynchronously, so the first check waits. The later keys are
        // checked only after card_number is set.
        await(() -> CARD.equals(preferences.getString("card_number", "")));
        assertEquals("C1001", preferences.getString("cust_code", ""));
        assertEquals("0501234567", preferences.getString("phone_number_from_card", ""));
        // getNextStartedActivity takes the next recorded Intent off the activity, so the check
        // fails if no activity was started.
        assertEquals(OTPActivityNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTypedCardNumberIsLookedUpAndAnEmptyOneRefused() throws Exception {
        MainActivity activity = loyalty();
        await(() -> screen(activity) instanceof BarcodeReaderFragment);

        click(activity.findViewById(R.id.txt_enter_card_number));
        // Submitting with the field left empty must be refused with a toast, before anything is
        // stored.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        assertEquals("Please enter the card number", ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.txt_enter_card_number));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_card_number)).setText(CARD);
        click(dialog.findViewById(R.id.submit));
        assertCardLookedUp(activity);
    }

    @Test
    public void aCameraFrameShowingTheCardsBarcodeIsLookedUp() throws Exception {
        // Registers one back-facing camera at index 0, so the camera source has a camera to open
        // under Robolectric.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        MainActivity activity = loyalty();
        await(() -> screen(activity) instanceof BarcodeReaderFragment);

        // The preview's surface appears, so the camera source opens the camera and starts its preview.
        SurfaceView surface = (SurfaceView) ((ViewGroup) activity.findViewById(R.id.preview)).getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // Reaches the private field mCameraSource of the fragment, and then that object's camera
        // field, to get the Camera whose preview is driven below.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(screen(activity), "mCameraSource"), "camera");
        assertTrue(shadowOf(camera).isPreviewing());

        // One NV21 preview image: the barcode's grey levels across the middle, then neutral colour planes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The barcode fills the full preview width and half its height. The loop draws it in rows
        // height/4 up to 3*height/4.
        BitMatrix barcode = new Code128Writer().encode(CARD, BarcodeFormat.CODE_128, size.width, size.height / 2);
        // NV21 is width*height grey bytes followed by width*height/2 interleaved colour bytes. For
        // a 640x480 preview, for example, that is 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // 128 is the neutral value for the colour bytes. The loop below overwrites only the grey
        // plane.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                int row = y - size.height / 4;
                // The x bound guards against a matrix narrower than the frame. A set module
                // becomes 0 (black) and every other pixel 255 (white).
                boolean bar = row >= 0 && row < barcode.getHeight() && x < barcode.getWidth() && barcode.get(x, row);
                nv21[y * size.width + x] = (byte) (bar ? 0 : 255);
            }
        }
        // Delivers the frame to the preview callback that the camera source registered, which
        // leads to the same look-up as typing the number.
        shadowOf(camera).invokePreviewCallback(nv21);
        assertCardLookedUp(activity);
    }

    @Test
    public void theCardScreenShowsTheStoredCardWithABarcodeThatReadsBackAndOpensItsScreens() throws Exception {
        // A card that is looked up and verified makes the loyalty screen show the card itself
        // rather than the scanner.
        preferences.edit().putString("card_number", CARD).putString("barcode", CARD).putString("name", "Sara Ahmed")
                .putString("cust_code", "C1001").putBoolean("phone_number_verified", true).commit();
        MainActivity activity = loyalty();

        assertEquals("Sara Ahmed", ((TextView) activity.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(CARD, ((TextView) activity.findViewById(R.id.txt_card_number)).getText().toString());
        // Reads the bitmap shown in the barcode view as ARGB pixels. The decode then checks that
        // it encodes CARD as Code 128, not merely that some image is present.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.barcode)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        assertEquals(CARD, new Code128Reader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());

        // Parallel arrays: button i must open screen i. The menu is opened again on each pass
        // because the previous button replaced the screen.
        int[] buttons = {R.id.purchase, R.id.earnings, R.id.redemption, R.id.valuedoffers};
        Class<?>[] screens = {PurchaseFragment.class, EarningsFragment.class, RedemptionFragment.class, ValuedOffersFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            click(activity.findViewById(R.id.menu_loyalty));
            click(activity.findViewById(buttons[i]));
            assertEquals(screens[i], screen(activity).getClass());
        }
    }

    @Test
    public void removeCardLogsOutOnTheServerAndClearsTheCard() throws Exception {
        preferences.edit().putString("card_number", CARD).putString("barcode", CARD).putString("cust_code", "C1001")
                .putBoolean("phone_number_verified", true).commit();
        // Every request of the job (token, logout, home) leaves for an HTTPS address.
        List<String> urls = new ArrayList<>();
        // ServiceRequests keeps its Volley queue in a private field. The listener records the URL
        // of every request added to it from this point on.
        RequestQueue queue = ReflectionHelpers.getField(ServiceRequests.getInstance(RuntimeEnvironment.getApplication()), "requestQueue");
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) urls.add(request.getUrl());
        };
        queue.addRequestEventListener(listener);
        // Registers device-9 for C1001 through the token service first, so that logging out has a
        // stored token to remove.
        FirebaseInstanceId.getInstance().setToken("device-9");
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        await(() -> server.deviceTokensOf("C1001").contains("device-9"));
        MainActivity activity = loyalty();

        click(activity.findViewById(R.id.remove_card));
        // Confirms the dialog that the remove button opens. The toast awaited next shows that the
        // server call has finished.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        await(() -> "Card removed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.deviceTokensOf("C1001").contains("device-9"));
        assertNull(preferences.getString("card_number", null));
        assertNull(preferences.getString("barcode", null));
        // A default of true means this passes only if false was actually stored.
        assertFalse(preferences.getBoolean("phone_number_verified", true));
        await(() -> screen(activity) instanceof HomeFragmentNew);
        // The listener is removed before counting, so no later request changes the list while it
        // is checked.
        queue.removeRequestEventListener(listener);
        // Three requests: the token update, the logout and the home load that follows. Each must
        // use HTTPS.
        assertEquals(3, urls.size());
        for (String url : urls) {
            assertTrue(url, url.startsWith("https://"));
        }
    }
}
