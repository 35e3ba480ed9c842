/*
 * Runs a presenter-backed screen inside a fragment and turns page selection in a pager into
 * visibility callbacks. onCreateView builds the view, attaches the presenter and runs the subclass
 * setup hooks; onDestroyView closes the progress dialog and detaches the presenter again. onResume
 * and setUserVisibleHint both lead to dispatchUserVisible, which uses one flag to tell the first
 * visible time from the later ones. The toast, progress and failure methods are the IBaseView side
 * that the presenter calls.
 */
package com.xh.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.IBaseView;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * Base of the app's fragments. The view is inflated from layoutId(); then the presenter of
 * initPresenter() is attached and getBundleData, initView and addListener run. Views given
 * {@code this} as click listener reach onViewClick. The first time the fragment is resumed while
 * visible to the user (its page selected, in a pager) onFirstUserVisible runs, every later time
 * onUserVisible.
 */
public abstract class BaseFragment<V, T extends XhBasePresenter<V>> extends Fragment
        implements IBaseView, View.OnClickListener {
    /**
     * Set only in onCreateView, so hideSoftInput needs the view to have been created first.
     */
    protected View mRootView;
    /**
     * Null when initPresenter returns null; attach and detach are then skipped.
     */
    protected T presenter;
    /**
     * This belongs to the fragment instance, not to its view. After the view is destroyed and
     * rebuilt, onFirstUserVisible does not run a second time.
     */
    private boolean isFirstVisible = true;
    /**
     * Created on the first showProgress and reused by every later call.
     */
    private ProgressDialog progressDialog;

    public abstract int layoutId();

    public abstract T initPresenter();

    protected abstract void getBundleData();

    public abstract void initView();

    public void addListener() {
    }

    public void onViewClick(View view) {
    }

    protected void onFirstUserVisible() {
    }

    protected void onUserVisible() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(layoutId(), container, false);
        presenter = initPresenter();
        if (presenter != null) {
            // The cast to V is not checked at runtime. A subclass must implement V, or the
            // presenter fails later when it calls the view.
            presenter.attachView((V) this);
        }
        // The presenter is attached before these hooks run, so initView and addListener may
        // already call it. The arguments are read before the views are set up.
        getBundleData();
        initView();
        addListener();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed while the activity window still exists, before the presenter is
        // detached.
        hideProgress();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Outside a pager the hint stays true, so every resume counts as becoming visible.
        if (getUserVisibleHint()) {
            dispatchUserVisible();
        }
    }

    /**
     * A pager marks the fragment of the selected page visible; when it is already resumed that
     * counts as becoming visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may set the hint before the fragment is resumed. In that case the later onResume
        // does the dispatch, and each showing is counted only once.
        if (isVisibleToUser && isResumed()) {
            dispatchUserVisible();
        }
    }

    private void dispatchUserVisible() {
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    @Override
    public void showToast(String msg) {
        CustomToastUtil.showInfoToast(msg);
    }

    @Override
    public void showProgress() {
        showProgress(null);
    }

    @Override
    public void showProgress(String msg) {
        // Without an activity there is no window for the dialog, so the call does nothing.
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            // Back cannot close the dialog; only hideProgress does.
            progressDialog.setCancelable(false);
        }
        // showProgress() passes null here, which shows the dialog without text. When the dialog is
        // already showing, only its message changes.
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the message Utils.unitedHandleRequestFailedMessage picks from the strings the
     * presenters pass.
     */
    @Override
    public void requestFailed(String... contents) {
        CustomToastUtil.showErrorToast(Utils.unitedHandleRequestFailedMessage(contents));
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) mRootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
    }
}
