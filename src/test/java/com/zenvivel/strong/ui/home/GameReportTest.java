/*
 * Checks that launching the app signed in makes it report the installed games it recognises. A
 * package is installed into Robolectric's package manager before launch. The test then waits until
 * the server's installed-games record for the account contains game id 3.
 */
package com.zenvivel.strong.ui.home;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zenvivel.strong.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.HomeApi;
import standin.State;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The report of the games installed on the phone, sent once signed in (a class of its own: the
 * scan of installed apps is one per process).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameReportTest {

    private Phone phone;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
    }

    @After
    public void tearDown() throws Exception {
        phone.shutDown();
    }

    @Test
    public void theGamesInstalledOnThePhoneAreReportedOnSigningIn() throws Exception {
        PackageInfo racer = new PackageInfo();
        racer.packageName = "com.example.racer";
        racer.versionName = "2.1";
        racer.applicationInfo = new ApplicationInfo();
        racer.applicationInfo.packageName = racer.packageName;
        // The package is installed before the session is restored and the app launched, so the
        // scan made after signing in already sees it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(racer);

        State.Account account = phone.servers.state.accountByName("13800000001");
        phone.restoreSession(account);
        phone.launch();
        assertTrue(phone.waitForScreen(HomeActivity.class));
        // The report is sent asynchronously, so the test polls the server's record instead of
        // checking it once.
        assertTrue(phone.waitFor(() -> HomeApi.of(phone.servers.api).installedGames(account).contains(3)));
    }
}
