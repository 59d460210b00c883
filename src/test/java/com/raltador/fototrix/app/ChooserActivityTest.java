/*
 * Checks that each of the chooser's two buttons starts the editor and names its image source in
 * the "check" extra, clicking the real layout's buttons under Robolectric and reading the intents
 * the chooser starts.
 */
package com.raltador.fototrix.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooserActivityTest {

	@Test
	public void eachButtonOpensTheEditorWithItsSource() {
		ChooserActivity chooser = Robolectric.setupActivity(ChooserActivity.class);

		chooser.findViewById(R.id.galleryButton).performClick();
		// getNextStartedActivity removes the intent it returns, so the camera click below is
		// checked against its own intent alone.
		Intent gallery = shadowOf(chooser).getNextStartedActivity();
		assertEquals(EditorActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals("gallery", gallery.getStringExtra("check"));

		chooser.findViewById(R.id.cameraButton).performClick();
		Intent camera = shadowOf(chooser).getNextStartedActivity();
		assertEquals(EditorActivity.class.getName(), camera.getComponent().getClassName());
		assertEquals("camera", camera.getStringExtra("check"));
	}
}
