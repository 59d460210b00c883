package com.raltador.fototrix.app;

import android.graphics.Bitmap;

/**
 * Every effect builds a fresh 3x3 kernel with Factor 1, but for the blur's 16. The weight sum over
 * Factor decides how flat areas come out.
 */
public class conv_effects {

	public static Bitmap emboss(Bitmap src) {
		// The weights sum to 0, so a uniform region contributes 0 and only Offset 128 remains.
		double[][] EmbossConfig = new double[][] { { -1, -1, 0 }, { -1, 0, 1 },
				{ 0, 1, 1 } };
		ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		convMatrix.applyConfig(EmbossConfig);
		convMatrix.Factor = 1;
		convMatrix.Offset = 128;
		return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
	}

	public static Bitmap sharpen(Bitmap src) {
		// The weights sum to 1 (9 - 8), so flat areas keep their value while edges are amplified.
		double[][] sharp = new double[][] { { -1, -1, -1 }, { -1, 9, -1 },
				{ -1, -1, -1 } };
		ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		convMatrix.applyConfig(sharp);
		convMatrix.Factor = 1;
		convMatrix.Offset = 0;
		return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
	}

	public static Bitmap bluerr(Bitmap src) {
		// The weights sum to 16 and Factor is 16, so flat areas keep their value while each pixel
		// is averaged with its neighbours.
		double[][] GaussianBlurConfig = new double[][] { { 1, 2, 1 },
				{ 2, 4, 2 }, { 1, 2, 1 } };
		ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		convMatrix.applyConfig(GaussianBlurConfig);
		convMatrix.Factor = 16;
		convMatrix.Offset = 0;

		return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
	}

	public static Bitmap orignal(Bitmap src) {
		// Only the centre weight is 1, so each pixel maps to itself.
		double[][] orgnal = new double[][] { { 0, 0, 0 }, { 0, 1, 0 },
				{ 0, 0, 0 } };
		ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		convMatrix.applyConfig(orgnal);
		convMatrix.Factor = 1;
		convMatrix.Offset = 0;

		return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
	}

	public static Bitmap EdgeDetect(Bitmap src) {
		// The weights sum to 0 and Offset is 0, so uniform regions give 0 and only edges remain.
		double[][] edgeDetect = new double[][] { { -1, -1, -1 }, { -1, 8, -1 },
				{ -1, -1, -1 } };
		ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		convMatrix.applyConfig(edgeDetect);
		convMatrix.Factor = 1;
		convMatrix.Offset = 0;

		return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
	}
}
