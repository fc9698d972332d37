/*
 * Renders a list of classes as rows showing the name, an optional code, an image or a colored
 * rounded placeholder, and unread-announcement markers, and forwards row taps to a callback.
 * onBindViewHolder reads the item at the holder's position and derives the placeholder color from
 * the item's color string. When the item has an image URL, it also tints the code label with a
 * translucent form of that color. Each visible property is set on every bind because holders are
 * recycled between items.
 */
package com.valrorio.teacherkitparent.presentation.ui.adapters;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.interactors.IClassItemClicked;
import com.valrorio.teacherkitparent.domain.models.classes.ClassItem;
import com.valrorio.teacherkitparent.presentation.utils.TriangleShapeView;

import java.util.List;

public class ClassesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ClassItem> classItems;


    /**
     * Receives the ClassItem of a tapped row; it must be non-null because the click lambda calls
     * it directly.
     */
    private IClassItemClicked onIClassItemClicked;

    public ClassesAdapter(List<ClassItem> classItems, IClassItemClicked onIClassItemClicked) {
        this.classItems = classItems;
        this.onIClassItemClicked = onIClassItemClicked;
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_class_item, parent, false);

        return new Holder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        Holder holder = (Holder) viewHolder;

        ClassItem classItem = classItems.get(holder.getAdapterPosition());

        holder.rowClassTxtViewName.setText(classItem.getName());
        holder.rowClassTxtViewCode.setText(String.valueOf(classItem.getCode()));

        String code = classItem.getCode();

        // Whitespace-only codes count as empty, so a code of "  " hides the label.
        if(code != null && code.trim().length() != 0)
            holder.rowClassTxtViewCode.setVisibility(View.VISIBLE);
        else
            holder.rowClassTxtViewCode.setVisibility(View.GONE);

        holder.rowClassTxtViewCode.setText(classItem.getCode());

        String color = classItem.getColor();

        // The cast requires the shape resource to be a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) ResourcesCompat.getDrawable(
                holder.rowClassRelativeLayout.getContext().getResources(),
                R.drawable.shape_templete_rounded_rectangle, null);

        if (drawable != null) {
            // mutate gives this drawable its own state, so setColor does not recolor other rows
            // that loaded the same resource.
            drawable.mutate();
            try {
                // parseColor throws on null or malformed strings such as "blue2", and then the
                // placeholder falls back to green.
                drawable.setColor(Color.parseColor(color));

            }catch (Exception e) {
                drawable.setColor(Color.GREEN);
                e.fillInStackTrace();
            }
        }

        // Cleared on every bind, so a recycled row does not keep another class's tinted label.
        holder.rowClassTxtViewCode.setBackground(null);
        if (classItem.getImageUrl() != null && !classItem.getImageUrl().isEmpty() ) {

            Glide.with(holder.rowClassImageView.getContext())
                    .load(classItem.getImageUrl())
                    .centerCrop()
                    .into(holder.rowClassImageView);


                    if (color != null && !color.isEmpty()) {
                        try {
                                // Semi-transparent variant of the class color
                                String colorStr = color.replace("#", "#70");
                                holder.rowClassTxtViewCode.setBackgroundColor(Color.parseColor(colorStr));
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    }
        } else {
            // The tinted rounded shape is used only when the class has no image URL; a recycled
            // row's image is cleared.
            Glide.with(holder.rowClassImageView.getContext()).clear(holder.rowClassImageView);
            holder.rowClassImageView.setBackground(drawable);
        }

        // The dot and the triangle follow the same unread flag, so they always appear together.
        holder.notificationIcon.setVisibility(classItem.isHasUnReedAnnouncments() ? View.VISIBLE : View.GONE);
        holder.triangleShapeView.setVisibility(classItem.isHasUnReedAnnouncments() ? View.VISIBLE : View.GONE);

        // The listener is replaced on each bind so it captures the item now shown in this row, not
        // an item from an earlier use of the holder.
        holder.itemView.setOnClickListener(view -> onIClassItemClicked.onClassClicked(classItem));
    }

    @Override
    public int getItemCount() {
        return classItems.size();
    }


    /**
     * Holder for one class row; ButterKnife.bind in the constructor fills the annotated fields
     * before any bind uses them.
     */
    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_class_rv_container)
        RelativeLayout rowClassRelativeLayout;

        @BindView(R.id.row_class_txt_view_class_code)
        TextView rowClassTxtViewCode;

        @BindView(R.id.row_class_txt_view_class_name)
        TextView rowClassTxtViewName;

        @BindView(R.id.row_class_img_view_class)
        ImageView rowClassImageView;

        @BindView(R.id.circle_notification)
        View notificationIcon;

        @BindView(R.id.row_class_triangle_shape)
        TriangleShapeView triangleShapeView;

        Holder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }
    }

}
