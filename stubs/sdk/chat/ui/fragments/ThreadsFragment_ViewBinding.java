// Stand-in for the chat SDK (sdk.chat.ui.fragments.ThreadsFragment_ViewBinding): binds the threads list of the fragment's layout.
package sdk.chat.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

public class ThreadsFragment_ViewBinding implements Unbinder {
  private ThreadsFragment target;

  public ThreadsFragment_ViewBinding(ThreadsFragment target, View source) {
    this.target = target;

    target.dialogsList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'dialogsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ThreadsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogsList = null;
  }
}
