/*
 * Shows a fixed notes screen whose back arrow starts the Dashboard activity as a new screen
 * instead of returning to the previous one.
 */
package com.garvitia.soscvidonorapp1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class Notes_Activity extends AppCompatActivity {

    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_);

        back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity without finish leaves this activity on the stack beneath
                // Dashboard.
                startActivity(new Intent(Notes_Activity.this,Dashboard.class));
            }
        });
    }
}
