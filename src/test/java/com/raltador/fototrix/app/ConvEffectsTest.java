/*
 * Tests the conv_effects filters on small ARGB_8888 bitmaps whose expected pixels can be worked
 * out by hand: a uniform 4x3 image, and a 4x3 image split into a dark left half and a light right
 * half. The pixels helper reads each result back in row-major order, so column x of row y sits at
 * index y * 4 + x.
 */
package com.raltador.fototrix.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConvEffectsTest {

	private static int[] pixels(Bitmap bitmap) {
		// The stride equals the width, so each row follows the previous one with no gap.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return pixels;
	}

	private static Bitmap uniform(int color) {
		Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	/** Columns 0-1 grey 100, columns 2-3 grey 180: a vertical step from dark to light. */
	private static Bitmap step() {
		Bitmap bitmap = uniform(Color.rgb(100, 100, 100));
		for (int y = 0; y < 3; y++) {
			bitmap.setPixel(2, y, Color.rgb(180, 180, 180));
			bitmap.setPixel(3, y, Color.rgb(180, 180, 180));
		}
		return bitmap;
	}

	@Test
	public void orignalReturnsANewBitmapWithThePixelsUnchanged() {
		Bitmap src = step();
		// A half-transparent pixel makes the comparison cover alpha as well as colour.
		src.setPixel(0, 0, Color.argb(128, 10, 20, 30));
		int[] before = pixels(src);

		Bitmap out = conv_effects.orignal(src);

		assertNotSame(src, out);
		assertEquals(src.getConfig(), out.getConfig());
		assertArrayEquals(before, pixels(out));
		// Checking the source a second time shows that the call leaves its input untouched.
		assertArrayEquals(before, pixels(src));
	}

	@Test
	public void uniformImageGivesEachKernelsWeightSumTimesTheColourPlusOffset() {
		// Every neighbour in a uniform image has the same colour, so, as the test's name puts it,
		// each channel becomes that colour times the kernel's weight sum, plus the offset. Grey
		// 128 for any colour thus means a zero sum with an offset of 128, black means a zero sum
		// with no offset, and an unchanged colour means the weight sum equals the divisor.
		int color = Color.rgb(90, 120, 150);
		for (int pixel : pixels(conv_effects.emboss(uniform(color)))) {
			assertEquals(Color.rgb(128, 128, 128), pixel);
		}
		for (int pixel : pixels(conv_effects.EdgeDetect(uniform(color)))) {
			assertEquals(Color.BLACK, pixel);
		}
		for (int pixel : pixels(conv_effects.sharpen(uniform(color)))) {
			assertEquals(color, pixel);
		}
		for (int pixel : pixels(conv_effects.bluerr(uniform(color)))) {
			assertEquals(color, pixel);
		}
	}

	@Test
	public void stepIsComputedOnBothSidesWithClampingAndEdgePixelsRepeated() {
		// Column 1 (dark, beside the step): 9*100 - 5*100 - 3*180 = -140 for sharpen and
		// 8*100 - 5*100 - 3*180 = -240 for EdgeDetect, both clamped to 0. Column 2 (light):
		// 9*180 - 5*180 - 3*100 = 420, clamped to 255, and 8*180 - 5*180 - 3*100 = 240. Columns 0
		// and 3 see only their own colour, the border repeating it. The blur gives column 1
		// (12*100 + 4*180) / 16 = 120 and column 2 (4*100 + 12*180) / 16 = 160.
		int dark = Color.rgb(100, 100, 100);
		int light = Color.rgb(180, 180, 180);
		int[] sharpened = pixels(conv_effects.sharpen(step()));
		int[] edges = pixels(conv_effects.EdgeDetect(step()));
		int[] blurred = pixels(conv_effects.bluerr(step()));
		// Every row sees the same columns, and the top and bottom rows repeat their edge row, so
		// all three rows must give the same values.
		for (int y = 0; y < 3; y++) {
			assertEquals(dark, sharpened[y * 4]);
			assertEquals(Color.BLACK, sharpened[y * 4 + 1]);
			assertEquals(Color.WHITE, sharpened[y * 4 + 2]);
			assertEquals(light, sharpened[y * 4 + 3]);
			assertEquals(Color.BLACK, edges[y * 4]);
			assertEquals(Color.BLACK, edges[y * 4 + 1]);
			assertEquals(Color.rgb(240, 240, 240), edges[y * 4 + 2]);
			assertEquals(Color.BLACK, edges[y * 4 + 3]);
			assertEquals(Color.rgb(120, 120, 120), blurred[y * 4 + 1]);
			assertEquals(Color.rgb(160, 160, 160), blurred[y * 4 + 2]);
		}
	}
}
