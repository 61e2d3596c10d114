/*
 * Message form that shows the recipient and prefills the subject from ARG_SUBJECT. On send it
 * passes the module, recipient, subject and text to ForumManager.sendMessage through
 * ForumFormActivity.
 */
package com.wellaren.activity.forum;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.fastest.video.converter2016.R;
import com.wellaren.manager.AsyncResult;

import java.util.concurrent.Callable;

/**
 * Writes a message to ARG_USER_NAME through the forum of ARG_MODULE_ID; finishes with RESULT_OK
 * once it is sent.
 */
public final class ForumNewMessageActivity extends ForumFormActivity {
    private String recipient;
    private EditText subjectInput;
    private EditText messageInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_new_message);
        // A missing ARG_MODULE_ID gives 0.
        moduleId = getIntent().getLongExtra("ARG_MODULE_ID", 0);
        recipient = getIntent().getStringExtra("ARG_USER_NAME");
        ((TextView) findViewById(R.id.recipient)).setText(recipient);
        subjectInput = (EditText) findViewById(R.id.subject_input);
        // ARG_SUBJECT is optional; without it setText gets null and the field starts empty.
        subjectInput.setText(getIntent().getStringExtra("ARG_SUBJECT"));
        messageInput = (EditText) findViewById(R.id.message_input);
        findViewById(R.id.send_button).setOnClickListener(this);
    }

    @Override
    Callable<AsyncResult<?>> request() {
        // Read now on the UI thread and captured as finals, because the lambda runs later in the
        // background and must not touch the views.
        final String subject = subjectInput.getText().toString();
        final String text = messageInput.getText().toString();
        return () -> forumManager().sendMessage(moduleId, recipient, subject, text);
    }
}
