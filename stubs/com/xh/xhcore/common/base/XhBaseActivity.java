package com.xh.xhcore.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Stand-in for the platform library's XhBaseActivity, written from its callers in this repository.
 * onCreate sets the layout of getLayoutResId(), attaches the presenter of initPresenter() (field
 * {@code presenter}, as the screens name it), registers with EventBus while useEventBus() is true,
 * then runs initView() and addListener(). Views given {@code this} as click listener reach
 * onViewClick. onDestroy unregisters and detaches the presenter.
 */
public abstract class XhBaseActivity<V, T extends XhBasePresenter<V>> extends FragmentActivity
        implements IBaseView, View.OnClickListener {
    protected T presenter;
    private ProgressDialog progressDialog;

    public abstract int getLayoutResId();

    public abstract T initPresenter();

    public abstract void initView();

    public void addListener() {
    }

    public void onViewClick(View v) {
    }

    public boolean useEventBus() {
        return false;
    }

    /** A hook for subclasses that rebuild their state; the stand-in itself never calls it. */
    public void resetMemory() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // A screen may ask for the bus without a @Subscribe method (FeedBackDetailActivity).
            }
        }
        initView();
        addListener();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hideProgress();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress() {
        showProgress(null);
    }

    @Override
    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Shows the message (the second string, else the first). BaseActivity gives its own. */
    @Override
    public void requestFailed(String... contents) {
        if (contents != null && contents.length > 0) {
            showToast(contents.length > 1 && contents[1] != null ? contents[1] : contents[0]);
        }
    }

    public void hideSoftInput() {
        View focus = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
