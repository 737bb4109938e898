package com.github.tvbox.osc.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.lorretec.ActivityHelper;
import com.lorretec.BackClickListener;
import com.lorretec.StringDecoder;
import com.lm.ysc.R;

public final class H5Activity extends FragmentActivity {
    public ImageView backButton;
    public WebView webView;

    public static final String URL_EXTRA_KEY = StringDecoder.decode("", "");

    public H5Activity() {
        super(R.layout.activity_h5);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Stable full-screen layout in sticky immersive mode
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        this.backButton = findViewById(R.id.back_btn);
        if (backButton != null) {
            backButton.setOnClickListener(new BackClickListener(this));
        }
        this.webView = findViewById(R.id.webView);
        WebSettings settings = webView == null ? null : webView.getSettings();
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
        }
        if (webView != null) {
            webView.setWebChromeClient(new WebChromeClient());
            String stringExtra = getIntent().getStringExtra(URL_EXTRA_KEY);
            if (stringExtra == null) {
                return;
            }
            webView.loadUrl(stringExtra);
        }
        ActivityHelper.setup(this, true);
    }
}
