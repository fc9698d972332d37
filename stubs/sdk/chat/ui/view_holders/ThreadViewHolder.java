// Stand-in for the chat SDK (sdk.chat.ui.view_holders.ThreadViewHolder): a thread row of the view_holder_thread layout.
package sdk.chat.ui.view_holders;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.stfalcon.chatkit.dialogs.DialogsListAdapter;
import com.valrorio.teacherkitparent.R;

import sdk.chat.ui.chat.model.ThreadHolder;

public class ThreadViewHolder extends DialogsListAdapter.BaseDialogViewHolder<ThreadHolder> {

    protected ImageView ivAvatar;
    protected TextView tvName;
    protected TextView tvLastMessage;
    protected TextView tvDate;
    protected TextView tvUnread;

    public ThreadViewHolder(View itemView) {
        super(itemView);
        ivAvatar = itemView.findViewById(R.id.thread_img_view_avatar);
        tvName = itemView.findViewById(R.id.thread_txt_view_name);
        tvLastMessage = itemView.findViewById(R.id.thread_txt_view_last_message);
        tvDate = itemView.findViewById(R.id.thread_txt_view_date);
        tvUnread = itemView.findViewById(R.id.thread_txt_view_unread);
    }

    /**
     * Name, newest message and its time, the unread count when there is one, and the picture
     * through the image loader (threads carry no picture URL of their own).
     */
    @Override
    public void onBind(ThreadHolder thread) {
        tvName.setText(thread.getName());
        tvLastMessage.setText(thread.getLastMessage() != null ? thread.getLastMessage().message.getText() : "");
        tvDate.setText(DateUtils.getRelativeTimeSpanString(thread.getDate().getTime()));
        tvUnread.setText(String.valueOf(thread.getUnreadCount()));
        tvUnread.setVisibility(thread.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        if (imageLoader != null) {
            imageLoader.loadImage(ivAvatar, null, thread);
        }
    }
}
