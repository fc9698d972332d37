/*
 * Shows one image at full width in a WebView, centred and zoomable. If a user-entity-id extra is
 * given, the image is that chat user's avatar, looked up asynchronously in the chat SDK database;
 * otherwise the imageUrl extra is shown directly. A user without an avatar, or a failed lookup,
 * shows a toast and closes the screen.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrorio.teacherkitparent.R;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import sdk.chat.core.session.ChatSDK;
import sdk.chat.ui.utils.ToastHelper;
import sdk.guru.common.RX;

public class ImagePreview extends BaseActivity implements CompletableObserver {
    @BindView(R.id.webView1)
    WebView webView;
    @BindView(R.id.progressBar4)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);
        ButterKnife.bind(this);
        // This screen never shows the spinner; it is hidden at once.
        progressBar.setVisibility(View.GONE);

        String userEntityID = getIntent().getStringExtra("user-entity-id");

        if (userEntityID != null && !userEntityID.isEmpty()) {

            // Results are moved to the main thread because showImage touches the WebView and the
            // else branch calls finish.
            ChatSDK.db().fetchUserWithEntityIDAsync(userEntityID)
                    .observeOn(RX.main())
                    .doOnSuccess(user -> {
                        if (user != null && user.getAvatarURL() != null) {
                            String url = user.getAvatarURL();
                            showImage(url);
                        } else {
                            ToastHelper.show(this, R.string.user_entity_id_not_set);
                            finish();
                        }
                    })
                    .ignoreElement()
                    .subscribe(this);
        }else{
            String url = getIntent().getStringExtra("imageUrl");
            showImage(url);
        }
    }

    void showImage(String url){
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // the url is escaped so it cannot break out of the src attribute
        String safeUrl = url != null ? TextUtils.htmlEncode(url) : null;
        // The page is loaded from a string; the table cell centres the image both ways, and the
        // img width of 100% scales it to the screen width.
        webView.loadDataWithBaseURL("fake",
                "<style>\n" +
                        "html, body, table { height:100%; width: 100%; margin: 0; padding: 0; border: 0;}" +
                        "td {vertical-align: middle;text-align: center;}" +
                        "</style>" +
                        "<table id=\"wrapper\">" +
                        "<tr>" +
                        "    <td><img width=\"100%\" src=\"" + safeUrl + "\"/></td>" +
                        "  </tr>" +
                        "</table>"
                , "text/html; charset=UTF-8", "UTF-8", "");
    }

    @Override
    public void onComplete() {


    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {
        ToastHelper.show(this, R.string.user_entity_id_not_set);
        finish();
    }
}
