/*
 * Lets the user pick the app language from three radio buttons. onCreateView preselects the button
 * that matches LocaleHelper's current code. Submit stores the chosen code with
 * LocaleHelper.setLocale and then restarts HomeActivity in a fresh task so the screens are rebuilt
 * in the new locale. Cancel only dismisses.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.presentation.ui.activities.HomeActivity;
import com.valrorio.teacherkitparent.presentation.utils.LocaleHelper;

public class LanguagesDialogFragment extends DialogFragment {

    @BindView(R.id.language_dialog_radio_btn_english)
    RadioButton languageRadioBtnEnglish;
    @BindView(R.id.language_dialog_radio_btn_arabic)
    RadioButton languageRadioBtnArabic;
    @BindView(R.id.language_dialog_radio_btn_spanish)
    RadioButton languageRadioBtnSpanish;
    @BindView(R.id.language_dialog_radio_group)
    RadioGroup languageRadioGroup;

    /**
     * Attaches an empty Bundle; the fragment reads no arguments.
     */
    public static LanguagesDialogFragment newInstance() {
        LanguagesDialogFragment fragment = new LanguagesDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only the title is removed here. The dialog body comes from onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_select_language, container, false);
        ButterKnife.bind(this, view);
        // Although default is written first, it runs only when no case matches, so "en" or any
        // unlisted code selects English.
        switch (LocaleHelper.getLanguage(getContext())) {
            default:
                languageRadioBtnEnglish.setChecked(true);
                languageRadioBtnArabic.setChecked(false);
                languageRadioBtnSpanish.setChecked(false);
                break;
            case "ar":
                languageRadioBtnEnglish.setChecked(false);
                languageRadioBtnArabic.setChecked(true);
                languageRadioBtnSpanish.setChecked(false);
                break;
            case "es":
                languageRadioBtnEnglish.setChecked(false);
                languageRadioBtnArabic.setChecked(false);
                languageRadioBtnSpanish.setChecked(true);
                break;
        }
        return view;
    }

    @OnClick(R.id.language_dialog_txt_view_cancel)
    public void onCancelClicked() {
        dismiss();
    }

    @OnClick(R.id.language_dialog_txt_view_submit)
    public void onSubmitClicked() {

        // The buttons are checked in order: English, then Arabic, then Spanish. If none is
        // checked, the locale is left unchanged but HomeActivity is still restarted.
        if (languageRadioBtnEnglish.isChecked()) {
            LocaleHelper.setLocale(getContext(), "en");
        } else if (languageRadioBtnArabic.isChecked()) {
            LocaleHelper.setLocale(getContext(), "ar");
        } else if (languageRadioBtnSpanish.isChecked()) {
            LocaleHelper.setLocale(getContext(), "es");
        }
        // Finishing the host activity and launching with NEW_TASK and CLEAR_TASK drops the whole
        // back stack, so no screen stays in the old language.
        getActivity().finish();
        startActivity(new Intent(getActivity(), HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }


}
