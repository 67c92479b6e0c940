/*
 * Checks two parts of SessionManagement. The first is logoutUser wiping the saved session values
 * and the farmer database. The second is the static share helpers, which pick a target app by what
 * the package manager can resolve. install registers a fake share activity for a package, and it
 * is the only change between the two halves of each share test.
 */
package com.dranovan.soiltest.ui.soilapp.Utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.dranovan.soiltest.ui.kisanapp.tables.Crop;
import com.dranovan.soiltest.ui.kisanapp.tables.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.dranovan.TestSupport.farmerDb;
import static com.dranovan.TestSupport.resetFarmerDatabase;
import static com.dranovan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** F12 log out and F13 the share helpers. */
@RunWith(RobolectricTestRunner.class)
public class SessionManagementTest {

    private static final String LINK = "https://agriportal.example/crop/11";

    private Application app;

    @Before
    public void setUp() throws Exception {
        // The farmer database is emptied first, so only this test's user and crop rows exist
        // before logout.
        resetFarmerDatabase();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void logoutEmptiesTheSessionAndTheFarmerDatabase() throws Exception {
        SessionManagement session = new SessionManagement(app);
        session.saveToken("tok-7");
        session.saveFarmerID("7");
        session.savePinCode("411001");
        session.saveSoilUserRegister(true);
        User user = new User();
        user.setFarmerID(7);
        Crop crop = new Crop();
        crop.setCropID(11);
        farmerDb(db -> {
            db.userDao().insert(user);
            db.cropDao().insert(Collections.singletonList(crop));
            return null;
        });

        session.logoutUser();

        // A new SessionManagement over the same application reads the stored values back, so the
        // checks see what was persisted. Cleared strings read as empty and the register flag as
        // false.
        SessionManagement after = new SessionManagement(app);
        assertEquals("", after.getToken());
        assertEquals("", after.getFarmerID());
        assertEquals("", after.getPinCode());
        assertEquals(false, after.isSoilUserRegister());
        // The database is polled because the tables may be cleared only after logoutUser returns;
        // the user row must then read back null and the crop table must be empty.
        waitFor(() -> farmerDb(db -> db.userDao().getUserDetails() == null && db.cropDao().getAll().isEmpty()));
    }

    @Test
    public void whatsappShareGoesToWhatsappOrSaysItIsMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no app resolving the send intent, only a toast appears and no activity is started.
        SessionManagement.whatsupSharing(activity, LINK);
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Once a com.whatsapp share activity resolves, the helper starts ACTION_SEND addressed to
        // that package, with the link as its text.
        install("com.whatsapp");
        SessionManagement.whatsupSharing(activity, LINK);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(LINK, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void facebookShareFallsBackToTheChooser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without a Facebook app, the link goes to a system chooser whose title and inner subject
        // are both the sharing caption.
        SessionManagement.facebookShare(activity, LINK);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Sharing DranoVan Content...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(LINK, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Sharing DranoVan Content...", share.getStringExtra(Intent.EXTRA_SUBJECT));

        // Once the Facebook package resolves, the share goes straight to it with no chooser in
        // between.
        install("com.facebook.katana");
        SessionManagement.facebookShare(activity, LINK);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.facebook.katana", sent.getPackage());
        assertEquals(LINK, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Registers the package against ACTION_SEND with type text/plain, so a lookup by that action
     * and type finds this package's share activity.
     */
    private void install(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".ShareActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
    }
}
