// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit), written from the app's calls; the IM server
// can't be had here, so it runs on the in-memory SDK stand-in.
package com.netease.nim.uikit.business.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;

/**
 * Base of the chat screen, as this project's UIKit has it: a project BaseActivity (layout,
 * presenter and init hooks come from the subclass) that, once BaseActivity.onCreate has run the
 * hooks, calls initToolBar and puts fragment() into the fragment's container id. The intent
 * extra "account" is the session id. BaseActivity is used raw, so that a subclass's
 * createPresenter may return any BasePresenter (Kotlin sees BasePresenter<*>).
 */
@SuppressWarnings("rawtypes")
public abstract class BaseMessageActivity extends BaseActivity {
    /** The other party's account. */
    protected String sessionId;
    private Toolbar toolbar;

    /** Declared again so that, through the raw BaseActivity, it stays generic for subclasses. */
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    /** The message list to show; its container id must be set. */
    protected abstract MessageFragment fragment();

    /** Called after the init hooks, to set up the toolbar (e.g. with setToolBar). */
    protected void initToolBar() {
    }

    /**
     * Whether the proximity sensor should switch voice playback to the earpiece. The stand-in
     * reads no sensors, so the answer changes nothing.
     */
    protected boolean enableSensor() {
        return false;
    }

    @Override
    protected void initIntentData() {
        sessionId = getIntent().getStringExtra("account");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar();
        MessageFragment fragment = fragment();
        if (fragment != null && fragment.getContainerId() != 0) {
            getSupportFragmentManager().beginTransaction()
                    .replace(fragment.getContainerId(), fragment)
                    .commitAllowingStateLoss();
        }
    }

    /** Reopened for another account (the screen is single-top): start over with the new intent. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String account = intent.getStringExtra("account");
        if (account != null && !account.equals(sessionId)) {
            setIntent(intent);
            recreate();
        }
    }

    /**
     * Uses the androidx Toolbar with this id, if the layout has one: sets its title from options
     * and lets its navigation button close the screen.
     */
    public void setToolBar(int toolBarId, NimToolBarOptions options) {
        View view = findViewById(toolBarId);
        if (!(view instanceof Toolbar)) {
            return;
        }
        toolbar = (Toolbar) view;
        if (options == null) {
            return;
        }
        if (options.titleString != null) {
            toolbar.setTitle(options.titleString);
        }
        if (options.isNeedNavigate) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /** Sets the toolbar's subtitle, if setToolBar found a toolbar. */
    public void setSubTitle(String subTitle) {
        if (toolbar != null) {
            toolbar.setSubtitle(subTitle);
        }
    }
}
