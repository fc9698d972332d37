package com.valrorio.teacherkitparent.presentation.presenters.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IStudentCodeAddInteractor;
import com.valrorio.teacherkitparent.domain.interactors.IStudentsInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.impl.DeleteStudentInteractorImpl;
import com.valrorio.teacherkitparent.domain.interactors.impl.StudentAddCodeInteractorImpl;
import com.valrorio.teacherkitparent.domain.interactors.impl.StudentInteractorImpl;
import com.valrorio.teacherkitparent.domain.models.student.StudentResponse;
import com.valrorio.teacherkitparent.domain.models.student.StudentsItem;
import com.valrorio.teacherkitparent.presentation.presenters.IChildrenView;
import com.valrorio.teacherkitparent.presentation.presenters.base.MainPresenter;

import retrofit2.Retrofit;

/**
 * Presenter for the children list, adding a student by code and deleting a student. The three
 * request methods share responseCallback, so only the latest request is unsubscribed in onDestroy.
 */
public class StudentsPresenterImpl implements MainPresenter, IStudentsInteractor, IStudentCodeAddInteractor {

    private IChildrenView iChildrenView;
    ResponseCallback responseCallback;

    public StudentsPresenterImpl(IChildrenView iChildrenView) {
        this.iChildrenView = iChildrenView;
    }

    /**
     * Unlike the other methods, the whole Retrofit instance goes to the interactor instead of a
     * service created here.
     */
    public void getStudentsList(Retrofit retrofit, String parentId) {
        responseCallback = new StudentInteractorImpl(retrofit, parentId, this);
    }

    public void addStudentCode(String studentCode, Retrofit retrofit) {
        Controller.AddStudentCode addStudentCode = retrofit.create(Controller.AddStudentCode.class);
        responseCallback = new StudentAddCodeInteractorImpl(addStudentCode, studentCode, this);
    }

    public void deleteStudent(String studentId, Retrofit retrofit) {
        Controller.DeleteStudent deleteStudent = retrofit.create(Controller.DeleteStudent.class);
        responseCallback = new DeleteStudentInteractorImpl(deleteStudent, studentId, this);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // Null until one of the three request methods has run.
        if (responseCallback != null) {
            responseCallback.unsubscribe();
        }
    }

    @Override
    public void updateView(StudentResponse studentResponse) {
        iChildrenView.onStudentsResult(studentResponse);
    }

    /**
     * The view receives the id of the deleted student, not an updated list.
     */
    @Override
    public void onStudentDeleted(String studentId) {
        iChildrenView.onStudentDeleted(studentId);
    }

    /**
     * List and delete errors go to onErrorStudents. Add-code errors take a separate path through
     * onCodeError.
     */
    @Override
    public void onError(Throwable throwable) {
        iChildrenView.onErrorStudents(throwable);
    }

    @Override
    public void unAuthorized(Throwable throwable) {
        iChildrenView.unAuthorized(throwable);
    }

    @Override
    public void onCodeAdded(StudentsItem studentsItem) {
        iChildrenView.onCodeAdded(studentsItem);
    }

    @Override
    public void onCodeError(Throwable throwable) {
        // Forwarded to the view's onErrorAddedCodeError.
        iChildrenView.onErrorAddedCodeError(throwable);
    }
}
