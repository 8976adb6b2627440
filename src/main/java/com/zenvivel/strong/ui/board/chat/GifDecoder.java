/*
 * Decodes a GIF stream on its own thread and reports each frame as soon as it is built. run reads
 * the stream from setInput, or else the held byte array; readHeader parses the signature, logical
 * screen and global colour table, and readContents then walks the blocks. Graphic control
 * extensions set delay, disposal and transparency for the next image, and each image descriptor
 * leads to LZW decoding, drawing onto the previous frame and an onResult call. Frames are also
 * kept in a linked list that starts at firstFrame. Status stays 0 while decoding goes well, and a
 * read or format error sets it to 1, which stops the block loop.
 */
package com.zenvivel.strong.ui.board.chat;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import com.zenvivel.strong.util.CommonUtils;

public class GifDecoder extends Thread {
    private int[] localColorTable;
    private byte[] data = null;
    private String cacheDir = null;
    private boolean cacheToFile = false;
    private Bitmap lastFrame;
    private boolean saveToDisk = false;
    private InputStream input;
    public int width;
    public int height;

    /**
     * Starts at -1, which GifDrawable reads as not yet started. decode sets it to 0 while reading,
     * 1 on a format or read error, 2 when there is no input, and -1 again after a successful pass.
     */
    private int status = -1;
    private int pixelAspect;
    private boolean hasGlobalColorTable;
    private int[] globalColorTable;
    private int[] activeColorTable;
    private int bgIndex;
    private int bgColor;
    private int lastBgColor;

    private int lastDisposal = 0;
    private boolean interlace;
    private int frameX;
    private int frameY;
    private int frameWidth;
    private int frameHeight;
    private boolean hasLocalColorTable;
    private int lastX;
    private int lastY;
    private int lastWidth;
    private int lastHeight;

    private int globalColorSize;
    private int localColorSize;

    /**
     * Holds one data sub-block. A sub-block's length is a single byte, so it can never hold more
     * than 255 bytes.
     */
    private byte[] block = new byte[256];
    private int blockSize = 0;
    private int disposalMethod = 0;
    private boolean hasTransparency = false;
    private int delay = 0;
    private int transparentIndex;

    private int frameCount;
    private Bitmap frameBitmap;

    /**
     * LZW dictionary. prefix and suffix have one slot for each possible 12-bit code (4096).
     * pixelStack has one extra slot for the byte that is pushed before expanding a code not yet in
     * the table.
     */
    private short[] prefix;
    private byte[] suffix;
    private byte[] pixelStack;
    private byte[] pixels;

    /**
     * Head of the singly linked frame list; each new frame is added by walking to the tail.
     */
    private GifFrame firstFrame;
    private int loopCount = 1;

    ImageLoadCallback listener;
    private GifFrame currentFrame = null;

    public GifDecoder(ImageLoadCallback listener) {
        this.listener = listener;
    }

    public void setInput(InputStream input) {
        this.input = input;
    }

    private synchronized String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    private void saveFrame(Bitmap frame, String timestamp) {
        try {
            new File(this.cacheDir + File.separator + timestamp + ".png");
            FileOutputStream fos = new FileOutputStream(this.cacheDir + File.separator + getTimestamp() + ".png");
            frame.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
        }
    }

