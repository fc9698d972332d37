/*
 * Builds the provider graph once in initialize, then serves every inject call from it. Providers
 * are created in dependency order: the interceptor before the OkHttpClient that takes it, Gson and
 * the client before Retrofit, the Application before SharedPreferences. Each inject method makes a
 * members injector over the providers that class needs and sets its fields. Since the providers
 * are shared fields, every injected object sees the same Retrofit, SharedPreferences and
 * AppInterceptor. Only the nested Builder can create an instance.
 */
package com.valrorio.teacherkitparent.domain.modules;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valrorio.teacherkitparent.domain.interactors.base.UseCase;
import com.valrorio.teacherkitparent.domain.interactors.base.UseCase_MembersInjector;
import com.valrorio.teacherkitparent.domain.interactors.impl.StudentInteractorImpl;
import com.valrorio.teacherkitparent.domain.interactors.impl.StudentInteractorImpl_MembersInjector;
import com.valrorio.teacherkitparent.gcm.RegistrationIntentService;
import com.valrorio.teacherkitparent.gcm.RegistrationIntentService_MembersInjector;
import com.valrorio.teacherkitparent.presentation.ui.activities.BaseActivity;
import com.valrorio.teacherkitparent.presentation.ui.activities.BaseActivity_MembersInjector;
import com.valrorio.teacherkitparent.presentation.ui.fragments.BaseFragment;
import com.valrorio.teacherkitparent.presentation.ui.fragments.BaseFragment_MembersInjector;
import com.valrorio.teacherkitparent.presentation.ui.fragments.dialog.ChangeEmailDialogFragment;
import com.valrorio.teacherkitparent.presentation.ui.fragments.dialog.ChangeEmailDialogFragment_MembersInjector;
import com.valrorio.teacherkitparent.presentation.ui.fragments.dialog.GDPRDialog;
import com.valrorio.teacherkitparent.presentation.utils.Member;
import com.valrorio.teacherkitparent.presentation.utils.Member_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implementation of AppComponent as Dagger would generate it. The @Singleton bindings are wrapped
 * in DoubleCheck, so the app has one AppInterceptor, Gson, OkHttpClient, Retrofit and
 * SharedPreferences.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<AppInterceptor> provideInterceptorProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<Retrofit> provideRetrofitBuilderProvider;

  private Provider<Application> applicationProvider;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private DaggerAppComponent(NetworkModule networkModuleParam,
      PrefrencesModule prefrencesModuleParam, Application applicationParam) {
    initialize(networkModuleParam, prefrencesModuleParam, applicationParam);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final NetworkModule networkModuleParam,
      final PrefrencesModule prefrencesModuleParam, final Application applicationParam) {
    // A provider must be assigned before a later factory receives it; moving a line above its
    // dependency would pass a null field into that factory.
    this.provideInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideInterceptorFactory.create(networkModuleParam));
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam, provideInterceptorProvider));
    this.provideGsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(networkModuleParam));
    this.provideRetrofitBuilderProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitBuilderFactory.create(networkModuleParam, provideGsonProvider, provideOkHttpClientProvider));
    // InstanceFactory returns the given Application itself, so it needs no DoubleCheck to stay
    // single.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    this.providesSharedPreferencesProvider = DoubleCheck.provider(PrefrencesModule_ProvidesSharedPreferencesFactory.create(prefrencesModuleParam, applicationProvider));
  }

  @Override
  public void inject(BaseActivity activity) {
    // The AppInterceptor handed to activities is the same instance the OkHttpClient factory
    // received, so an activity that calls setInterceptor on it, as LoginActivity does, changes the
    // client that its Retrofit uses.
    BaseActivity_MembersInjector.create(provideRetrofitBuilderProvider, providesSharedPreferencesProvider, provideInterceptorProvider).injectMembers(activity);
  }

  @Override
  public void inject(BaseFragment fragment) {
    BaseFragment_MembersInjector.create(provideRetrofitBuilderProvider, providesSharedPreferencesProvider, provideInterceptorProvider).injectMembers(fragment);
  }

  @Override
  public void inject(ChangeEmailDialogFragment fragment) {
    // This dialog gets Retrofit and preferences but no interceptor.
    ChangeEmailDialogFragment_MembersInjector.create(provideRetrofitBuilderProvider, providesSharedPreferencesProvider).injectMembers(fragment);
  }

  /**
   * GDPRDialog has no @Inject members, so there is nothing to set.
   */
  @Override
  public void inject(GDPRDialog dialog) {
  }

  @Override
  public void inject(Member member) {
    // Member needs only SharedPreferences.
    Member_MembersInjector.create(providesSharedPreferencesProvider).injectMembers(member);
  }

  @Override
  public void inject(RegistrationIntentService service) {
    RegistrationIntentService_MembersInjector.create(providesSharedPreferencesProvider).injectMembers(service);
  }

  @Override
  public void inject(StudentInteractorImpl interactor) {
    StudentInteractorImpl_MembersInjector.create(providesSharedPreferencesProvider, providesSharedPreferencesProvider).injectMembers(interactor);
  }

  @Override
  public void inject(UseCase useCase) {
    // Every use case built from UseCase reads the same SharedPreferences, which is where
    // StudentClassesInteractorImpl finds KEY_TOKEN.
    UseCase_MembersInjector.create(providesSharedPreferencesProvider).injectMembers(useCase);
  }

  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // A null Application fails here at once instead of later inside PrefrencesModule.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Fails when application() was never called; the two modules are created here with no
      // arguments, so a caller cannot supply its own.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerAppComponent(new NetworkModule(), new PrefrencesModule(), application);
    }
  }
}
