/*
 * Binds the containerView, progressBar and containerEmpty views of ChatThreadsFragment by ID after
 * the parent binding has done its own work, and clears them on unbind.
 * Utils.findRequiredViewAsType throws if an ID is missing from the layout or the view has another
 * type.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

import sdk.chat.ui.fragments.ThreadsFragment_ViewBinding;

public class ChatThreadsFragment_ViewBinding extends ThreadsFragment_ViewBinding {
  private ChatThreadsFragment target;

  public ChatThreadsFragment_ViewBinding(ChatThreadsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.containerView = Utils.findRequiredViewAsType(source, R.id.messagingContainer_child,
        "field 'containerView'", CoordinatorLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_dialogs, "field 'progressBar'", ProgressBar.class);
    target.containerEmpty = Utils.findRequiredViewAsType(source, R.id.containerEmpty, "field 'containerEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChatThreadsFragment target = this.target;
    // A second unbind throws; fields are nulled before the parent's unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerView = null;
    target.progressBar = null;
    target.containerEmpty = null;

    super.unbind();
  }
}