    /**
     * Results reach the listener on this decoding thread, which is why GifDrawable posts them to
     * the main looper.
     */
    @Override
    public void run() {
        if (this.input != null) {
            decode();
        } else if (this.data != null) {
            decodeData();
        }
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Builds the full-canvas pixels for the current image. It starts from the previous frame as
     * its disposal method says, then copies this image's indices through the active colour table
     * into its rectangle. Entries equal to 0 are skipped, so transparent pixels keep what lies
     * beneath.
     */
    private void composeFrame() {
        int j = 0;
        int[] bitmap = new int[this.width * this.height];
        // With lastDisposal 0, as before the first image, the canvas starts fully transparent.
        // With 1 the previous frame is kept as it is.
        if (this.lastDisposal > 0) {
            if (this.lastDisposal == 3) {
                // restore to the frame before the previous one
                int n = this.frameCount - 2;
                if (n > 0) {
                    n--;
                    this.lastFrame = getFrameBitmap(n);
                } else {
                    this.lastFrame = null;
                }
            }
            if (this.lastFrame != null) {
                this.lastFrame.getPixels(bitmap, 0, this.width, 0, 0, this.width, this.height);
                if (this.lastDisposal == 2) {
                    // restore the previous frame's area to the background
                    int srcPixel = !this.hasTransparency ? this.lastBgColor : 0;
                    // Rows and columns are clipped to the canvas. A 30-pixel-wide rectangle at x
                    // 90 on a 100-wide canvas, for example, clears only min(30, 10) = 10 pixels
                    // per row.
                    for (int i = 0; i < this.lastHeight && this.lastY + i < this.height; i++) {
                        int dx = (this.lastY + i) * this.width + this.lastX;
                        int x = Math.min(this.lastWidth, this.width - this.lastX) + dx;
                        for (; dx < x; dx++) {
                            bitmap[dx] = srcPixel;
                        }
                    }
                }
            }
        }
        // count is the row step and pass the interlace pass. The step is 8 for passes 1 and 2,
        // then 4, then 2.
        int count = 8;
        int pass = 1;
        int nextLine = 0;
        for (; j < this.frameHeight; j++) {
            int line;
            if (this.interlace) {
                // interlaced passes start at rows 0, 4, 2 and 1
                if (nextLine >= this.frameHeight) {
                    switch (++pass) {
                        case 2:
                            nextLine = 4;
                            break;
                        case 3:
                            nextLine = 2;
                            count = 4;
                            break;
                        case 4:
                            nextLine = 1;
                            count = 2;
                            break;
                        default:
                            break;
                    }
                }
                line = nextLine;
                nextLine += count;
            } else {
                line = j;
            }
            // The source row j stays in decode order. Only the target row is remapped and shifted
            // by the frame's y offset, and rows below the canvas are dropped.
            line += this.frameY;
            if (line < this.height) {
                int k = this.width * line;
                int dx = k + this.frameX;
                int x = this.frameWidth + dx;
                // Clips the row at the canvas's right edge.
                if (this.width + k < x) {
                    x = this.width + k;
                }
                int sx = this.frameWidth * j;
                while (dx < x) {
                    int index = this.pixels[sx] & 0xff;
                    sx++;
                    int tab = this.activeColorTable[index];
                    if (tab != 0) {
                        bitmap[dx] = tab;
                    }
                    dx++;
                }
            }
        }
        // The composed canvas is kept at 4 bits per channel.
        this.frameBitmap = Bitmap.createBitmap(bitmap, this.width, this.height, Bitmap.Config.ARGB_4444);
    }

    public Bitmap getFrameBitmap(int n) {
        GifFrame frame = getFrameNode(n);
        return frame == null ? null : frame.bitmap;
    }

    /**
     * Walks the list from the head, so a lookup takes n steps. It returns null for a negative n or
     * an index past the last frame.
     */
    public GifFrame getFrameNode(int n) {
        GifFrame frame = this.firstFrame;
        int i = 0;
        while (frame != null) {
            if (i == n) {
                return frame;
            }
            frame = frame.next;
            i++;
        }
        return null;
    }

    /**
     * Wraps the held bytes in a stream and drops the array reference before the usual decode runs.
     */
    private int decodeData() {
        this.input = new ByteArrayInputStream(this.data);
        this.data = null;
        return decode();
    }

    /**
     * Reports the end of the pass through the listener. Success sends status -2 with no bitmap,
     * which FrameUpdater turns into an animation restart; a failure sends -1. Whenever input is
     * set, the stream is closed after the header and contents are read, whether they succeed or
     * not.
     */
    private int decode() {
        resetState();
        if (this.input != null) {
            readHeader();
            if (!hasError()) {
                readContents();
                if (this.frameCount < 0 || hasError()) {
                    this.status = 1;
                    this.listener.onResult(false, null, 0, -1);
                } else {
                    this.status = -1;
                    this.listener.onResult(true, null, 0, -2);
                }
            } else {
                this.listener.onResult(false, null, 0, -1);
            }
            try {
                this.input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.status = 2;
            this.listener.onResult(false, null, 0, -1);
        }
        return this.status;
    }

    /**
     * Variable-width LZW decoder that fills pixels with frameWidth*frameHeight colour indices.
     * Codes are taken from the data sub-blocks lowest bit first. Each code is expanded backwards
     * through prefix and suffix onto pixelStack, and the stack gives one pixel per turn of the
     * loop. The dictionary arrays are made on first use and reused for later images.
     */
    private void decodeLzw() {
        int npix = this.frameWidth * this.frameHeight;
        if (this.pixels == null || this.pixels.length < npix) {
            this.pixels = new byte[npix];
        }
        if (this.prefix == null) {
            this.prefix = new short[4096];
        }
        if (this.suffix == null) {
            this.suffix = new byte[4096];
        }
        if (this.pixelStack == null) {
            this.pixelStack = new byte[4097];
        }
        // This is the minimum code size byte. End of stream gives -1, and values above 11 would
        // need codes wider than 12 bits; both are rejected.
        int dataSize = readByte();
        if (dataSize < 0 || dataSize > 11) {
            this.status = 1;
            return;
        }
        // For example, dataSize 2 gives clear code 4, end code 5, first free code 6, and 3-bit
        // codes with mask 7.
        int clear = 1 << dataSize;
        int endOfInformation = clear + 1;
        int available = clear + 2;
        int code_size = dataSize + 1;
        int code_mask = (1 << code_size) - 1;
        for (int code = 0; code < clear; code++) {
            this.prefix[code] = 0; //始终为0
            this.suffix[code] = (byte) code; //与code相同
        }
        int pi = 0;
        int top = 0;
        int first = 0;
        int datum = 0;
        int i = 0;
        int count = 0;
        int bits = 0;
        int old_code = -1;
        int bi = 0;
        while (i < npix) {
            int code;
            // top == 0 means the stack is empty, so a new code has to be read. Otherwise the loop
            // only takes the next pixel of the current string.
            if (top == 0) {
                // While fewer bits are held than one code needs, the next byte is added above
                // them, and a new sub-block is read when the current one is used up. A zero-length
                // or failed block ends decoding of this image.
                if (bits < code_size) {
                    if (count == 0) {
                        count = readBlock();
                        if (count <= 0) {
                            break;
                        }
                        bi = 0;
                    }
                    datum += (this.block[bi] & 0xff) << bits;
                    bits += 8;
                    bi++;
                    count--;
                    continue;
                }
                code = datum & code_mask;
                datum >>= code_size;
                bits -= code_size;
                // A code past the next free slot cannot be in the table, and the end code stops
                // the image.
                if (code > available || code == endOfInformation) {
                    break;
                }
                // The clear code resets the code width and the dictionary size, and the next code
                // is then output as a root.
                if (code == clear) {
                    code_size = dataSize + 1;
                    code_mask = (1 << code_size) - 1;
                    available = clear + 2;
                    old_code = -1;
                    continue;
                }
                // The first code after the start or a clear is a root code, whose suffix is the
                // code itself, and it is output directly.
                if (old_code == -1) {
                    this.pixelStack[top] = this.suffix[code];
                    top++;
                    old_code = code;
                    first = code;
                    continue;
                }
                int count1;
                int in_code;
                // The code is not in the table yet. Its string is the previous string plus that
                // string's first byte, so first is pushed now and the previous code is expanded.
                if (code == available) {
                    count1 = top + 1;
                    this.pixelStack[top] = (byte) first;
                    in_code = old_code;
                } else {
                    count1 = top;
                    in_code = code;
                }
                // Pushes suffix bytes from the end of the string back to its root. They come off
                // the stack in the right order.
                while (in_code > clear) {
                    this.pixelStack[count1] = this.suffix[in_code];
                    in_code = this.prefix[in_code];
                    count1++;
                }
                first = this.suffix[in_code] & 0xff;
                // Once all 4096 code slots are in use, decoding of this image stops.
                if (available >= 4096) {
                    break;
                }
                top = count1 + 1;
                this.pixelStack[count1] = (byte) first;
                this.prefix[available] = (short) old_code;
                this.suffix[available] = (byte) first;
                available++;
                // The code width grows when the next free code reaches a power of two, up to 12
                // bits. For example, available 8 with mask 7 gives 4-bit codes with mask 7 + 8 =
                // 15.
                if ((available & code_mask) == 0 && available < 4096) {
                    code_size++;
                    code_mask += available;
                }
            } else {
                code = old_code;
            }
            top--;
            this.pixels[pi] = this.pixelStack[top];
            i++;
            pi++;
            old_code = code;
        }
        // Pixels the data never reached get index 0.
        for (; pi < npix; pi++) {
            this.pixels[pi] = 0;
        }
    }

    private boolean hasError() {
        return this.status != 0;
    }

    private void resetState() {
        this.status = 0;
        this.frameCount = 0;
        this.firstFrame = null;
        this.globalColorTable = null;
        this.localColorTable = null;
    }

    /**
     * End of stream comes back as -1 without setting an error; only a thrown exception sets status
     * 1. readContents then fails on -1 because it matches no block type.
     */
    private int readByte() {
        int curByte = 0;
        try {
            curByte = this.input.read();
        } catch (Exception e) {
            this.status = 1;
        }
        return curByte;
    }

    /**
     * Reads a length byte and then that many bytes into block. It loops because one stream read
     * may return fewer bytes than asked. A short block sets status 1. The return value is the
     * number of bytes read, which is 0 for a terminator.
     */
    private int readBlock() {
        this.blockSize = readByte();
        int n = 0;
        if (this.blockSize > 0) {
            try {
                int count;
                for (; n < this.blockSize; n += count) {
                    count = this.input.read(this.block, n, this.blockSize - n);
                    if (count == -1) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (n < this.blockSize) {
                this.status = 1;
            }
        }
        return n;
    }

    /**
     * Turns ncolors RGB triples into opaque ARGB ints in a 256-slot table, so any byte index a
     * frame uses stays in bounds. For example, the bytes 0x12 0x34 0x56 become 0xFF123456. If the
     * stream ends early it returns null and sets status 1.
     */
    private int[] readColorTable(int ncolors) {
        int i2 = 0;
        int nbytes = ncolors * 3;
        int[] tab = null;
        byte[] c = new byte[nbytes];
        int n = 0;
        try {
            int count;
            for (; n < nbytes; n += count) {
                count = this.input.read(c, n, nbytes - n);
                if (count == -1) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (n < nbytes) {
            this.status = 1;
        } else {
            tab = new int[256];
            int i = 0;
            for (; i2 < ncolors; i2++) {
                int r = c[i] & 0xff;
                i++;
                int g = c[i] & 0xff;
                i++;
                int b = c[i] & 0xff;
                i++;
                tab[i2] = r << 16 | 0xff000000 | g << 8 | b;
            }
        }
        return tab;
    }

    /**
     * Reads one block introducer per turn: 33 (0x21) starts an extension, 44 (0x2C) an image
     * descriptor and 59 (0x3B) the trailer. A 0 byte is skipped, and any other value, including
     * end of stream, sets status 1.
     */
    private void readContents() {
        boolean done = false;
        while (!done && !hasError()) {
            switch (readByte()) {
                case 0:
                    break;
                case 33:
                    switch (readByte()) {
                        // 249 is the graphic control extension and 255 an application extension.
                        // The looping extension is recognised by its 11-byte identifier, and all
                        // other extensions are skipped block by block.
                        case 249:
                            readGraphicControl();
                            break;
                        case 255: {
                            readBlock();
                            String app = "";
                            for (int i = 0; i < 11; i++) {
                                app = app + (char) this.block[i];
                            }
                            if (app.equals("NETSCAPE2.0")) {
                                readNetscapeExtension();
                                break;
                            }
                            skipBlocks();
                            break;
                        }
                        default:
                            skipBlocks();
                            break;
                    }
                    break;
                case 44:
                    readImageDescriptor();
                    break;
                case 59:
                    CommonUtils.log("read content done");
                    done = true;
                    break;
                default:
                    this.status = 1;
                    break;
            }
        }
    }

    /**
     * Skips the block size byte. Disposal comes from bits 2-4 of the packed byte and transparency
     * from bit 0. The delay is converted from hundredths of a second to milliseconds, so 5 becomes
     * 50, and the terminator byte is skipped. A disposal of 0 is treated as 1.
     */
    private void readGraphicControl() {
        readByte();
        int packed = readByte();
        this.disposalMethod = (packed & 0x1c) >> 2;
        if (this.disposalMethod == 0) {
            this.disposalMethod = 1;
        }
        this.hasTransparency = (packed & 1) != 0;
        this.delay = readShort() * 10;
        this.transparentIndex = readByte();
        readByte();
    }

    private void readHeader() {
        String id = "";
        for (int i = 0; i < 6; i++) {
            id = id + (char) readByte();
        }
        // Only the first three signature characters are checked, so both version strings are
        // accepted.
        if (!id.startsWith("GIF")) {
            this.status = 1;
        } else {
            readLogicalScreen();
            if (this.hasGlobalColorTable && !hasError()) {
                this.globalColorTable = readColorTable(this.globalColorSize);
                if (this.globalColorTable != null && this.bgIndex >= 0 && this.bgIndex < this.globalColorTable.length) {
                    this.bgColor = this.globalColorTable[this.bgIndex];
                }
            }
        }
    }

    /**
     * Reads one image: its position, size and flags, the colour table to use, then the pixels,
     * which are decoded and drawn. The frame is then added to the list, either in memory or as a
     * cached PNG path, and reported to the listener.
     */
    private void readImageDescriptor() {
        int prevColor = 0;
        this.frameX = readShort();
        this.frameY = readShort();
        this.frameWidth = readShort();
        this.frameHeight = readShort();
        int packed = readByte();
        // readShort gives a negative value once the stream has ended, and these checks catch that
        // as well as sizes too large for an int.
        if (this.frameX < 0 || this.frameY < 0 || this.frameWidth < 0 || this.frameHeight < 0
                || (long) this.frameWidth * this.frameHeight > Integer.MAX_VALUE) {
            this.status = 1;
        }
        this.hasLocalColorTable = (packed & 0x80) != 0;
        this.interlace = (packed & 0x40) != 0;
        // The table size is 2 to the power (n+1), with n taken from the low three bits; 5, for
        // example, gives 64 colours.
        this.localColorSize = 2 << (packed & 7);
        if (this.hasLocalColorTable) {
            this.localColorTable = readColorTable(this.localColorSize);
            this.activeColorTable = this.localColorTable;
        } else {
            this.activeColorTable = this.globalColorTable;
            // When the background index is the transparent index, the background used for disposal
            // 2 becomes transparent.
            if (this.bgIndex == this.transparentIndex) {
                this.bgColor = 0;
            }
        }
        if (this.activeColorTable == null) {
            this.status = 1;
        }
        // The transparent entry is set to 0 only while this image is drawn, then put back, because
        // the global table is shared with later images.
        boolean applyTransparency = this.hasTransparency && this.activeColorTable != null
                && this.transparentIndex >= 0 && this.transparentIndex < this.activeColorTable.length;
        if (applyTransparency) {
            prevColor = this.activeColorTable[this.transparentIndex];
            this.activeColorTable[this.transparentIndex] = 0;
        }
        if (!hasError()) {
            decodeLzw();
            skipBlocks();
            if (!hasError()) {
                this.frameCount++;
                this.frameBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_4444);
                composeFrame();
                if (this.firstFrame == null) {
                    if (this.cacheToFile) {
                        String timestamp = getTimestamp();
                        this.firstFrame = new GifFrame(this.cacheDir + File.separator + timestamp + ".png", this.delay);
                        saveFrame(this.frameBitmap, timestamp);
                    } else {
                        this.firstFrame = new GifFrame(this.frameBitmap, this.delay);
                    }
                    this.currentFrame = this.firstFrame;
                } else {
                    GifFrame fp;
                    // Walks to the tail to append, so adding the nth frame takes n steps.
                    for (fp = this.firstFrame; fp.next != null; fp = fp.next) {
                    }
                    if (this.cacheToFile) {
                        String timestamp2 = getTimestamp();
                        fp.next = new GifFrame(this.cacheDir + File.separator + timestamp2 + ".png", this.delay);
                        saveFrame(this.frameBitmap, timestamp2);
                    } else {
                        fp.next = new GifFrame(this.frameBitmap, this.delay);
                    }
                }
                if (applyTransparency) {
                    this.activeColorTable[this.transparentIndex] = prevColor;
                }
                // Each frame goes to the listener with its delay and its frame number counted from
                // 1, before advanceFrame moves it into the previous-frame state.
                this.listener.onResult(true, this.frameBitmap, this.delay, this.frameCount);
                advanceFrame();
            }
        }
    }

    /**
     * The canvas size must be positive and its pixel count must fit in an int. Bit 7 of the packed
     * byte gives the global table flag and the low three bits give its size.
     */
    private void readLogicalScreen() {
        this.width = readShort();
        this.height = readShort();
        if (this.width <= 0 || this.height <= 0 || (long) this.width * this.height > Integer.MAX_VALUE) {
            this.status = 1;
        }
        int packed = readByte();
        this.hasGlobalColorTable = (packed & 0x80) != 0;
        this.globalColorSize = 2 << (packed & 7);
        this.bgIndex = readByte();
        this.pixelAspect = readByte();
    }

    /**
     * A sub-block whose first byte is 1 carries a little-endian 16-bit loop count. Reading stops
     * at the terminator or on an error.
     */
    private void readNetscapeExtension() {
        do {
            readBlock();
            if (this.block[0] == 1) {
                this.loopCount = (this.block[1] & 0xff) | ((this.block[2] & 0xff) << 8);
            }
        } while (this.blockSize > 0 && !hasError());
    }

    /**
     * Little-endian: the bytes 0x40 0x01 give 0x140 = 320.
     */
    private int readShort() {
        return readByte() | (readByte() << 8);
    }

    /**
     * Saves this frame's position, size, disposal, bitmap and background for the next
     * composeFrame. It also resets the graphic control values, so an image without its own
     * extension gets disposal 0, no transparency and a delay of 0.
     */
    private void advanceFrame() {
        this.lastDisposal = this.disposalMethod;
        this.lastX = this.frameX;
        this.lastY = this.frameY;
        this.lastWidth = this.frameWidth;
        this.lastHeight = this.frameHeight;
        this.lastFrame = this.frameBitmap;
        this.lastBgColor = this.bgColor;
        this.disposalMethod = 0;
        this.hasTransparency = false;
        this.delay = 0;
        this.localColorTable = null;
    }

    /**
     * Reads sub-blocks until a zero-length terminator, the end of the stream or an error.
     */
    private void skipBlocks() {
        do {
            readBlock();
            if (this.blockSize <= 0) {
                return;
            }
        } while (!hasError());
    }
}
