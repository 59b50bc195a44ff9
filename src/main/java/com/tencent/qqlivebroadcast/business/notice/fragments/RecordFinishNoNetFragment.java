/*
 * Shows the end-of-recording screen used when there is no network. It inflates its layout and
 * shows the recorded duration through RecordEndView. It also wires a close icon that finishes the
 * activity, and a button that opens the local video list and then finishes.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.recorder.utils.TimeFormatter;
import com.tencent.qqlivebroadcast.business.recorder.views.RecordEndView;

public class RecordFinishNoNetFragment extends LiveBaseFragment {

    private ImageView ivClose;
    private RecordEndView recordEndView;
    private Button btnShowLocals;
    private long mDuration;

    /**
     * Must be called before onCreateView, because initViews reads the duration only once while
     * building the views; otherwise the formatter receives 0.
     */
    public void setDuration(long duration) {
        mDuration = duration;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_finished_no_network, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {

        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        recordEndView = (RecordEndView) view.findViewById(R.id.fl_record_end_view);
        btnShowLocals = (Button) view.findViewById(R.id.btn_watch_local_video);
        // The long is narrowed to int, so values beyond the int range wrap around before
        // formatting.
        String durationStr = TimeFormatter.formatDuration((int) mDuration);
        recordEndView.setDuration(durationStr);
        ivClose.setOnClickListener(new FinishOnClickListener(this));
        btnShowLocals.setOnClickListener(new WatchLocalClickListener(this));
    }

}
