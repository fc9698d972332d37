/*
 * Hosts a ClassesFragment for the student passed in the intent, under a toolbar with a back
 * button.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.models.student.StudentsItem;
import com.valrorio.teacherkitparent.presentation.ui.fragments.ClassesFragment;

public class ClassesActivity extends BaseActivity {

    private StudentsItem studentsItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes);
        showToolbarBack();

        // The fragment is added only on a fresh start, because after recreation the
        // FragmentManager restores the one already added and adding again would stack a second
        // copy. Without a student extra the container stays empty, and after recreation
        // studentsItem stays null.
        if (savedInstanceState == null) {
            if (getIntent() != null) {
                Intent intent = getIntent();
                if (intent.getParcelableExtra("KEY_STUDENT_ITEM") != null) {
                    studentsItem = intent.getParcelableExtra("KEY_STUDENT_ITEM");
                    ClassesFragment fragment = ClassesFragment.newInstance(studentsItem);
                    FragmentManager manager = getSupportFragmentManager();
                    manager.beginTransaction().add(R.id.container, fragment).commit();
                }
            }
        }

    }

    @Override
    public void onAttachFragment(Fragment fragment) {

    }
}
