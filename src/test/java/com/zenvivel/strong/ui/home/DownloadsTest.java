/*
 * Follows one game's file through the download list on a signed-in phone. The test enqueues the
 * download itself through the app's DownloadManager. It then waits in DownloadListActivity until
 * the row's action button reports success and the file's bytes match the server's file for the
 * game. Tapping the button then starts the installer, and the test checks the report the server
 * received. Finally the row is deleted, and the reopened list shows its empty text. Each step
 * depends on the one before, since the file, the row and the report all come from the same
 * download record.
 */
package com.zenvivel.strong.ui.home;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ListView;

import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.download.DownloadManager;
import com.zenvivel.strong.ui.download.DownloadListActivity;
import com.zenvivel.strong.widget.DownloadActionButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import standin.HomeApi;
import standin.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The download list: a game's file fetched through the download provider, opened for installing
 * (reported to the server) and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadsTest {

    private Phone phone;
    private State.Account account;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        // Kept as a field because the server's download reports are looked up per account.
        account = phone.servers.state.accountByName("13800000001");
        phone.restoreSession(account);
        phone.launch();
        assertTrue(phone.waitForScreen(HomeActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        phone.shutDown();
    }

    @Test
    public void aGamesFileDownloadsOpensForInstallingAndIsDeleted() throws Exception {
        HomeActivity home = (HomeActivity) phone.activity();
        State.Game racer = phone.servers.state.game(3);
        // as a game's download button starts it: into the downloads folder, the path as its guid
        String url = "http://" + phone.servers.api.address() + "/static/games/3.apk";
        File dir = home.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The name is "3_" plus the name guessed from the URL, here "3.apk", giving "3_3.apk",
        // which is the text the list is waited on below.
        String path = new File(dir, "3_" + URLUtil.guessFileName(url, null, null)).getPath();
        // Game id 3 and the path are the values the server's report is later expected to carry, as
        // gameid and as guid.
        new DownloadManager(home.getContentResolver(), home.getPackageName()).addDownload(3, null, url, path, null, path);

        home.startActivity(new Intent(home, DownloadListActivity.class));
        assertTrue(phone.waitForScreen(DownloadListActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("3_3.apk")));
        // Only one download exists, so findViewById reaches that row's button.
        DownloadActionButton action = (DownloadActionButton) phone.activity().findViewById(R.id.download_center_item_action);
        // Waiting on the button's status rather than on the text means the download has finished
        // before the file's bytes are compared.
        assertTrue(phone.waitFor(() -> action.getCurrentStatus() == DownloadManager.STATUS_SUCCESSFUL));
        assertArrayEquals(HomeApi.gameFile(racer), Files.readAllBytes(new File(path).toPath()));

        // the finished file goes to the installer, and the server hears of it, of this game
        action.performClick();
        // The installer's intent is taken from the application's queue of started activities, so
        // it has to be read right after the click.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(phone.waitFor(() -> !HomeApi.of(phone.servers.api).downloadReports(account).isEmpty()));
        HomeApi.DownloadReport report = HomeApi.of(phone.servers.api).downloadReports(account).get(0);
        assertEquals(racer.id_, report.gameid);
        // The report holds exactly the values given at enqueue time and on opening: action code 4,
        // a full 100 percent and the path as guid.
        assertEquals(4, report.action);
        assertEquals(100, report.percent);
        assertEquals(path, report.guid);

        // a tap on the row shows its delete button, which removes the file and the row
        View row = (View) phone.activity().findViewById(R.id.download_center_item_name).getParent();
        // The row's parent is the ListView; performItemClick needs the row's adapter position,
        // which getPositionForView supplies.
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        View delete = row.findViewById(R.id.download_center_item_delete);
        // The delete button stays hidden until the row has been clicked.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertTrue(phone.waitFor(() -> !phone.texts().contains("3_3.apk")));
        // Deleting removes the file on disk as well as the row.
        assertFalse(new File(path).exists());

        // opened again, the list tells it holds nothing
        android.app.Activity before = phone.activity();
        // The old list is finished, so the wait below sees a new activity showing the empty-list
        // text rather than the old screen.
        before.finish();
        home.startActivity(new Intent(home, DownloadListActivity.class));
        assertTrue(phone.waitFor(() -> phone.activity() != before && phone.texts().contains("还没有下载的游戏")));
    }
}
