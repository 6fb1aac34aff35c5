/*
 * Shows every extra of the launching intent as "key: value" lines, separated by blank lines, in a
 * single TextView.
 */
package com.brilaria.push_noti;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brilaria.R;

public class SecondActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        TextView textView = findViewById(R.id.textView);

        Bundle bundle = getIntent().getExtras();
        // An activity started without extras gets a null bundle, and the text view keeps the text
        // its layout defines.
        if (bundle != null) {

            for (String key : bundle.keySet()) {
                textView.append(key + ": " + bundle.get(key) + "\n\n");
            }
        }

    }
}
