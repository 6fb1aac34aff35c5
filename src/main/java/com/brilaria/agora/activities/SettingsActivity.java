/*
 * Lists each resolution as a radio button, checks the current one, and writes a new choice
 * straight into the shared engine config.
 */
package com.brilaria.agora.activities;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brilaria.R;

/**
 * Live settings: the video resolution that LiveActivity uses.
 */
public class SettingsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        RadioGroup group = findViewById(R.id.resolution);
        for (int i = 0; i < EngineConfig.RESOLUTIONS.length; i++) {
            RadioButton button = new RadioButton(this);
            // Each button's id is its index plus one, so the checked id minus one gives the index
            // back; for example, "1280x720" is index 2 with id 3.
            button.setId(i + 1);
            button.setText(EngineConfig.RESOLUTIONS[i]);
            group.addView(button);
        }
        group.check(config().getResolution() + 1);
        // The shared config changes at once, so no save step is needed.
        group.setOnCheckedChangeListener((g, checkedId) -> config().setResolution(checkedId - 1));
        findViewById(R.id.done).setOnClickListener(v -> finish());
    }
}
