/*
 * Each method builds a 4x5 colour matrix, wraps it in a ColorMatrixColorFilter and sets it on the
 * given ImageView, so the view's image is recoloured when drawn. Each row gives the new red,
 * green, blue or alpha as a weighted sum of R, G, B and A plus the last column's offset, clamped
 * to 0..255. A call replaces whatever filter an earlier call set, so effects do not stack.
 */
package com.raltador.fototrix.app;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public class Filters {
	// black white
 public void blakNwhite(ImageView child1){
		 // The red row adds 2*A, so for an opaque pixel R' is at least 510 - 76.5 and clamps to
		 // 255.
		 float[] mat = new float[]{ //R  G   B    A
			     2,  2,  2 ,  2,-255*.3f,
		        -.92f,  0.32f,  .76f,  2,255* .24f,
		         2,  .52f,  .44f,  1.69f,193.38f,
		        -2,  .44f,  .36f, -.06f,255*1.0f,
		     };
			 ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(mat);
			 child1.setColorFilter(colorMatrixColorFilter);
	 }
	 public void grassy(ImageView child1){
		 // G' = R + A, which clamps to 255 on any opaque pixel; blue becomes 0 and alpha takes the
		 // old red value, so pixels with R = 0 turn transparent.
		 float[] mat = new float[]{ //R  G   B    A
			    	 0,  0,  1 ,  0,  0,
				     1,  0,  0 ,  1,  0,
				     0,  0,  0 ,  0,  0,
				     1,  0,  0,  0,  0,
				     };
				 ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(mat);
				 child1.setColorFilter(colorMatrixColorFilter);
	 }
	 
	 public void contrastic(ImageView child1){
		 float mContrast=1.5f;
		 // Each channel is scaled by mContrast + 1 = 2.5 and shifted by -192, which keeps 128
		 // fixed: 128*2.5 - 192 = 128, while 200 gives 308 and clamps to 255, and 60 gives -42 and
		 // clamps to 0.
		 float[] mat = {
			        mContrast + 1, 0, 0, 0, -(128 * mContrast),
			        0, mContrast + 1, 0, 0, -(128 * mContrast),
			        0, 0, mContrast + 1, 0, -(128 * mContrast),
			        0, 0, 0, 1, 0
			    };
				 ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(mat);
				 child1.setColorFilter(colorMatrixColorFilter);
	 }
	 
	 public void Negative(ImageView child1){
		 int Negative = 255;
	
		    // Each colour channel becomes 255 minus itself, e.g. R = 100 gives 155; alpha is kept.
		    float[] colorMatrix_Negative = {
		             -1.0f, 0, 0, 0, Negative,
		             0, -1.0f, 0, 0, Negative,
		            0,0, -1.0f, 0,Negative,
		             0, 0, 0, 1.0f, 0};
		    ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix_Negative);
			child1.setColorFilter(colorMatrixColorFilter);
	 }
	 
	 public void Speia_Settings(ImageView child1){
		 int Speia = 0;
		 // The middle row holds the luma weights 0.299, 0.587 and 0.114, which sum to 1; the red
		 // row is those times 1.2 and the blue row times 0.8, so white maps to 255, 255, 204 after
		 // clamping.
		 float[]
		  colorMatrix_Speia = {
		                  0.3588f, 0.7044f, 0.1368f, 0, Speia,
		                  0.2990f, 0.5870f, 0.1140f, 0, Speia, 
		                  0.2392f, 0.4696f, 0.0912f, 0, Speia, 
		                  0, 0, 0, 1.0f, 0};
		  ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix_Speia);
			child1.setColorFilter(colorMatrixColorFilter);
	 }
	 public void render(ImageView child1){
		 float newFilter = 0;
		 // R' = R + B, G' = R + G and B' = R + G + B with alpha kept, so a pixel (100, 50, 80)
		 // becomes (180, 150, 230).
		 float[] matrix = {1, 0, 1, 0, newFilter,1, 1 , 0, 0
				 , newFilter, 1, 1 , 1, 0, newFilter, 0, 0 , 0, 1.0f, 0};
			ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(matrix);
			child1.setColorFilter(colorMatrixColorFilter);
	 }
	 
	 public void Orignal_image(ImageView child1){
		 float orignal  = 0;
		 // Identity matrix: every channel passes through unchanged.
		 float[] matrix = {1, 0, 0 , 0 , orignal, 0, 1, 0, 0
				 ,orignal, 0,0 , 1, 0, orignal, 0, 0 , 0, 1.0f, 0};
			ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(matrix);
			child1.setColorFilter(colorMatrixColorFilter);
	 }
	 
	 
	 public void greyScale(ImageView child1){
		    float mc = 55f;
		    // Every colour channel becomes .33 of R + G + B plus 55, so black shows as grey 55 and
		    // white gives 307, clamped to 255.
		    float[] mat = new float[]
		    {
		        .33f, .33f, .33f, 0, mc,
		        .33f, .33f, .33f, 0, mc,
		        .33f, .33f, .33f, 0, mc,
		        0, 0, 0, 1f, 0
		    };
		   
		    ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(mat);
			child1.setColorFilter(colorMatrixColorFilter);
		}
	 
	 public void threshhold(ImageView child1){
		 
		 float THRESHOLD = 256;
		 
		    // Each colour row subtracts about 255 times every channel, alpha included, then adds
		    // 256; alpha becomes A - 255(R+G+B), so it stays only where R, G and B are all 0, and
		    // opaque black comes out 0, 0, 0, 255.
		    float[] mat = new float[]
		    {
		        -254, -255, -255, -255, THRESHOLD,
		        -255, -254, -255, -255, THRESHOLD,
		        -255, -255, -254, -255, THRESHOLD,
		        -255, -255, -255, 1, 0
		    };
		    ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(mat);
			child1.setColorFilter(colorMatrixColorFilter);
	 }
	 
	 public void smothing(ImageView child1){
		 float[] mat = new float[]
				 {
		        -2, -1.12f, -.44f, 2,  255f,
		        -.03f, .31f, -.3f, -.2f,  255f, 
		        -.07f, .28f, -.24f, -.03f,  255f,
		        .36f, .60f, 2f, -0.52f,  
		        0
				 }; 
		 ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(mat);
			child1.setColorFilter(colorMatrixColorFilter);
	 }
	 public void artistic(ImageView child1){
		 // Here A' = A - 0.49B - 34.43, so an opaque pixel with B = 0 gets alpha 220.57.
		 float[] mat = new float[]{
			        1.45f,-0.75f, 1.19f,0,96.05f,
			        1.46f,-1.35f,1.61f,0f,21.25f,
			       -1.37f,0     ,1f   ,0,0,
			        0    ,0      ,-0.49f,1f,-34.43f
			};
		 ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(mat);
			child1.setColorFilter(colorMatrixColorFilter);
	 }
	 public void glay(ImageView child1){
		 float[] mat = new float[]{
			        0.95f,-.75f, -1.36f,0.48f,96.05f,
			        1.79f,.82f,0.95f,-0.02f,21.25f,
			        2.0f,1.64f,-1.57f,0.35f,0   ,
			        0    ,0   ,.57f,.92f,-34.43f
			};
		 ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(mat);
			child1.setColorFilter(colorMatrixColorFilter);
	 }
	 public void matte(ImageView child1){
		 float offset = -1.9f;
		 // Red takes A - 1.9 and blue G + A - 1.9, so on an opaque pixel red is 253.1 and blue
		 // clamps to 255; alpha becomes R + B + 1.
		 float[] mat = {
			        0, 0, 0, 1, offset,
			        0, 0, 1, 0, offset,
			        0, 1, 0, 1, offset,
			        1, 0, 1, 0, 1
			};
		 ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(mat);
			child1.setColorFilter(colorMatrixColorFilter);
	 }
	 public void flektor(ImageView child1){
		 float offset = 1.5f;
		 // Alpha is 8G - .03R - .02B + 1, so G = 32 with R = B = 0 gives 257, clamped to 255.
		 float[] mat = {
			        1.0f,-.50f, -.062f,       0, offset,
			       -.122f,    1.0f, -.122f,       0, offset,
			       -.016f, 2.000f, 1.483f, 0.000f, offset,
			       -.030f, 8.000f, -.020f,      0, 1
			};
		 ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(mat);
			child1.setColorFilter(colorMatrixColorFilter);
	 }
	
}
