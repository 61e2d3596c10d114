/*
 * Sign-in form for one module's forum: the button runs ForumManager.signIn with the typed name and
 * password through ForumFormActivity.
 */
package com.wellaren.activity.forum;

import android.os.Bundle;
import android.widget.EditText;

import com.fastest.video.converter2016.R;
import com.wellaren.manager.AsyncResult;

import java.util.concurrent.Callable;

/**
 * Signs in to the forum of the module that ARG_MODULE_ID names, and finishes once signed in.
 */
public final class ForumSignInActivity extends ForumFormActivity {
    private EditText userNameInput;
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_sign_in);
        // A missing ARG_MODULE_ID gives 0.
        moduleId = getIntent().getLongExtra("ARG_MODULE_ID", 0);
        userNameInput = (EditText) findViewById(R.id.user_name_input);
        passwordInput = (EditText) findViewById(R.id.password_input);
        findViewById(R.id.sign_in_button).setOnClickListener(this);
    }

    @Override
    Callable<AsyncResult<?>> request() {
        // Captured as plain strings on the UI thread; both are passed as typed, without trimming.
        final String userName = userNameInput.getText().toString();
        final String password = passwordInput.getText().toString();
        return () -> forumManager().signIn(moduleId, userName, password);
    }
}
