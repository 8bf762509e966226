/*
 * Gives each page fragment one lazily created LoadingController. showLoading, hideLoading and
 * dismissLoading on the same page therefore always act on the same controller.
 */
package com.pelmebex.doubleball.ext.base.ui;

import androidx.fragment.app.Fragment;

/**
 * Base of the main screen's pages. DrawerActivity builds them by reflection, so every subclass
 * keeps a public no-argument constructor. The loading dialog is shown over the hosting activity.
 */
public class BaseFragment extends Fragment {

    private LoadingController loadingController;

    public BaseFragment() {
    }

    /**
     * Created on first use and then kept for the fragment object's lifetime.
     */
    private LoadingController getLoadingController() {
        if (loadingController == null) {
            loadingController = new LoadingController();
        }
        return loadingController;
    }

    public void showLoading() {
        // getActivity() is null while the fragment is not attached, and that null is passed
        // straight to the controller.
        getLoadingController().showLoading(getActivity());
    }

    public void dismissLoading() {
        getLoadingController().hideLoading();
    }

    /**
     * Same effect as dismissLoading; both names reach the one hide call.
     */
    public void hideLoading() {
        dismissLoading();
    }
}
