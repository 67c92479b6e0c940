/*
 * Checks that the first launcher activity resolved for the package is SignupActivity. It then
 * builds that activity and checks that the sign-in views are visible while the OTP section is
 * GONE.
 */
package com.dranovan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranovan.soiltest.ui.kisanapp.SignupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherStartsWithTheSignInForm() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolved the same way a host picks the launcher entry, so a manifest change to the
        // launcher activity fails here first.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(SignupActivity.class.getName(), name);

        Activity activity = Robolectric.buildActivity(SignupActivity.class, main).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.signupLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.phoneNoTxt).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.acceptBtn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sendBtn).getVisibility());
        // The OTP part stays hidden until a number has been sent.
        assertEquals(View.GONE, activity.findViewById(R.id.otpLayout).getVisibility());
    }
}
