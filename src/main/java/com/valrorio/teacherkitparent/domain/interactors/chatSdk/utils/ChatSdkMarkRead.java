/*
 * Marks every message of one chat thread as read for the current user by writing a read status
 * into the Firebase database of the app instance named "Chat". The writes happen off the main
 * thread as an AsyncTask, so the task must be executed to run.
 */
package com.valrorio.teacherkitparent.domain.interactors.chatSdk.utils;

import android.os.AsyncTask;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.List;

import sdk.chat.core.dao.Message;
import sdk.chat.core.dao.Thread;
import sdk.chat.core.session.ChatSDK;
import sdk.chat.core.types.ReadStatus;

public class ChatSdkMarkRead extends AsyncTask<Void, Void, Void> {

    private Thread thread;

    public ChatSdkMarkRead(Thread thread) {
        this.thread = thread;
    }

    private Void markRead() {
        // An empty thread gives no writes. Each message gets its own write at
        // ChatSDK/threads/<thread id>/messages/<message id>/read/<current user id>/status, so 3
        // messages mean 3 writes.
        List<Message> messages = thread.getMessages();

        for (int i = 0; i < messages.size(); i++) {
            FirebaseDatabase database = FirebaseDatabase.getInstance(FirebaseApp.getInstance("Chat"));
            DatabaseReference child = database.getReference("ChatSDK").child("threads")
                    .child(thread.getEntityID())
                    .child("messages")
                    .child(messages.get(i).getEntityID())
                    .child("read").child(ChatSDK.currentUserID())
                    .child("status");
            child.setValue(ReadStatus.Read);
        }

        return null;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Runs on the background thread; the result is always null because the task is typed Void.
        return markRead();
    }
}
