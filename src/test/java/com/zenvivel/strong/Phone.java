package com.zenvivel.strong;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.android.lib.api.ApiRequest;
import com.android.lib.api.CookieStoreManager;
import com.android.volley.RequestQueue;
import com.zenvivel.strong.socket.NetService;

import host.MediaStoreProvider;
import host.Services;
import standin.StandIns;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a phone for the tests and the start: the stand-in servers, the launcher
 * intent from the manifest, and the activities the app starts, brought up as the system would.
 */
public class Phone {

    public final StandIns servers;
    /** The app's task, its root first: each screen with what started it. */
    private final List<Screen> task = new ArrayList<Screen>();
    private Bitmap frame;
    /** After the Home key, till the app brings a screen up again. */
    private boolean atHome;
    /** What the app asked to open that no app here takes (an installer, a market page), in order. */
    public final List<Intent> unanswered = new ArrayList<Intent>();

    private static class Screen {
        ActivityController<? extends Activity> controller;
        Intent intent;
        Activity caller;
        int requestCode;
        boolean resumed;
        boolean focused;
    }

    public Phone() throws IOException {
        servers = new StandIns(0, 0);
        servers.applySettings();
        StrongConfig.switchEnvironment(CacheLocation.EXTERNAL);
        // a new process: the API client's cookies come from the WebView store again
        CookieStoreManager.getInstance().setCookieStore(null);
        // the app as installed from its signed package: the system knows its signing certificates
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo installed = packages.getPackageArchiveInfo(System.getProperty("strong.apk"), PackageManager.GET_SIGNATURES);
        shadowOf(packages).getInternalMutablePackageInfo(installed.packageName).signatures = installed.signatures;
        // frames come with the clock, as on a screen: an endless animation does not race the clock
        ShadowChoreographer.setPaused(true);
        // a view's animation moves on as its window is drawn: a hidden window's wait till it shows again
        ShadowView.setUseRealViewAnimations(true);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        showTask();
    }

    /** Starts the MAIN/LAUNCHER activity of the manifest. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        bringUp(main, null, -1);
        return activity();
    }

    /**
     * Starts a screen on top of the task; CLEAR_TOP first closes what stands above an earlier one,
     * CLEAR_TASK (a notification's stack) every screen of the task.
     */
    private void bringUp(Intent intent, Activity caller, int requestCode) {
        while ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && top() != null) {
            close(top());
        }
        Screen earlier = null;
        for (Screen screen : task) {
            if (screen.intent.getComponent().equals(intent.getComponent())) {
                earlier = screen;
            }
        }
        if (earlier != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            while (top() != earlier) {
                close(top());
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                earlier.controller.newIntent(intent);
                toFront(earlier);
                return;
            }
            close(earlier);
        }
        Screen screen = new Screen();
        screen.intent = intent;
        screen.caller = caller;
        screen.requestCode = requestCode;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            screen.controller = Robolectric.buildActivity(type, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        atHome = false;
        Screen below = top();
        if (below != null && below.resumed) {
            below.controller.pause();
        }
        task.add(screen);
        screen.controller.setup();
        screen.resumed = true;
        if (below != null && below.resumed) {
            stop(below);
        }
        showTask();
    }

    /** A covered screen stops as on a phone: its window loses focus and is hidden till it comes back. */
    private static void stop(Screen screen) {
        if (screen.focused) {
            screen.focused = false;
            screen.controller.windowFocusChanged(false);
        }
        screen.controller.stop();
        screen.controller.get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
        screen.resumed = false;
    }

    /** As the window manager does: the top screen's window takes focus once it is on the screen. */
    private void focus() {
        Screen top = top();
        if (top != null && top.resumed && !top.focused && top.controller.get().getWindow().getDecorView().getViewRootImpl() != null) {
            top.focused = true;
            top.controller.windowFocusChanged(true);
        }
    }

    /** The Home key: the app's task goes behind the home screen. */
    public void pressHome() {
        Screen top = top();
        if (top != null && top.resumed) {
            top.controller.pause();
            stop(top);
        }
        atHome = true;
        showTask();
    }

