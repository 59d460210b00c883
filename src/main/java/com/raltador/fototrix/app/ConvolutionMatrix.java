package com.raltador.fototrix.app;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A square kernel of weights. Each output pixel's red, green and blue are the weighted sum of the
 * pixel and its neighbours, divided by Factor, plus Offset, clamped to 0..255; alpha is kept.
 */
public class ConvolutionMatrix {

	private final double[][] matrix;

	public double Factor = 1;

	public double Offset = 0;

	public ConvolutionMatrix(int size) {
		matrix = new double[size][size];
	}

	public void applyConfig(double[][] config) {
		for (int row = 0; row < matrix.length; row++) {
			System.arraycopy(config[row], 0, matrix[row], 0, matrix.length);
		}
	}

	/**
	 * Returns a new bitmap of the source's size and config. Every pixel, the border included, is
	 * computed: a neighbour outside the image takes the nearest edge pixel.
	 */
	public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionMatrix matrix) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] pixels = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		int[] result = new int[pixels.length];

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				double red = 0, green = 0, blue = 0;
				for (int i = 0; i < 3; i++) {
					for (int j = 0; j < 3; j++) {
						int ny = Math.min(Math.max(y + i - 1, 0), height - 1);
						int nx = Math.min(Math.max(x + j - 1, 0), width - 1);
						int pixel = pixels[ny * width + nx];
						red += matrix.matrix[i][j] * Color.red(pixel);
						green += matrix.matrix[i][j] * Color.green(pixel);
						blue += matrix.matrix[i][j] * Color.blue(pixel);
					}
				}
				result[y * width + x] = Color.argb(Color.alpha(pixels[y * width + x]),
						matrix.channel(red), matrix.channel(green), matrix.channel(blue));
			}
		}

		Bitmap out = Bitmap.createBitmap(width, height, src.getConfig());
		out.setPixels(result, 0, width, 0, 0, width, height);
		return out;
	}

	private int channel(double sum) {
		return (int) Math.min(Math.max(sum / Factor + Offset, 0), 255);
	}
}
