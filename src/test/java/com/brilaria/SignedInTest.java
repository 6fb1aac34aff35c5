package com.brilaria;

import android.content.Context;

import com.brilaria.pojo.User;

import org.junit.Before;

/** Tests of screens that a signed-in user reaches: the stand-in server is up and Mira is signed in. */
public abstract class SignedInTest {
    protected final Context context = Harness.context();
    protected User me;

    @Before
    public void signIn() throws Exception {
        Harness.start();
        me = Harness.signedIn("Mira");
    }
}