    /**
     * The Back key: its down and its up go to the focused window. Where the down brings up a dialog,
     * focus moves to it: the window under it gets the up cancelled, and the up goes on to the dialog.
     */
    public void pressBack() {
        View focused = topWindow();
        long down = SystemClock.uptimeMillis();
        focused.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        KeyEvent up = new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0);
        if (topWindow() != focused) {
            focused.dispatchKeyEvent(KeyEvent.changeFlags(up, KeyEvent.FLAG_CANCELED));
            focused = topWindow();
        }
        focused.dispatchKeyEvent(up);
    }

    private Screen top() {
        return task.isEmpty() ? null : task.get(task.size() - 1);
    }

    private void close(Screen screen) {
        if (screen.resumed) {
            screen.controller.pause().stop();
        }
        screen.controller.destroy();
        task.remove(screen);
    }

    /** Brings a stopped screen back on top, handing it the result it asked for, as the back stack does. */
    private void toFront(Screen screen) {
        atHome = false;
        boolean stopped = !screen.resumed;
        if (stopped) {
            screen.controller.restart();
        }
        screen.resumed = true;
        screen.controller.resume();
        if (stopped) {
            screen.controller.visible();
        }
        showTask();
    }

    /** Closes the finished screens; a result goes to the screen that asked for it, then the top resumes. */
    private void closeFinished() {
        for (Screen screen : new ArrayList<Screen>(task)) {
            if (!screen.controller.get().isFinishing() && !screen.controller.get().isDestroyed()) {
                continue;
            }
            boolean wasTop = screen == top();
            Activity finished = screen.controller.get();
            close(screen);
            Screen next = top();
            if (next != null && wasTop && !next.resumed) {
                next.controller.restart();
            }
            if (screen.requestCode >= 0 && screen.caller != null && !screen.caller.isDestroyed()) {
                shadowOf(screen.caller).receiveResult(screen.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
            if (next != null && wasTop && !next.resumed) {
                next.resumed = true;
                next.controller.resume();
                next.controller.visible();
            }
            showTask();
        }
    }

    /** What the system tells of running tasks: the app's, from its root to its top, or the home screen's. */
    private void showTask() {
        ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
        if (task.isEmpty() || atHome) {
            info.baseActivity = info.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
        } else {
            info.baseActivity = task.get(0).intent.getComponent();
            info.topActivity = top().intent.getComponent();
        }
        info.numActivities = Math.max(1, task.size());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(info));
    }

    public Activity activity() {
        return top() == null ? null : top().controller.get();
    }

    /**
     * Runs the main looper, its clock moving on, and brings up each activity the app starts,
     * until done says so or thirty seconds pass.
     */
    public boolean waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            draw();
            focus();
            closeFinished();
            if (startRequested()) {
                continue;
            }
            if (settled(done)) {
                return true;
            }
            Thread.sleep(25);
        }
        return settled(done);
    }

    /** Reads done between two answers of the stand-ins, never while one is half made. */
    private boolean settled(BooleanSupplier done) {
        synchronized (servers.state) {
            return done.getAsBoolean();
        }
    }

    /**
     * Takes the screens the app asked to start, in order: the app's own (by name or by its intent
     * filters) come up on top; a crop request is answered as a crop app would; others have no app here
     * and are kept in unanswered.
     */
    private boolean startRequested() {
        List<ShadowActivity.IntentForResult> started = new ArrayList<ShadowActivity.IntentForResult>();
        Activity caller = activity();
        ShadowActivity.IntentForResult next;
        // each start once: Robolectric keeps it in two lists, taken together
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            started.add(0, next);
        }
        for (ShadowActivity.IntentForResult request : started) {
            Intent intent = request.intent;
            if (intent.getComponent() == null) {
                ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                if (found != null && found.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    intent.setClassName(found.activityInfo.packageName, found.activityInfo.name);
                }
            }
            if (intent.getComponent() != null) {
                bringUp(intent, caller, request.requestCode);
            } else if ("com.android.camera.action.CROP".equals(intent.getAction()) && caller != null) {
                shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, crop(intent));
            } else {
                unanswered.add(intent);
            }
        }
        return !started.isEmpty();
    }

    /** As a crop app: the middle of the picture in the asked proportions, at the asked size. */
    private static Intent crop(Intent request) {
        Bitmap picture = BitmapFactory.decodeFile(MediaStoreProvider.pathOf(request.getData()));
        int width = request.getIntExtra("outputX", picture.getWidth());
        int height = request.getIntExtra("outputY", picture.getHeight());
        int cutWidth = Math.min(picture.getWidth(), picture.getHeight() * width / height);
        int cutHeight = Math.min(picture.getHeight(), picture.getWidth() * height / width);
        Bitmap cut = Bitmap.createBitmap(picture, (picture.getWidth() - cutWidth) / 2, (picture.getHeight() - cutHeight) / 2, cutWidth, cutHeight);
        Bitmap cropped = Bitmap.createScaledBitmap(cut, width, height, true);
        Intent result = new Intent();
        if (request.getBooleanExtra("return-data", false)) {
            return result.putExtra("data", cropped);
        }
        File file = new File(MediaStoreProvider.pictures(), "crop-" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return result.setData(MediaStoreProvider.uriOf(file));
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

    /** Drags a finger across the middle of the view: leftwards brings the next page of a pager. */
    public void swipe(View view, boolean leftwards) {
        drag(view, leftwards ? 0.8f : 0.2f, 0.5f, leftwards ? 0.2f : 0.8f, 0.5f, 10);
    }

    /** Drags a finger slowly down the view from near its top: a list at its top is pulled to refresh. */
    public void pull(View view) {
        drag(view, 0.5f, 0.1f, 0.5f, 0.9f, 40);
    }

    /** Drags a finger slowly up the view from near its bottom: a list at its end is pulled to load more. */
    public void pullUp(View view) {
        drag(view, 0.5f, 0.9f, 0.5f, 0.1f, 40);
    }

    /** Drags a finger across the view between two points, given as fractions of its width and height, in steps moves. */
    private void drag(View view, float fromX, float fromY, float toX, float toY, int steps) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * fromX;
        float y = at[1] + view.getHeight() * fromY;
        float dx = view.getWidth() * (toX - fromX);
        float dy = view.getHeight() * (toY - fromY);
        View window = activity().getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Clicks the visible view that shows text, or the nearest clickable one around it, or its list row. */
    public void clickText(String text) {
        View view = find(activity().getWindow().getDecorView(), text);
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                // a list row: the list takes the tap
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        if (view == null) {
            throw new AssertionError("no view shows " + text + " on " + activity().getClass().getSimpleName());
        }
        view.performClick();
    }

    /** Whether any of the view lies within the window's visible area. */
    private static boolean onScreen(View view) {
        return view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(new Rect());
    }

    private static View find(View view, String text) {
        if (!onScreen(view)) {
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
        if (!onScreen(view)) {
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

    /**
     * Draws the shown windows, as the display does each frame: their scrolls and animations move on
     * to the clock's time.
     */
    private void draw() {
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.isAttachedToWindow() && window.getVisibility() == View.VISIBLE) {
                frame = draw(window, frame);
            }
        }
    }

    /** Draws the window at the clock's time into the bitmap, or into a new one of the window's size where it is smaller. */
    private static Bitmap draw(View window, Bitmap bitmap) {
        int width = Math.max(1, window.getWidth());
        int height = Math.max(1, window.getHeight());
        if (bitmap == null || bitmap.getWidth() < width || bitmap.getHeight() < height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // the frame's time, which a window's root gives its views as it draws them
        ReflectionHelpers.setField(ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        window.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Draws the window into a PNG. */
    public void screenshot(String path) throws IOException {
        Bitmap bitmap = draw(activity().getWindow().getDecorView(), null);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * As the process ending would: the app's requests in flight are dropped with its request queue
     * (none answers into the next run), its socket stops (NetService message 4), then the servers.
     */
    public void shutDown() throws IOException, RemoteException {
        RequestQueue requests = ReflectionHelpers.getStaticField(ApiRequest.class, "requestQueue");
        if (requests != null) {
            requests.cancelAll(request -> true);
            requests.stop();
        }
        ReflectionHelpers.setStaticField(ApiRequest.class, "requestQueue", null);
        IBinder netService = ((Services) Shadow.extract(ShadowInstrumentation.getInstrumentation()))
                .binder(new Intent(RuntimeEnvironment.getApplication(), NetService.class));
        if (netService != null) {
            new Messenger(netService).send(Message.obtain(null, 4));
        }
        // a second of the clock: a frame waiting to be drawn holds the queue's other messages till it is
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        servers.stop();
    }

    /** Taps the notification the app posted under id, as the shade does: its content intent is sent, an auto-cancel one goes. */
    public void tapNotification(int id) throws PendingIntent.CanceledException {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(id);
        notification.contentIntent.send();
        if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            manager.cancel(id);
        }
    }

    /**
     * The window on top of the top screen that takes focus, which has it: a menu's popup or a dialog
     * that it shows, else its own. A closed popup that still fades out on screen takes no focus.
     */
    private View topWindow() {
        View decor = activity().getWindow().getDecorView();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        int at = windows.indexOf(decor);
        for (int i = windows.size() - 1; at >= 0 && i > at; i--) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) windows.get(i).getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                return windows.get(i);
            }
        }
        return decor;
    }

    /** The texts of the window on top (a menu's popup, a dialog), top to bottom. */
    public List<String> windowTexts() {
        List<String> texts = new ArrayList<String>();
        collect(topWindow(), texts);
        return texts;
    }

    /** Taps what shows text in the window on top: a menu's item or a dialog's row (its list takes the tap), a button. */
    public void choose(String text) {
        View view = find(topWindow(), text);
        while (view != null && !view.isClickable() && !(view.getParent() instanceof AdapterView) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view == null) {
            throw new AssertionError("nothing on top shows " + text);
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /** A long press on what shows text in the window on top: the nearest clickable view around it, or its list row. */
    public void longPress(String text) {
        View view = find(topWindow(), text);
        while (view != null && !view.isClickable() && !view.isLongClickable() && !(view.getParent() instanceof AdapterView)
                && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view == null) {
            throw new AssertionError("nothing on top shows " + text);
        }
        // unhandled by the view, the press goes to its list as the row's long press
        view.performLongClick();
    }
}
