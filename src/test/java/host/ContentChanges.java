package host;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Field;

/**
 * The phone's part in content changes, as Android's resolver does and Robolectric's does not: a
 * change of a URI also reaches the observers of the URIs below it (a new conversation row reaches
 * the list's conversation/avatar).
 */
@Implements(ContentResolver.class)
public class ContentChanges extends ShadowContentResolver {

    @Implementation
    @Override
    protected void notifyChange(Uri uri, ContentObserver observer, int flags) {
        super.notifyChange(uri, observer, flags);
        try {
            Field all = ShadowContentResolver.class.getDeclaredField("contentObservers");
            all.setAccessible(true);
            for (Object entry : (Iterable<?>) all.get(null)) {
                Field at = entry.getClass().getDeclaredField("uri");
                Field to = entry.getClass().getDeclaredField("observer");
                at.setAccessible(true);
                to.setAccessible(true);
                String path = ((Uri) at.get(entry)).toString();
                if (path.startsWith(uri.toString() + "/") && to.get(entry) != observer) {
                    ((ContentObserver) to.get(entry)).dispatchChange(false, uri);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
