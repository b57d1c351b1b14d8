/*
 * Lets the user choose a start date and an end date for the receivables list and passes them back
 * through mAppContext. Both fields start with the range mAppContext already holds, each field
 * opens its own date picker, and the submit button validates the pair. A valid range is written to
 * mAppContext together with a flag that MoreReceivablesDetailedActivity's onResume reads to reload
 * from the first page, and then the activity finishes.
 */
package com.galrovio.canboss.view.more.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.widget.datapicker.TwoDataPickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MoreSelectTimeActivity extends BaseTitleActivity {
    private TwoDataPickerDialog.Builder mStartDataPickerDialog;
    private TwoDataPickerDialog.Builder mEndDataPickerDialog;
    private SimpleDateFormat mSimpleDateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time);
        setTitle(R.string.select_time);
        initViews();
    }

    private void initViews() {
        final TextView mTxtStartTime = $(R.id.txt_more_select_start_time);
        final TextView mTxtEndTime = $(R.id.txt_more_select_end_time);
        TextView btnSubmit = $(R.id.btn_more_select_time_submit);

        mTxtStartTime.setText(mAppContext.getStartTime());
        mTxtEndTime.setText(mAppContext.getEndTime());

        // throttleFirst keeps only the first tap in each one-second window, so fast taps open one
        // dialog. The builder is created once and reused, and the chosen date is written straight
        // into the field.
        RxView.clicks(mTxtStartTime)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if (mStartDataPickerDialog == null) {
                        mStartDataPickerDialog = new TwoDataPickerDialog.Builder(this);
                    }
                    mStartDataPickerDialog.setOnDateSelectedListener(mTxtStartTime::setText).create().show();
                });
        RxView.clicks(mTxtEndTime)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if (mEndDataPickerDialog == null) {
                        mEndDataPickerDialog = new TwoDataPickerDialog.Builder(this);
                    }
                    mEndDataPickerDialog.setOnDateSelectedListener(mTxtEndTime::setText).create().show();
                });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            private long startTime;
            private long endTime;

            @Override
            public void onClick(View view) {
                // Both texts are parsed in the yyyy-MM-dd pattern.
                if (mSimpleDateFormat == null) {
                    mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                }
                // If a text fails to parse, startTime and endTime keep the values from the
                // previous click (0 on the first click), and the check below uses those.
                try {
                    startTime = mSimpleDateFormat.parse(mTxtStartTime.getText().toString().trim()).getTime();
                    endTime = mSimpleDateFormat.parse(mTxtEndTime.getText().toString().trim()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The test reduces to endTime < startTime. An end one day before the start is
                // refused, and the same day for both ends is accepted. The flag is cleared on
                // refusal, so the list screen does not reload.
                if (endTime <= startTime && endTime != startTime) {
                    mAppContext.setmMoreIsSelectTime(false);
                    Toast.makeText(MoreSelectTimeActivity.this, "报告老板,您输入的开始时间大于结束时间", Toast.LENGTH_LONG).show();
                } else {
                    mAppContext.setStartTime(mTxtStartTime.getText().toString().trim());
                    mAppContext.setEndTime(mTxtEndTime.getText().toString().trim());
                    mAppContext.setmMoreIsSelectTime(true);
                    finish();
                }
            }
        });
    }
}
