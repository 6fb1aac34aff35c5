/*
 * Plays the video at Global_function.video_url in an AndExoPlayerView below a toolbar that shows
 * the app name. What the toolbar back button does depends on Global_function.video_back, while the
 * hardware back key always just finishes.
 */
package com.brilaria;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brilaria.global.Global_function;
import com.potyvideo.library.AndExoPlayerView;

public class FullScreenVideoActivity extends AppCompatActivity {

    private AndExoPlayerView andExoPlayerView;
    private Toolbar toolbar;
    Button back;
    TextView header_textview;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        header_textview= (TextView) toolbar.findViewById(R.id.header_textview);
        back= (Button) toolbar.findViewById(R.id.back_button);
        header_textview.setText(this.getResources().getString(R.string.app_name));
        andExoPlayerView = (AndExoPlayerView) findViewById(R.id.andExoPlayerView);
        andExoPlayerView.setSource(Global_function.video_url);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values 1 and 2 both just close the screen. Any other value, for example 0, opens
                // DashboardActivity first and then closes this one.
                if(Global_function.video_back==1) {
                    finish();
                }
                else if(Global_function.video_back==2){
                    finish();
                }
                else
                {
                    Intent intent=new Intent(FullScreenVideoActivity.this, DashboardActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        // Other keys return false without reaching super, so no default handling runs for them
        // here.
        return false;
    }
}
