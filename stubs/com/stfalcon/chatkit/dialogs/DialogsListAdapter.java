// Stand-in for chatkit (com.stfalcon.chatkit.dialogs.DialogsListAdapter): a RecyclerView adapter of dialog rows.
package com.stfalcon.chatkit.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Rows are inflated from the layout and held by the holder class's (View) constructor. clear,
 * setItems and sort notify the adapter. The items may be read from any thread.
 */
public class DialogsListAdapter<DIALOG> extends RecyclerView.Adapter<DialogsListAdapter.BaseDialogViewHolder> {

    private final List<DIALOG> items = new CopyOnWriteArrayList<>();
    private final int itemLayoutId;
    private final Class<? extends BaseDialogViewHolder> holderClass;
    private final ImageLoader imageLoader;
    private OnDialogViewClickListener<DIALOG> onDialogViewClickListener;
    private OnDialogLongClickListener<DIALOG> onDialogLongClickListener;

    public DialogsListAdapter(int itemLayoutId, Class<? extends BaseDialogViewHolder> holderClass, ImageLoader imageLoader) {
        this.itemLayoutId = itemLayoutId;
        this.holderClass = holderClass;
        this.imageLoader = imageLoader;
    }

    @NonNull
    @Override
    public BaseDialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        try {
            BaseDialogViewHolder holder = holderClass.getConstructor(View.class).newInstance(view);
            holder.imageLoader = imageLoader;
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No (View) constructor in " + holderClass, e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseDialogViewHolder holder, int position) {
        DIALOG dialog = items.get(position);
        holder.onBind(dialog);
        holder.itemView.setOnClickListener(view -> {
            if (onDialogViewClickListener != null) {
                onDialogViewClickListener.onDialogViewClick(view, dialog);
            }
        });
        holder.itemView.setOnLongClickListener(view -> {
            if (onDialogLongClickListener == null) {
                return false;
            }
            onDialogLongClickListener.onDialogLongClick(dialog);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<DIALOG> getItems() {
        return Collections.unmodifiableList(items);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setItems(List<DIALOG> dialogs) {
        items.clear();
        items.addAll(dialogs);
        notifyDataSetChanged();
    }

    public void sort(Comparator<DIALOG> comparator) {
        items.sort(comparator);
        notifyDataSetChanged();
    }

    public void setOnDialogViewClickListener(OnDialogViewClickListener<DIALOG> listener) {
        onDialogViewClickListener = listener;
    }

    public void setOnDialogLongClickListener(OnDialogLongClickListener<DIALOG> listener) {
        onDialogLongClickListener = listener;
    }

    public interface OnDialogViewClickListener<DIALOG> {
        void onDialogViewClick(View view, DIALOG dialog);
    }

    public interface OnDialogLongClickListener<DIALOG> {
        void onDialogLongClick(DIALOG dialog);
    }

    public abstract static class BaseDialogViewHolder<DIALOG> extends RecyclerView.ViewHolder {

        protected ImageLoader imageLoader;

        public BaseDialogViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBind(DIALOG dialog);
    }
}
