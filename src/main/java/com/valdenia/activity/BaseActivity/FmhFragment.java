/*
 * Base fragment that caches the host FmhActivity, its resources and inflater in onCreate, then
 * routes lifecycle events to the subclass hooks doCreate, doActivityCreated, doStart and
 * doDestroy. onCreate and onActivityCreated are final, so subclasses can extend them only through
 * the hooks. FmhActivity reads eventName and visibility when it switches fragments.
 */
package com.valdenia.activity.BaseActivity;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

public abstract class FmhFragment extends Fragment {
    protected Context context = null;
    protected FmhActivity activity = null;
    protected Resources resources = null;
    protected LayoutInflater inflater;
    protected String eventName = null;
    private boolean injected = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.context = getActivity();
        // The cast requires the host to be an FmhActivity; any other host throws
        // ClassCastException here.
        this.activity = (FmhActivity) getActivity();
        this.resources = context.getResources();
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // FmhActivity.showFragment passes this simple class name to setPhomeStatus to choose the
        // status bar colour.
        this.eventName = getClass().getSimpleName();
        doCreate(savedInstanceState);
    }

    protected abstract void doCreate(Bundle savedInstanceState);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        doStart();
    }

    protected void doStart() {

    }

    @Override
    public void onDestroy() {
        // context and activity are cleared before doDestroy, so overrides must not use them.
        this.context = null;
        this.activity = null;
        doDestroy();
        super.onDestroy();
    }

    protected void doDestroy() {

    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        doActivityCreated();
    }

    protected abstract void doActivityCreated();

    public void onActivitySet(int idx) {

    }

    private Handler handler = new Handler();


    private class Handler extends android.os.Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * When false, showNextFrag and showLastFrag step over this fragment, though showFragment still
     * shows it when asked by index.
     */
    public boolean visibility = true;

    protected void hideRequestDialogInThread() {
        Message msg = Message.obtain();

        handler.sendMessage(msg);
    }

    public void OnBackPressed() {

    }

    public void sendMsgBetweenFragment(int msg) {

    }
}
