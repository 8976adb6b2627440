package com.zenvivel.strong;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.android.lib.api.CookieStoreManager;
import com.zenvivel.strong.socket.NetService;

import standin.StandIns;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a phone for the tests and the start: the stand-in servers, the launcher
 * intent from the manifest, and the activities the app starts, brought up as the system would.
 */
public class Phone {

    public final StandIns servers;
    private IBinder netService;
    private ActivityController<? extends Activity> current;

    public Phone() throws IOException {
        servers = new StandIns(0, 0);
        servers.applySettings();
        StrongConfig.switchEnvironment(CacheLocation.EXTERNAL);
        // a new process: the API client's cookies come from the WebView store again
        CookieStoreManager.getInstance().setCookieStore(null);
        netService = offerService(NetService.class);
    }

    /** As the system does: the service is created once and its binder goes to whoever binds it. */
    private IBinder offerService(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        Service service = Robolectric.buildService(type).create().get();
        IBinder binder = service.onBind(new Intent(app, type));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), binder);
        return binder;
    }

    /** Starts the MAIN/LAUNCHER activity of the manifest. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        return bringUp(main);
    }

    private Activity bringUp(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            current = Robolectric.buildActivity(type, intent).setup();
            return current.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity activity() {
        return current.get();
    }

    /**
     * Runs the main looper, its clock moving on, and brings up each activity the app starts,
     * until done says so or thirty seconds pass.
     */
    public boolean waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                bringUp(next);
                continue;
            }
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return done.getAsBoolean();
    }

    public boolean waitForScreen(Class<? extends Activity> screen) throws InterruptedException {
        return waitFor(() -> screen.isInstance(activity()));
    }

    public void type(int id, String text) {
        ((TextView) activity().findViewById(id)).setText(text);
    }

    public void click(int id) {
        activity().findViewById(id).performClick();
    }

    /** Clicks the visible view that shows text, or the nearest clickable one around it. */
    public void clickText(String text) {
        View view = find(activity().getWindow().getDecorView(), text);
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view == null) {
            throw new AssertionError("no view shows " + text + " on " + activity().getClass().getSimpleName());
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A session the account opened on an earlier run: its cookie in the WebView store. */
    public void restoreSession(standin.State.Account account) {
        String cookie = servers.state.newSession(account);
        CookieManager.getInstance().setCookie(new StrongConfig().getBasePath(), standin.ApiServer.SESSION_COOKIE + "=" + cookie);
    }

    public String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the visible text views, top to bottom. */
    public List<String> texts() {
        List<String> texts = new ArrayList<String>();
        collect(activity().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the window into a PNG. */
    public void screenshot(String path) throws IOException {
        View decor = activity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Stops the app's socket (NetService message 4), as the process ending would, then the servers. */
    public void shutDown() throws IOException, RemoteException {
        new Messenger(netService).send(Message.obtain(null, 4));
        shadowOf(Looper.getMainLooper()).idle();
        servers.stop();
    }
}
