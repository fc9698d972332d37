/*
 * Declares the object graph: NetworkModule and PrefrencesModule supply the HTTP stack and
 * SharedPreferences, and each inject method fills the @Inject fields of one kind of object the
 * framework creates itself, such as activities, fragments, dialogs, the registration service,
 * Member and use cases. The component must be built with an Application before any inject call.
 */
package com.valrorio.teacherkitparent.domain.modules;

import android.app.Application;

import com.valrorio.teacherkitparent.domain.interactors.base.UseCase;
import com.valrorio.teacherkitparent.domain.interactors.impl.StudentInteractorImpl;
import com.valrorio.teacherkitparent.gcm.RegistrationIntentService;
import com.valrorio.teacherkitparent.presentation.ui.activities.BaseActivity;
import com.valrorio.teacherkitparent.presentation.ui.fragments.BaseFragment;
import com.valrorio.teacherkitparent.presentation.ui.fragments.dialog.ChangeEmailDialogFragment;
import com.valrorio.teacherkitparent.presentation.ui.fragments.dialog.GDPRDialog;
import com.valrorio.teacherkitparent.presentation.utils.Member;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

/**
 * The app's one component, built in ParentApplication.onCreate; DaggerAppComponent is its
 * hand-written implementation.
 */
@Singleton
@Component(modules = {NetworkModule.class, PrefrencesModule.class})
public interface AppComponent {

    void inject(BaseActivity activity);

    void inject(BaseFragment fragment);

    void inject(ChangeEmailDialogFragment fragment);

    void inject(GDPRDialog dialog);

    void inject(Member member);

    void inject(RegistrationIntentService service);

    void inject(StudentInteractorImpl interactor);

    // Members injection follows the declared type, so this fills only the fields UseCase declares;
    // a subclass with injected fields of its own, such as StudentInteractorImpl, needs its own
    // method.
    void inject(UseCase useCase);

    @Component.Builder
    interface Builder {
        // PrefrencesModule needs the Application, and no module provides it
        @BindsInstance
        Builder application(Application application);

        AppComponent build();
    }
}
