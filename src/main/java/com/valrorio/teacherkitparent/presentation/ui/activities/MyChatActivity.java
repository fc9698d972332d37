/*
 * Shows one thread from the chat SDK's local store. onCreate loads the thread by the id in the
 * intent, takes the teacher from its members, fills the header and list, and subscribes to
 * MessageAdded events for this thread, reloading the list and marking it read on each. A send goes
 * through the SDK; on success the input is cleared, the list reloaded, and ChatPresenterImpl posts
 * a MessageBody with the teacher's email, the parent's full name and the text. Both subscriptions
 * go into disposableMap, which onDestroy disposes.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.interactors.chatSdk.utils.ChatSdkMarkRead;
import com.valrorio.teacherkitparent.domain.models.chat.MessageBody;
import com.valrorio.teacherkitparent.presentation.presenters.ISendMessageView;
import com.valrorio.teacherkitparent.presentation.presenters.impl.ChatPresenterImpl;
import com.valrorio.teacherkitparent.presentation.utils.Member;
import com.valrorio.teacherkitparent.presentation.utils.Toaster;

import java.util.List;

import sdk.chat.core.dao.Message;
import sdk.chat.core.dao.User;
import sdk.chat.core.events.EventType;
import sdk.chat.core.session.ChatSDK;
import sdk.chat.ui.utils.ToastHelper;
import sdk.guru.common.DisposableMap;
import sdk.guru.common.RX;

/**
 * One chat thread, opened with its id in "thread-entity-id": the messages oldest first, an input
 * and a send button. Opening it marks the thread's messages read; a message added while it is
 * open shows at the end and is read too. A sent message is added to the thread and the teacher is
 * notified through the push-send endpoint.
 */
public class MyChatActivity extends BaseActivity implements ISendMessageView {

    @BindView(R.id.my_chat_txt_view_name)
    TextView myChatTxtViewName;
    @BindView(R.id.my_chat_img_view_picture)
    ImageView myChatImgViewPicture;
    @BindView(R.id.my_chat_recycler_view)
    RecyclerView myChatRecyclerView;
    @BindView(R.id.my_chat_edit_txt_message)
    EditText myChatEditTxtMessage;

    private sdk.chat.core.dao.Thread thread;
    /**
     * The thread's member other than the signed-in parent.
     */
    private User teacher;
    private MessagesAdapter adapter;
    private ChatPresenterImpl chatPresenter;
    private DisposableMap disposableMap = new DisposableMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_chat);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        showToolbarBack();

        thread = ChatSDK.db().fetchThreadWithEntityID(getIntent().getStringExtra("thread-entity-id"));
        // With more than one other member, the last one in the list is kept.
        for (User user : thread.getUsers()) {
            if (!user.getEntityID().equals(ChatSDK.currentUserID()))
                teacher = user;
        }
        myChatTxtViewName.setText(teacher.getName());
        Glide.with(this).load(teacher.getAvatarURL()).dontAnimate().into(myChatImgViewPicture);

        // The adapter starts from the thread's current messages; each later update fetches them
        // from the thread again.
        adapter = new MessagesAdapter(thread.getMessages());
        myChatRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        myChatRecyclerView.setAdapter(adapter);

        chatPresenter = new ChatPresenterImpl(this);

        new ChatSdkMarkRead(thread).execute();

        // Events arrive on a background thread, so observeOn(RX.main()) is needed before the
        // adapter is touched; the entity-id filter ignores messages added to other threads.
        disposableMap.add(ChatSDK.events().sourceOnBackground()
                .filter(networkEvent -> networkEvent.typeIs(EventType.MessageAdded)
                        && networkEvent.getThread().getEntityID().equals(thread.getEntityID()))
                .observeOn(RX.main())
                .subscribe(networkEvent -> {
                    adapter.setMessages(thread.getMessages());
                    // Scrolls to the last index: with 3 messages, to position 2.
                    myChatRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    new ChatSdkMarkRead(thread).execute();
                }));
    }

    @OnClick({R.id.my_chat_txt_view_name, R.id.my_chat_img_view_picture})
    public void onTeacherClicked() {
        // ImagePreview is given the teacher's entity id, not a picture address.
        Intent intent = new Intent(this, ImagePreview.class);
        intent.putExtra("user-entity-id", teacher.getEntityID());
        startActivity(intent);
    }

    /**
     * Empty text is not sent. The push notification goes out only once the message is in the
     * thread.
     */
    @OnClick(R.id.my_chat_btn_send)
    public void onSendClicked() {
        String text = myChatEditTxtMessage.getText().toString().trim();
        if (text.isEmpty())
            return;

        // The trimmed text is captured before the input is cleared, so the push carries the same
        // text that was sent.
        disposableMap.add(ChatSDK.thread().sendMessageWithText(text, thread)
                .observeOn(RX.main())
                .subscribe(message -> {
                    myChatEditTxtMessage.setText("");
                    adapter.setMessages(thread.getMessages());
                    myChatRecyclerView.scrollToPosition(adapter.getItemCount() - 1);

                    MessageBody messageBody = new MessageBody();
                    messageBody.setEmail(teacher.getEmail());
                    // The sender name comes from the Member singleton's saved user info.
                    messageBody.setSenderName(Member.getInstance().getUserInfo().getFullName());
                    messageBody.setMessage(text);
                    chatPresenter.sendMessage(retrofit, messageBody);
                }, throwable -> ToastHelper.show(this, throwable.getLocalizedMessage())));
    }

    @Override
    public void onSentSuccess(boolean isSentSuccessfully) {
    }

    @Override
    public void onSentError(Throwable ex) {
        // A failed push only toasts; the message is already in the thread by then.
        Toaster.shortToast(getString(R.string.check_internet_connection));
    }

    @Override
    protected void onDestroy() {
        chatPresenter.onDestroy();
        // Disposing stops event and send callbacks from touching this destroyed screen's views.
        disposableMap.dispose();
        super.onDestroy();
    }

    /**
     * One row per message: the sender's name over the text.
     */
    static class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.Holder> {

        private List<Message> messages;

        MessagesAdapter(List<Message> messages) {
            this.messages = messages;
        }

        void setMessages(List<Message> messages) {
            this.messages = messages;
            // notifyDataSetChanged redraws every row, since no diff between the old and new list
            // is worked out.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Message message = messages.get(position);
            User sender = message.getSender();
            // A message with no sender shows an empty name line instead of throwing.
            holder.sender.setText(sender != null ? sender.getName() : "");
            holder.text.setText(message.getText());
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            TextView sender;
            TextView text;

            Holder(View view) {
                super(view);
                sender = view.findViewById(R.id.row_chat_message_txt_view_sender);
                text = view.findViewById(R.id.row_chat_message_txt_view_text);
            }
        }
    }
}
