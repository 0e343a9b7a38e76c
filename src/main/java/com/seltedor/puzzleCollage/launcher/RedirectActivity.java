package com.seltedor.puzzleCollage.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.seltedor.puzzleCollage.vado.MainActivity;

public class RedirectActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Brings the home screen to front, clearing anything above it, then closes itself
        Intent i = new Intent(this, MainActivity.class);
        // Without SINGLE_TOP, an existing standard-mode MainActivity is finished and recreated
        // rather than reused.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
