package host;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * The host's part of the phone's package check: the framework reads a package file for its
 * signature digests through a memory map that this JVM does not open to it, so the same bytes
 * are read from the file.
 */
@Implements(className = "android.util.apk.MemoryMappedFileDataSource", isInAndroidSdk = false)
public class MappedApk {

    @RealObject
    private Object source;

    @Implementation
    protected void feedIntoDataDigester(@ClassName("android.util.apk.DataDigester") Object digester, long offset, int size)
            throws IOException {
        FileDescriptor file = ReflectionHelpers.getField(source, "mFd");
        long start = ReflectionHelpers.getField(source, "mFilePosition");
        ByteBuffer bytes = ByteBuffer.allocate(size);
        FileChannel channel = new FileInputStream(file).getChannel();
        while (bytes.hasRemaining() && channel.read(bytes, start + offset + bytes.position()) >= 0) {
            // on till the range is read
        }
        bytes.flip();
        ReflectionHelpers.callInstanceMethod(digester, "consume", ClassParameter.from(ByteBuffer.class, bytes));
    }
}
