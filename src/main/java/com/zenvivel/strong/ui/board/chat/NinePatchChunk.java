package com.zenvivel.strong.ui.board.chat;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchChunk {

	public int[] xDivs;
	public int[] yDivs;
	public int[] colors;

	private Rect mPaddings = new Rect();

	/**
	 * Utility function that reads integer values from the given
	 * ByteBuffer into the given array, filling it completely.
	 * 
	 * @param output
	 *            The array to fill.
	 * @param inBuffer
	 *            The regular ByteBuffer that contains the data.
	 */
	private static void readInts(int[] output, ByteBuffer inBuffer) {
		int numberOfInt = output.length;
		for (int i = 0; i < numberOfInt; i++) {
			output[i] = inBuffer.getInt();
		}
	}

	/**
	 * Division lists hold start and end pairs, so their lengths must be even.
	 */
	private static void validateDivCount(int count) {
		// A division count of zero or an odd count is invalid
		if (count == 0 || (count & 0x1) != 0) {
			throw new RuntimeException("invalid nine-patch: " + count);
		}
	}

	/**
	 * Returns null when the first byte is 0. Counts are single signed bytes, and only the two
	 * division counts are checked. A chunk shorter than its counts need throws
	 * BufferUnderflowException. The header is 32 bytes, so 2 x-divs, 2 y-divs and 9 colors need 32
	 * + 4 × 13 = 84 bytes.
	 */
	public static NinePatchChunk parse(byte[] chunk) {
		// Every int is read in the device's native byte order.
		ByteBuffer buffer = ByteBuffer.wrap(chunk).order(
				ByteOrder.nativeOrder());
		// The first byte indicates if the chunk contains the patches or not.
		// If the array does not contain the patches, there is no ninepatch data
		// and we return null.
		byte wasSerialized = buffer.get();
		NinePatchChunk np = null;
		if (wasSerialized != 0) {
			np = new NinePatchChunk();
			// read division counts.
			np.xDivs = new int[buffer.get()];
			np.yDivs = new int[buffer.get()];
			np.colors = new int[buffer.get()];
			validateDivCount(np.xDivs.length);
			validateDivCount(np.yDivs.length);
			// skip 8 bytes, then get the padding.
			buffer.getInt();
			buffer.getInt();
			np.mPaddings.left = buffer.getInt();
			np.mPaddings.right = buffer.getInt();
			np.mPaddings.top = buffer.getInt();
			np.mPaddings.bottom = buffer.getInt();
			// skip 4 bytes
			buffer.getInt();
			// Read the lists of x and y divisions and colors into their arrays.
			readInts(np.xDivs, buffer);
			readInts(np.yDivs, buffer);
			readInts(np.colors, buffer);
		}

		return np;
	}
	
	public Rect getPadding() {
		return this.mPaddings;
	}
}
