/*
 * Entry screen for the chat feature: when Firebase Auth already has a signed-in user, onStart
 * jumps straight to ChatActivity and finishes; otherwise onClick sends the login and register
 * buttons to loginActivity and MainActivity.
 */
package com.brilaria;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.brilaria.chat.ChatActivity;
import com.brilaria.chat.MainActivity;
import com.brilaria.chat.loginActivity;
import com.google.firebase.auth.FirebaseAuth;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {
    Button register;
    Button login;

    private static String TAG="StartActivity";
    private FirebaseAuth firebaseAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        System.out.println("I am in : "+TAG);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        login=(Button)findViewById(R.id.loginButton_startActivity);
        register=(Button)findViewById(R.id.registerButton_StartActivity);
        firebaseAuth= FirebaseAuth.getInstance();

    }

    @Override
    public void onStart(){
        super.onStart();

        // The check runs in onStart rather than onCreate, so coming back to this screen after
        // signing in elsewhere also forwards to the chat.
        if(firebaseAuth.getCurrentUser()!=null){

                startActivity(new Intent(getApplicationContext(), ChatActivity.class));

                finish();
        }

    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by reference against the fields found in onCreate.
        if(v==login){
            startActivity(new Intent(this, loginActivity.class));
        }else if(v==register){
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
