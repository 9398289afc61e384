/*
 * Shows a message as a horizontally scrolling banner. The message and colour come from intent
 * extras. setData wraps the message in a one-item list, and initNotice gives that list to a
 * NoticeAdapter on a horizontal RecyclerView and then starts a main-thread Handler loop. onDestroy
 * empties the handler's queue so the loop stops with the activity.
 */
package com.melnelin.qcf.mjhz.toolbox;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.toolbox.adapter.NoticeAdapter;

import java.util.ArrayList;
import java.util.List;

public class LedActivity extends BaseActivity {

    private List<String> mDatas;

    @BindView(R.id.user_notice)
    RecyclerView notice;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Colour name from the "color" extra, handed on to the adapter; it is null when that extra is
     * absent.
     */
    private String color = "";

    private boolean flag = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_led;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Bundle extras = intent.getExtras();
        // Without extras nothing is set up: the list gets no adapter and no scrolling starts.
        if (extras != null) {
            setData(extras.getString("msg"));
            color = extras.getString("color");
            initNotice();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void initNotice() {
        // mDatas is built only by setData, so this guard skips setup when no message was read.
        if (mDatas == null) {
            return;
        }
        NoticeAdapter mAdapter = new NoticeAdapter();
        mAdapter.setmDatas(mDatas, color);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        notice.setLayoutManager(linearLayoutManager);
        notice.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Scrolling starts 10 ms after the adapter and layout manager are attached.
        handler.sendEmptyMessageDelayed(0, 10);
        handler.sendEmptyMessageDelayed(1, 10);
        handler.sendEmptyMessageDelayed(2, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message, which ends the self-rescheduling loops that
        // would otherwise keep running and keep this activity referenced.
        handler.removeCallbacksAndMessages(null);
    }

    private void setData(String str) {
        mDatas = new ArrayList<>();
        mDatas.add(str + " ");
    }

    // Message 0 scrolls the marquee text every 10 ms
    private Handler handler = new Handler() {

        // The handler field is initialised when the instance is created, before initView runs, so
        // initNotice can always post to it.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // The null check covers notice set to null by unbind; onDestroy then removes the
                // pending ticks.
                if (notice != null) {
                    // Each tick moves the list horizontally by scrollX + 8; with scrollX at 0 that
                    // is 8 px every 10 ms, about 800 px per second.
                    notice.scrollBy(notice.getScrollX() + 8, notice.getScrollY());
                }
                handler.sendEmptyMessageDelayed(0, 10);
            } else if (msg.what == 1) {
                handler.sendEmptyMessageDelayed(1, 50);
            }
        }
    };
}
