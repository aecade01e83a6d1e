/*
 * Gives subclasses a fixed creation sequence for their dialog views.
 */
package com.tapsdk.antiaddictionui.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the UI's dialogs: inflates layoutResId(), then reads the arguments and binds the views.
 */
public abstract class AbsBaseDialogFragment extends DialogFragment {

    public abstract int layoutResId();

    public abstract void handleArgumentsData();

    public abstract void initView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutResId(), container, false);
        // Arguments are read before initView so subclasses can fill their views from them;
        // initView gets the inflated view before it is attached.
        handleArgumentsData();
        initView(view);
        return view;
    }
}
