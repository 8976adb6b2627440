package host;

import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The phone's part in services: a start or a bind reaches the manifest's service that the intent
 * names or whose intent filter takes it (by action). The service is created at its first start or
 * bind and then kept; a start hands it the intent in onStartCommand on the main thread, a bind gets
 * the binder that its onBind gave for an equal intent. A service that stopped itself (stopSelf, with
 * no later start when it names a start id) and that no connection binds is destroyed, as is one that
 * was only bound once its last connection unbinds: onDestroy on the main thread, its binders
 * dropped, so that the next start or bind creates it anew and asks its onBind again. SelfStop, the
 * service's shadow, tells of the stop.
 */
@Implements(Instrumentation.class)
public class Services extends ShadowInstrumentation {

    private final Map<ComponentName, Service> running = new HashMap<ComponentName, Service>();
    private final Map<Intent.FilterComparison, ServiceConnectionDataWrapper> binders = new HashMap<Intent.FilterComparison, ServiceConnectionDataWrapper>();
    /** The started services, each with the id of its last start. */
    private final Map<ComponentName, Integer> started = new HashMap<ComponentName, Integer>();
    private final Map<ServiceConnection, ComponentName> connections = new HashMap<ServiceConnection, ComponentName>();
    private int startId;

    @Override
    protected synchronized ComponentName startService(Intent intent) {
        ComponentName recorded = super.startService(intent);
        ComponentName component = resolve(intent);
        if (component == null) {
            return recorded;
        }
        Intent delivered = new Intent(intent);
        int id = ++startId;
        started.put(component, id);
        new Handler(Looper.getMainLooper()).post(() -> service(component).onStartCommand(delivered, 0, id));
        return component;
    }

    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        bound(intent, connection);
        return super.bindService(intent, connection, flags);
    }

    @Override
    protected boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection connection) {
        bound(intent, connection);
        return super.bindService(intent, flags, executor, connection);
    }

    private synchronized void bound(Intent intent, ServiceConnection connection) {
        ComponentName component = resolve(intent);
        if (component != null) {
            connections.put(connection, component);
        }
    }

    @Override
    protected synchronized void unbindService(ServiceConnection connection) {
        super.unbindService(connection);
        ComponentName component = connections.remove(connection);
        if (component != null && !started.containsKey(component)) {
            destroyUnbound(component);
        }
    }

    @Override
    protected synchronized ServiceConnectionDataWrapper getServiceConnectionDataWrapper(Intent intent) {
        ComponentName component = resolve(intent);
        if (component == null) {
            return super.getServiceConnectionDataWrapper(intent);
        }
        Intent.FilterComparison key = new Intent.FilterComparison(new Intent(intent));
        if (!binders.containsKey(key)) {
            binders.put(key, new ServiceConnectionDataWrapper(component, service(component).onBind(intent)));
        }
        return binders.get(key);
    }

    /** The binder that a bind with an equal intent got, or null while none was made. */
    public synchronized IBinder binder(Intent intent) {
        ServiceConnectionDataWrapper bound = binders.get(new Intent.FilterComparison(intent));
        return bound == null ? null : bound.binderForBindService;
    }

    /** The service stops itself: at once, or with a start id only if no start came after it. */
    synchronized boolean stopSelf(Service service, int id) {
        for (Map.Entry<ComponentName, Service> entry : running.entrySet()) {
            ComponentName component = entry.getKey();
            Integer last = started.get(component);
            if (entry.getValue() == service && last != null && (id < 0 || id == last)) {
                started.remove(component);
                destroyUnbound(component);
                return true;
            }
        }
        return false;
    }

    /** Destroys the service unless a connection still binds it. */
    private void destroyUnbound(ComponentName component) {
        if (connections.containsValue(component)) {
            return;
        }
        Service service = running.remove(component);
        binders.values().removeIf(bound -> bound.componentNameForBindService.equals(component));
        if (service != null) {
            new Handler(Looper.getMainLooper()).post(service::onDestroy);
        }
    }

    private synchronized Service service(ComponentName component) {
        Service service = running.get(component);
        if (service == null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
                service = Robolectric.buildService(type).create().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            running.put(component, service);
        }
        return service;
    }

    private static ComponentName resolve(Intent intent) {
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        return found == null ? null : new ComponentName(found.serviceInfo.packageName, found.serviceInfo.name);
    }

    /** A service's shadow that tells the phone of its stopSelf. */
    @Implements(Service.class)
    public static class SelfStop extends ShadowService {

        @RealObject
        private Service service;

        @Implementation
        @Override
        protected void stopSelf() {
            super.stopSelf();
            services().stopSelf(service, -1);
        }

        @Implementation
        @Override
        protected void stopSelf(int startId) {
            super.stopSelf(startId);
            services().stopSelf(service, startId);
        }

        @Implementation
        @Override
        protected boolean stopSelfResult(int startId) {
            super.stopSelfResult(startId);
            return services().stopSelf(service, startId);
        }

        private static Services services() {
            return (Services) Shadow.extract(ShadowInstrumentation.getInstrumentation());
        }
    }
}
