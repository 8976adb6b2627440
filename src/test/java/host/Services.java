package host;

import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.HashMap;
import java.util.Map;

/**
 * The phone's part in services: a start or a bind reaches the manifest's service that the intent
 * names or whose intent filter takes it (by action). The service is created at its first start or
 * bind and then kept; a start hands it the intent in onStartCommand on the main thread, a bind gets
 * the binder that its onBind gave for an equal intent.
 */
@Implements(Instrumentation.class)
public class Services extends ShadowInstrumentation {

    private final Map<ComponentName, Service> running = new HashMap<ComponentName, Service>();
    private final Map<Intent.FilterComparison, IBinder> binders = new HashMap<Intent.FilterComparison, IBinder>();
    private int startId;

    @Override
    protected ComponentName startService(Intent intent) {
        ComponentName recorded = super.startService(intent);
        ComponentName component = resolve(intent);
        if (component == null) {
            return recorded;
        }
        Intent delivered = new Intent(intent);
        new Handler(Looper.getMainLooper()).post(() -> service(component).onStartCommand(delivered, 0, ++startId));
        return component;
    }

    @Override
    protected ServiceConnectionDataWrapper getServiceConnectionDataWrapper(Intent intent) {
        ComponentName component = resolve(intent);
        if (component == null) {
            return super.getServiceConnectionDataWrapper(intent);
        }
        Intent.FilterComparison key = new Intent.FilterComparison(new Intent(intent));
        if (!binders.containsKey(key)) {
            binders.put(key, service(component).onBind(intent));
        }
        return new ServiceConnectionDataWrapper(component, binders.get(key));
    }

    /** The binder that a bind with an equal intent got, or null while none was made. */
    public IBinder binder(Intent intent) {
        return binders.get(new Intent.FilterComparison(intent));
    }

    private Service service(ComponentName component) {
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
}
