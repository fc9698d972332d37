/*
 * Shows one intro page made of an image, a title and a description. newInstance packs the three
 * values into the argument bundle, and onCreate reads them back into fields. onCreateView then
 * inflates the layout, binds the views and fills them from those fields, so the arguments must be
 * set before the fragment is created.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrorio.teacherkitparent.R;

public class IntroFragment extends Fragment {



   int imgRes;
    String title;
    String description;

    @BindView(R.id.intro_fragment_image_view)
    ImageView introFragImageView;
    @BindView(R.id.intro_fragment_txt_view_desc)
    TextView introFragTxtViewDesc;
    @BindView(R.id.intro_fragment_txt_view_title)
    TextView introFragTxtViewTitle;


    public IntroFragment() {
        // Required empty public constructor
    }

    /**
     * The values travel in the argument bundle rather than in constructor parameters, so they
     * survive the system recreating the fragment through the empty constructor.
     */
    public static IntroFragment newInstance(int imgRes, String title, String description) {
        IntroFragment fragment = new IntroFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_INTRO_IMG_RES",imgRes);
        args.putString("KEY_INTRO_DESC",description);
        args.putString("KEY_INTRO_TITLE",title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: imgRes 0 and a null title and
        // description.
        if (getArguments() != null) {
            imgRes = getArguments().getInt("KEY_INTRO_IMG_RES");
            title = getArguments().getString("KEY_INTRO_TITLE");
            description =  getArguments().getString("KEY_INTRO_DESC");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_intro, container, false);

        // Binding must come before the setters below, because the three view fields are null until
        // it runs.
        ButterKnife.bind(this,view);

        introFragImageView.setImageResource(imgRes);
        introFragTxtViewDesc.setText(description);
        introFragTxtViewTitle.setText(title);

        return view;
    }


}
