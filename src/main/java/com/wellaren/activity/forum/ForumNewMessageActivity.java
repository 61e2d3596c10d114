package com.wellaren.activity.forum;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fastest.video.converter2016.R;
import com.wellaren.context.ApplicationContext;
import com.wellaren.manager.AsyncResult;
import com.wellaren.task.BaseAsyncTask;
import com.wellaren.util.ErrorLogger;

/**
 * Writes a message to ARG_USER_NAME through the forum of ARG_MODULE_ID; finishes with RESULT_OK
 * once it is sent.
 */
public final class ForumNewMessageActivity extends AppCompatActivity implements View.OnClickListener {
    private long moduleId;
    private String recipient;
    private EditText subjectInput;
    private EditText messageInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_new_message);
        moduleId = getIntent().getLongExtra("ARG_MODULE_ID", 0);
        recipient = getIntent().getStringExtra("ARG_USER_NAME");
        ((TextView) findViewById(R.id.recipient)).setText(recipient);
        subjectInput = (EditText) findViewById(R.id.subject_input);
        subjectInput.setText(getIntent().getStringExtra("ARG_SUBJECT"));
        messageInput = (EditText) findViewById(R.id.message_input);
        findViewById(R.id.send_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String subject = subjectInput.getText().toString();
        final String text = messageInput.getText().toString();
        new BaseAsyncTask() {
            @Override
            protected Object doInBackground() {
                try {
                    return ((ApplicationContext) getApplicationContext()).forumManager.sendMessage(moduleId, recipient, subject, text);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Object object) {
                AsyncResult<?> result = (AsyncResult<?>) object;
                if (result != null && result.success) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(ForumNewMessageActivity.this, result != null && !TextUtils.isEmpty(result.message)
                            ? result.message : getString(R.string.standard_error_message), Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }
}
