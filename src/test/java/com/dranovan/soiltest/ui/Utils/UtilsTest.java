/*
 * Robolectric tests for Logging and the two Utility classes. The unqualified Utility is the one in
 * this package, and the soilapp one is named in full. Log output is read back through ShadowLog.
 * The stored language is set through SessionManagement, and connectivity is set through the shadow
 * ConnectivityManager.
 */
package com.dranovan.soiltest.ui.Utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Log;

import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U1 Logging and U2 the two Utility classes. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void everyLevelLogsClassMethodAndMessage() {
        Logging.logVerbose("T", "Cls", "run", "v");
        Logging.logDebug("T", "Cls", "run", "d");
        // A null message is expected to leave just "Cls.run", with nothing after it.
        Logging.logInfo("T", "Cls", "run", null);
        Logging.logWarn("T", "Cls", "run", "w");
        Logging.logError("T", "Cls", "run", "e");
        Logging.logWtf("T", "Cls", "run", "a");
        // The two-argument variants carry no class or method, and their lines are expected to
        // begin with "FIX.ME".
        Logging.logVerbose("T", "v2");
        Logging.logDebug("T", "d2");
        Logging.logInfo("T", "i2");
        Logging.logWarn("T", "w2");
        Logging.logError("T", "e2");
        Logging.logWtf("T", null);

        // ShadowLog keeps the entries in call order, so entry i belongs to call i. Both rounds run
        // verbose through wtf, hence types[i % 6]; for example, i = 7 gives DEBUG with "FIX.ME
        // d2".
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
        int[] types = {Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, Log.ASSERT};
        String[] messages = {"Cls.run v", "Cls.run d", "Cls.run", "Cls.run w", "Cls.run e", "Cls.run a",
                "FIX.ME v2", "FIX.ME d2", "FIX.ME i2", "FIX.ME w2", "FIX.ME e2", "FIX.ME"};
        assertEquals(12, logs.size());
        for (int i = 0; i < 12; i++) {
            assertEquals(types[i % 6], logs.get(i).type);
            assertEquals(messages[i], logs.get(i).msg);
        }
    }

    @Test
    public void nameIsReadForTheStoredLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        String title = "{\"1\":\"Tomato\",\"2\":\"Tamatar\"}";
        SessionManagement session = new SessionManagement(app);
        // With no language code saved yet, the result is expected to be an empty string.
        assertEquals("", Utility.getJsonResult(title, app));
        session.saveLangCode(1);
        assertEquals("Tomato", Utility.getJsonResult(title, app));
        session.saveLangCode(2);
        assertEquals("Tamatar", Utility.getJsonResult(title, app));
        // Code 3 has no key in the title, and a plain non-JSON title cannot be parsed; both are
        // expected to throw.
        session.saveLangCode(3);
        assertThrows(RuntimeException.class, () -> Utility.getJsonResult(title, app));
        assertThrows(RuntimeException.class, () -> Utility.getJsonResult("Tomato", app));
    }

    @Test
    public void jsonChecksAndDurations() {
        assertTrue(Utility.isJSONValid("{\"a\":1}"));
        assertFalse(Utility.isJSONValid("{\"a\":"));
        assertTrue(com.dranovan.soiltest.ui.soilapp.Utils.Utility.isJSONValid("[1,2]"));
        assertFalse(com.dranovan.soiltest.ui.soilapp.Utils.Utility.isJSONValid("{1,2"));
        // Reads the named key; a missing key throws.
        assertEquals("90", Utility.getJsonDurationResult("{\"start\":\"90\",\"end\":\"120\"}", "start"));
        assertThrows(RuntimeException.class, () -> Utility.getJsonDurationResult("{\"end\":\"120\"}", "start"));
    }

    @Test
    public void twoDecimalsAreTruncatedNotRounded() {
        // Truncation is toward zero, so 2.789 gives 2.78 rather than 2.79, and -2.789 gives -2.78.
        // A delta of 0 demands an exact double match.
        assertEquals(2.78, Utility.decimalFormat(2.789), 0);
        assertEquals(-2.78, Utility.decimalFormat(-2.789), 0);
        assertEquals(12.5, Utility.decimalFormat(12.5), 0);
        assertEquals(2.78, com.dranovan.soiltest.ui.soilapp.Utils.Utility.decimalFormat(2.789), 0);
        assertEquals(-2.78, com.dranovan.soiltest.ui.soilapp.Utils.Utility.decimalFormat(-2.789), 0);
    }

    @Test
    public void networkIsSeenOnlyWhenConnected() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        assertTrue(Utility.isNetworkAvailable(app));
        assertTrue(com.dranovan.soiltest.ui.soilapp.Utils.Utility.isNetworkAvailable(app));

        // Capabilities without any transport stand for a connected network that is not Wi-Fi or
        // similar, and both classes must then report no network.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        assertFalse(Utility.isNetworkAvailable(app));
        assertFalse(com.dranovan.soiltest.ui.soilapp.Utils.Utility.isNetworkAvailable(app));
        // A null context must give false, not throw.
        assertFalse(Utility.isNetworkAvailable(null));
        assertFalse(com.dranovan.soiltest.ui.soilapp.Utils.Utility.isNetworkAvailable(null));
    }
}
