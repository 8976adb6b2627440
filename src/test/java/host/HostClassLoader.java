package host;

/**
 * The test JVM's system class loader. Framework resources look up the drawable classes their XML
 * names (such as the progress bar's animation-scale-list) through the system class loader; inside
 * a Robolectric sandbox those classes must come from the sandbox, or they are not Drawables there.
 */
public class HostClassLoader extends ClassLoader {

    static {
        registerAsParallelCapable();
    }

    public HostClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (name.startsWith("com.android.internal.graphics.drawable.")) {
            ClassLoader sandbox = Thread.currentThread().getContextClassLoader();
            if (sandbox != null && sandbox != this && sandbox.getClass().getName().contains("Sandbox")) {
                return sandbox.loadClass(name);
            }
        }
        return super.loadClass(name, resolve);
    }
}
