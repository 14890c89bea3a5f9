/*
 * Base fragment that injects its views with xUtils and manages a single loading dialog, closing it
 * when the fragment is destroyed.
 */
package com.valdenia.activity.BaseActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelor.fmh.util.view.ShapeLoadingDialog;

import org.xutils.x;

public class BaseFragment extends FmhFragment {

    public ShapeLoadingDialog shapeLoadingDialog;

    /**
     * Dismisses any earlier dialog before showing a new one; unlike the activity version,
     * touch-outside behaviour is left at the dialog's default.
     */
    public void showRequestDialog(String txt) {

        if (null != shapeLoadingDialog) {
            shapeLoadingDialog.dismiss();
            shapeLoadingDialog = null;
        }
        shapeLoadingDialog = new ShapeLoadingDialog(context);
        shapeLoadingDialog.setLoadingText(txt);
        shapeLoadingDialog.show();

    }

    public void hideRequestDialog() {
        if (null != shapeLoadingDialog) {
            shapeLoadingDialog.dismiss();
            shapeLoadingDialog = null;
        }

    }

    private boolean injected = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Marks injection as done so onViewCreated does not inject the same view a second time.
        injected = true;
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reached only when a subclass overrides onCreateView without calling this one.
        if (!injected) {
            x.view().inject(this, this.getView());
        }
    }

    @Override
    protected void doActivityCreated() {

    }

    @Override
    protected void doCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void doDestroy() {
        super.doDestroy();
        // FmhFragment.onDestroy calls this after clearing context, so the dialog is closed without
        // needing it.
        hideRequestDialog();
    }

}
