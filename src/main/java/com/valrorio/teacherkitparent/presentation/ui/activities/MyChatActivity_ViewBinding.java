/*
 * Wires MyChatActivity's views to its fields and click handlers. The constructor looks up each
 * view by id under the given root, stores it in the activity and attaches debounced click
 * listeners, and unbind undoes that work. The teacher name and the picture both call
 * onTeacherClicked, and the send button calls onSendClicked. The message list and the input are
 * bound as fields only. The three clickable views are also kept here so that unbind can detach
 * their listeners after it clears the activity's fields.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

/**
 * Binds MyChatActivity's teacher name and picture (both open the picture), message list, input and
 * send button; unbind clears them.
 */
public class MyChatActivity_ViewBinding implements Unbinder {
  private MyChatActivity target;

  private View viewName;

  private View viewPicture;

  private View viewSend;

  public MyChatActivity_ViewBinding(MyChatActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set, or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public MyChatActivity_ViewBinding(final MyChatActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.my_chat_txt_view_name, "field 'myChatTxtViewName' and method 'onTeacherClicked'");
    target.myChatTxtViewName = Utils.castView(view, R.id.my_chat_txt_view_name, "field 'myChatTxtViewName'", TextView.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTeacherClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_chat_img_view_picture, "field 'myChatImgViewPicture' and method 'onTeacherClicked'");
    target.myChatImgViewPicture = Utils.castView(view, R.id.my_chat_img_view_picture, "field 'myChatImgViewPicture'", ImageView.class);
    viewPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTeacherClicked();
      }
    });
    target.myChatRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_chat_recycler_view, "field 'myChatRecyclerView'", RecyclerView.class);
    target.myChatEditTxtMessage = Utils.findRequiredViewAsType(source, R.id.my_chat_edit_txt_message, "field 'myChatEditTxtMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.my_chat_btn_send, "method 'onSendClicked'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyChatActivity target = this.target;
    // The target field doubles as the bound flag, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myChatTxtViewName = null;
    target.myChatImgViewPicture = null;
    target.myChatRecyclerView = null;
    target.myChatEditTxtMessage = null;

    // Listeners are removed so these views stop holding the activity through the anonymous classes
    // that capture target.
    viewName.setOnClickListener(null);
    viewName = null;
    viewPicture.setOnClickListener(null);
    viewPicture = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
