package com.zenvivel.strong.remote;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import com.zenvivel.strong.IRemoteSSO;
import com.zenvivel.strong.Phone;
import com.zenvivel.strong.R;
import com.zenvivel.strong.RemoteSSOCallbackStub;
import com.zenvivel.strong.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-on for other apps: a game binds the app's RemoteService, asks for a ticket of the signed-in
 * user and is told when the user leaves the confirm screen, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignOnTest {

    /** The game's callback, as its copy of the AIDL stub receives the service's calls. */
    static class GameCallback extends RemoteSSOCallbackStub {
        final List<String> logins = new CopyOnWriteArrayList<String>();
        final List<Integer> unbinds = new CopyOnWriteArrayList<Integer>();

        @Override
        public void isUserLogin(boolean islogin, int accountid, String nickname, String avatar, String ticket) {
            logins.add(islogin + " " + accountid + " " + nickname + " " + ticket);
        }

        @Override
        public void clientUnbind(int code) {
            unbinds.add(code);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    private Phone phone;
    private State.Account me;
    private IBinder sso;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        me = phone.servers.state.accountByName("13800000001");
        phone.restoreSession(me);
        phone.launch();
        assertTrue(phone.waitForScreen(HomeActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        phone.shutDown();
    }

    /** The game's call of the service, in the order of its stub: 1 register, 2 unregister, 3 request a ticket. */
    private void call(int code, IBinder callback) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(IRemoteSSO.class.getName());
        if (callback != null) {
            data.writeStrongBinder(callback);
        }
        sso.transact(code, data, reply, 0);
        reply.readException();
    }

    /** The game of that package binds the service by its action, as an app outside does. */
    private ServiceConnection bind(String clientId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(IRemoteSSO.class.getName()).setPackage(app.getPackageName())
                .putExtra("client_id", clientId);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                sso = binder;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        sso = null;
        assertTrue(app.bindService(bind, connection, Context.BIND_AUTO_CREATE));
        assertTrue(phone.waitFor(() -> sso != null));
        return connection;
    }

    @Test
    public void aGameBindingTheServiceGetsTheUsersTicketAndIsToldWhenTheUserSwitchesAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceConnection connection = bind("com.example.starfleet");

        GameCallback game = new GameCallback();
        call(1, game);
        call(3, null);
        assertTrue(phone.waitFor(() -> !game.logins.isEmpty()));
        String[] login = game.logins.get(0).split(" ");
        assertEquals("true", login[0]);
        assertEquals(String.valueOf(me.id), login[1]);
        assertEquals("老玩家", login[2]);
        assertTrue(login[3].length() > 8);

        // the confirm screen names the game and the account it signed in with
        assertTrue(phone.waitForScreen(InteractionActivity.class));
        assertTrue(phone.waitFor(() -> phone.texts().contains("星海远征")));
        assertTrue(phone.texts().contains("老玩家"));
        phone.click(R.id.switch_account);
        assertTrue(phone.activity().isFinishing());
        assertTrue(phone.waitFor(() -> !game.unbinds.isEmpty()));
        assertEquals(List.of(3), game.unbinds);

        call(2, game);
        app.unbindService(connection);
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connection));

        // another game asks next: its own name on the confirm screen
        bind("com.example.dragonguard");
        call(3, null);
        assertTrue(phone.waitFor(() -> phone.activity() instanceof InteractionActivity && !phone.activity().isFinishing()
                && phone.texts().contains("龙城守卫")));
        assertFalse(phone.texts().contains("星海远征"));
    }
}
