package com.github.tvbox.osc.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.lorretec.AnimationConfig;
import com.lorretec.ClearClickListener;
import com.lorretec.HistoryItemClickListener;
import com.lorretec.SearchHistoryAdapter;
import com.lorretec.StringDecoder;
import com.lorretec.TranslateAnimationConfig;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lm.ysc.R;
import com.orhanobut.hawk.Hawk;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import razerdp.basepopup.BasePopupWindow;

public final class SearchHistoryPopUp extends BasePopupWindow {
    public TextView clearButton;
    public TvRecyclerView historyList;

    public SearchHistoryAdapter historyAdapter;
    public static final int START_INDEX = 0;


    public SearchHistoryPopUp(Context context) {
        super(context);
        setContentView(R.layout.search_history_popup_list);
        historyList = findViewById(R.id.history_list);
        historyAdapter = new SearchHistoryAdapter();
        if (historyList != null) {
            historyList.setHasFixedSize(true);
            historyList.setLayoutManager(new FlexboxLayoutManager(historyList.getContext(), FlexDirection.ROW, FlexWrap.WRAP));
            historyList.setAdapter(this.historyAdapter);
            historyList.setFocusableInTouchMode(true);
            historyList.requestFocus();
        }
        setBackgroundColor(Color.TRANSPARENT);
        if (historyAdapter != null) {
            historyAdapter.setOnItemClickListener(new HistoryItemClickListener(this));
        }
        View contentView = getContentView();
        TextView textView;
        if (contentView != null) {
            textView = contentView.findViewById(R.id.clear_view);
        } else {
            textView = null;
        }
        clearButton = textView;
        if (textView != null) {
            textView.setOnClickListener(new ClearClickListener(this));
        }
    }

    @Override
    public Animation onCreateShowAnimation() {
        TranslateAnimationConfig translateConfig = TranslateAnimationConfig.SHOW;
        SparseArray<AnimationConfig> sparseArray = new SparseArray<>();
        sparseArray.delete(String.valueOf(translateConfig.getClass()).hashCode());
        sparseArray.append(String.valueOf(translateConfig.getClass()).hashCode(), translateConfig);
        AnimationSet animationSet = new AnimationSet(false);
        if (sparseArray != null) {
            for (int i = 0; i < sparseArray.size(); i++) {
                Animation animation = sparseArray.valueAt(i).build(true);
                if (animation.isFillEnabled()) {
                    animationSet.setFillEnabled(true);
                }
                if (animation.getFillBefore()) {
                    animationSet.setFillBefore(true);
                }
                if (animation.getFillAfter()) {
                    animationSet.setFillAfter(true);
                }
                animationSet.addAnimation(animation);
            }
        }
        return animationSet;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        TranslateAnimationConfig translateConfig = TranslateAnimationConfig.DISMISS;
        SparseArray<AnimationConfig> sparseArray = new SparseArray<>();
        sparseArray.delete(String.valueOf(translateConfig.getClass()).hashCode());
        sparseArray.append(String.valueOf(translateConfig.getClass()).hashCode(), translateConfig);
        AnimationSet animationSet = new AnimationSet(false);
        if (sparseArray != null) {
            for (int i = 0; i < sparseArray.size(); i++) {
                Animation animation = sparseArray.valueAt(i).build(false);
                if (animation.isFillEnabled()) {
                    animationSet.setFillEnabled(true);
                }
                if (animation.getFillBefore()) {
                    animationSet.setFillBefore(true);
                }
                if (animation.getFillAfter()) {
                    animationSet.setFillAfter(true);
                }
                animationSet.addAnimation(animation);
            }
        }
        return animationSet;
    }

    @Override
    public void onWindowFocusChanged(View view, boolean focused) {
        if (historyList != null) {
            historyList.setFocusable(true);
            historyList.requestFocus();
        }
    }

    @Override
    public void onShowing() {
        super.onShowing();
        getPopupWindow().setFocusable(true);
        Activity activity = getContext();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }

        if (historyAdapter != null) {
            historyAdapter.setList(Hawk.get(StringDecoder.decode("", "")));
        }
    }

    @Override
    public void onDismiss() {
        Activity activity = getContext();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            }
        }
        super.onDismiss();
    }
}
