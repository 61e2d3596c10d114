package com.wellaren.activity.forum;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fastest.video.converter2016.R;
import com.wellaren.context.ApplicationContext;
import com.wellaren.manager.AsyncResult;
import com.wellaren.task.BaseAsyncTask;
import com.wellaren.util.ErrorLogger;

/**
 * Signs in to the forum of the module that ARG_MODULE_ID names, and finishes once signed in.
 */
public final class ForumSignInActivity extends AppCompatActivity implements View.OnClickListener {
    private long moduleId;
    private EditText userNameInput;
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_sign_in);
        moduleId = getIntent().getLongExtra("ARG_MODULE_ID", 0);
        userNameInput = (EditText) findViewById(R.id.user_name_input);
        passwordInput = (EditText) findViewById(R.id.password_input);
        findViewById(R.id.sign_in_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String userName = userNameInput.getText().toString();
        final String password = passwordInput.getText().toString();
        new BaseAsyncTask() {
            @Override
            protected Object doInBackground() {
                try {
                    return ((ApplicationContext) getApplicationContext()).forumManager.signIn(moduleId, userName, password);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Object object) {
                AsyncResult<?> result = (AsyncResult<?>) object;
                if (result != null && result.success) {
                    finish();
                } else {
                    Toast.makeText(ForumSignInActivity.this, result != null && !TextUtils.isEmpty(result.message)
                            ? result.message : getString(R.string.standard_error_message), Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }
}
