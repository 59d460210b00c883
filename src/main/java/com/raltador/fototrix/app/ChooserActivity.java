package com.raltador.fototrix.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Lets the user pick the image source: the editor opens the gallery or the camera after the
 * "check" extra set here.
 */
public class ChooserActivity extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choser);
		findViewById(R.id.galleryButton).setOnClickListener(this);
		findViewById(R.id.cameraButton).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(ChooserActivity.this, EditorActivity.class);
		intent.putExtra("check",
				v.getId() == R.id.galleryButton ? "gallery" : "camera");
		startActivity(intent);
	}
}
