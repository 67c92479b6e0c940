/*
 * Exercises SignupActivity against a MockWebServer from TestSupport on the farmer port.
 * sendNumber() ticks the policy box and sends a phone number, which calls SignInUp and shows the
 * six OTP boxes. submitOtp() fills those boxes one digit each and sends OTPVerify. A good verify
 * reply must fill the session, store a User row and start AllowLocationActivity. Refused input,
 * unusable replies and a shut-down server must leave the session empty with the right layout
 * visible. The last test broadcasts an SMS built by deliverPdu() and expects its code in the
 * boxes.
 */
package com.dranovan.soiltest.ui.kisanapp;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dranovan.R;
import com.dranovan.soiltest.ui.kisanapp.tables.User;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.dranovan.TestSupport.farmerDb;
import static com.dranovan.TestSupport.resetFarmerDatabase;
import static com.dranovan.TestSupport.server;
import static com.dranovan.TestSupport.waitFor;
import static com.dranovan.TestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** F1 sign in by OTP and F2 the OTP read from an SMS. */
@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {

    /**
     * The toast expected when the verify call gets an HTML reply or reaches no server.
     */
    private static final String FAILED = "Something went wrong. Please try again.";

    private MockWebServer server;
    private SignupActivity activity;

    @Before
    public void setUp() throws Exception {
        resetFarmerDatabase();
        server = server("test.farmer.port");
        // The notification permission is granted before setup(), so the activity starts with it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity = Robolectric.buildActivity(SignupActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void signInStoresTheFarmerAndOpensAllowLocation() throws Exception {
        // Two replies are queued and served in order: the first answers SignInUp, the second
        // OTPVerify.
        server.enqueue(new MockResponse().setBody("{\"SUCCESS\":1,\"OTP\":\"482913\"}"));
        server.enqueue(new MockResponse().setBody("{\"SUCCESS\":1,\"Token\":\"tok-7\",\"ProfileData\":"
                + "{\"FarmerID\":7,\"Name\":\"Ramesh Patil\",\"Number\":\"9876543210\",\"Pincode\":\"411001\",\"ZoneID\":2}}"));

        sendNumber("9876543210");
        waitFor(() -> activity.findViewById(R.id.otpLayout).getVisibility() == View.VISIBLE);
        // The number is shown back with a "+91 " prefix.
        assertEquals("+91 9876543210", text(R.id.mobileNumber));
        // takeRequest() returns requests in arrival order, so this is the SignInUp call.
        RecordedRequest signIn = server.takeRequest();
        assertEquals("/api/v2/auth/SignInUp", signIn.getPath());
        assertEquals("9876543210", new JSONObject(signIn.getBody().readUtf8()).getString("Number"));

        submitOtp("482913");
        // A correct OTP ends in AllowLocationActivity being started.
        assertEquals(AllowLocationActivity.class.getName(), waitForStarted().getComponent().getClassName());
        RecordedRequest verify = server.takeRequest();
        assertEquals("/api/v2/auth/OTPVerify", verify.getPath());
        assertEquals("482913", new JSONObject(verify.getBody().readUtf8()).getString("OTP"));

        SessionManagement session = new SessionManagement(activity);
        assertEquals("tok-7", session.getToken());
        assertEquals("7", session.getFarmerID());
        assertEquals("9876543210", session.getMobileNumber());
        assertEquals("Ramesh Patil", session.getUserName());
        // The test waits for the User row, since it can be written after the next activity has
        // started.
        waitFor(() -> farmerDb(db -> db.userDao().getUserDetails()) != null);
        User user = farmerDb(db -> db.userDao().getUserDetails());
        assertEquals(7, user.getFarmerID().intValue());
        assertEquals("411001", user.getPincode());
        assertEquals(2, user.getZoneID().intValue());
    }

    @Test
    public void mistakesAreRefused() throws Exception {
        ((EditText) activity.findViewById(R.id.phoneNoTxt)).setText("9876543210");
        // With the policy box unticked, sending is refused even with a valid ten-digit number.
        activity.findViewById(R.id.sendBtn).performClick();
        assertEquals("Please Accept privacy policy.", ShadowToast.getTextOfLatestToast());

        // Nine digits are refused with the length toast.
        sendNumber("987654321");
        assertEquals("Please Enter 10 Digit Mobile Number.", ShadowToast.getTextOfLatestToast());
        // Neither refusal reaches the server.
        assertEquals(0, server.getRequestCount());

        server.enqueue(new MockResponse().setBody("{\"SUCCESS\":1,\"OTP\":\"482913\"}"));
        sendNumber("9876543210");
        waitFor(() -> activity.findViewById(R.id.otpLayout).getVisibility() == View.VISIBLE);

        // Five digits are refused locally; the request count stays at 1, the SignInUp call.
        submitOtp("48291");
        assertEquals("Please Enter 6 Digit Pin.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.getRequestCount());

        // SUCCESS 0 keeps the user on the OTP boxes, starts no activity and leaves the token
        // empty.
        server.enqueue(new MockResponse().setBody("{\"SUCCESS\":0}"));
        submitOtp("111111");
        waitFor(() -> "OTP is invalid".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.otpLayout).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", new SessionManagement(activity).getToken());
    }

    @Test
    public void failedOtpRequestsGoBackToTheNumber() throws Exception {
        // Round 0 gets a 502 with an HTML body; in round 1 the server is down. Both must return to
        // the number form with the progress image hidden.
        server.enqueue(new MockResponse().setResponseCode(502).setBody("<html>Bad Gateway</html>"));
        for (int i = 0; i < 2; i++) {
            if (i == 1) {
                server.shutdown(); // no server: the request fails
            }
            sendNumber("9876543210");
            waitFor(() -> activity.findViewById(R.id.signupLayout).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.findViewById(R.id.progressImage).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.otpLayout).getVisibility());
        }
    }

    @Test
    public void unusableOrFailedVerifyRepliesAskForTheOtpAgain() throws Exception {
        ((EditText) activity.findViewById(R.id.phoneNoTxt)).setText("9000000001");
        activity.findViewById(R.id.sendBtn).performClick(); // the demo number opens the OTP boxes at once
        // Each pair is a verify reply body and its expected toast. An empty body gives "OTP is
        // invalid", and success lacking ProfileData or its FarmerID gives "Wrong OTP". HTML or no
        // server gives FAILED.
        String[][] replies = {{"", "OTP is invalid"}, {"{\"SUCCESS\":1,\"Token\":\"tok-8\"}", "Wrong OTP"},
                {"{\"SUCCESS\":1,\"Token\":\"tok-8\",\"ProfileData\":{\"Name\":\"Ramesh Patil\"}}", "Wrong OTP"},
                {"<html>Bad Gateway</html>", FAILED}, {null, FAILED}};
        for (String[] reply : replies) {
            if (reply[0] == null) {
                server.shutdown(); // no server: the request fails
            } else {
                server.enqueue(new MockResponse().setBody(reply[0]));
            }
            // Clearing the toasts makes the latest one belong to this round.
            ShadowToast.reset();
            submitOtp("482913");
            waitFor(() -> activity.findViewById(R.id.otpLayout).getVisibility() == View.VISIBLE);
            assertEquals(reply[1], ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, activity.findViewById(R.id.progressImage).getVisibility());
        }
        // None of the five replies starts an activity or stores a token or farmer id.
        assertNull(shadowOf(activity).getNextStartedActivity());
        SessionManagement session = new SessionManagement(activity);
        assertEquals("", session.getToken());
        assertEquals("", session.getFarmerID());
    }

    @Test
    public void smsOtpFillsTheSixBoxes() throws Exception {
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // One PDU carries the whole message, with the "3gpp" format passed next to it.
        sms.putExtra("pdus", new Object[]{deliverPdu("919812345678", "Your AgriPortal OTP is 482913. Do not share it.")});
        sms.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // The sixth box is filled last, so the test waits on it before reading all six.
        waitFor(() -> text(R.id.otpTxt6).length() == 1);

        StringBuilder boxes = new StringBuilder();
        for (int id : new int[]{R.id.otpTxt1, R.id.otpTxt2, R.id.otpTxt3, R.id.otpTxt4, R.id.otpTxt5, R.id.otpTxt6}) {
            boxes.append(text(id));
        }
        assertEquals("482913", boxes.toString());
    }

    /**
     * The box is ticked each time, so every call passes the policy check and only the number
     * decides.
     */
    private void sendNumber(String number) {
        ((CheckBox) activity.findViewById(R.id.acceptBtn)).setChecked(true);
        ((EditText) activity.findViewById(R.id.phoneNoTxt)).setText(number);
        activity.findViewById(R.id.sendBtn).performClick();
    }

    private void submitOtp(String otp) {
        int[] ids = {R.id.otpTxt1, R.id.otpTxt2, R.id.otpTxt3, R.id.otpTxt4, R.id.otpTxt5, R.id.otpTxt6};
        // Boxes past the OTP's length are cleared, so a short code leaves the last box empty.
        for (int i = 0; i < ids.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(i < otp.length() ? otp.substring(i, i + 1) : "");
        }
        activity.findViewById(R.id.submitBtn).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A GSM SMS-DELIVER PDU with a UCS-2 body, as the radio hands it to SMS_RECEIVED. */
    private static byte[] deliverPdu(String sender, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        // The length written is the count of digits, 12 for the sender used here, not a count of
        // bytes.
        pdu.write(sender.length());
        pdu.write(0x91);
        // An odd-length number gets an "F" so the digits pair up.
        String digits = sender.length() % 2 == 0 ? sender : sender + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Each pair is written swapped: "91" becomes the byte 0x19, so "919812345678" gives
            // 0x19 0x89 0x21 0x43 0x65 0x87.
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00);
        pdu.write(0x08);
        pdu.write(new byte[]{0x62, 0x21, 0x71, 0x51, 0x33, 0x00, 0x00}, 0, 7);
        // UTF-16BE takes two bytes per character, and the length byte before the body counts those
        // bytes.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        return pdu.toByteArray();
    }
}
