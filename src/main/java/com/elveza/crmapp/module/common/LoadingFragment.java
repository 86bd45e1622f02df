/*
 * Shows a loading dialog whose message comes from the arguments bundle filled by newInstance.
 * Views are bound when the view is created and released when it is destroyed.
 */
package com.elveza.crmapp.module.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elveza.crmapp.R;

/** The loading dialog: a spinner and its message, shown and dismissed by tag. */
public class LoadingFragment extends DialogFragment {
    public static String TAG = "LoadingFragment";
    private static final String ARG_MSG = "msg";

    @BindView(R.id.loading_pb)
    ProgressBar mPb;
    @BindView(R.id.loading_tv)
    TextView mTvTitle;
    private Unbinder unbinder;

    /**
     * The message is kept in the arguments so it survives the fragment being recreated by the
     * system.
     */
    public static LoadingFragment newInstance(String msg) {
        LoadingFragment fragment = new LoadingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MSG, msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loading, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A fragment built without newInstance has no arguments, so the text is set to null
        // instead of throwing.
        mTvTitle.setText(getArguments() == null ? null : getArguments().getString(ARG_MSG));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the view is gone. A second unbind on the same binding
        // throws, so this must stay paired with exactly one bind.
        unbinder.unbind();
    }
}
