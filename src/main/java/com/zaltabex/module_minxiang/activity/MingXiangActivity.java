/*
 * Runs a ten-minute countdown with play and pause controls; when it ends, it sets up the given
 * audio and shows an end dialog that closes the screen. A main-thread Handler drives the
 * countdown. Each message 100 takes one second off mingxiangTime, redraws the label and posts the
 * next message a second later, so one tick stays queued while running. Pause only sets mPause, so
 * the next tick ends the chain. Play clears any queued tick and starts a new one. onDestroy stops
 * the audio and drops queued ticks.
 */
package com.zaltabex.module_minxiang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lansadex.lib_base.app.BaseApplication;
import com.lansadex.lib_base.old2.BaseActivity;
import com.lansadex.lib_base.utils.LoggerUtils;
import com.lansadex.lib_base.utils.MediaPlayManager;
import com.zaltabex.module_minxiang.databinding.ActivityMingXiangBinding;
import com.zaltabex.module_minxiang.dialog.MingXiangEndDialog;
import com.sc.lib_ad.AdUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MingXiangActivity extends BaseActivity {

    /**
     * Intent extra key shared by start() and onCreate for the audio path.
     */
    private static String EX_AUDIO = "ex_audio";

    private ActivityMingXiangBinding binding;
    private String audioPath;

    //明享进行的时间
    private int mingxiangTime = 60 * 10 * 1000;
    //是否暂停
    private boolean mPause = false;
    //定时
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Message 100 is the only tick; while paused a tick changes nothing and posts no
            // follow-up.
            if (msg.what == 100) {
                if (!mPause) {
                    // Counts down from 60 * 10 * 1000 = 600000 ms, one second per tick, so 600
                    // ticks reach zero.
                    mingxiangTime -= 1000;
                    LoggerUtils.INSTANCE.d("handleMsg --->  time = " + mingxiangTime);
                    // DateFormat formats the int as milliseconds, so 599000 shows as 09:59.
                    binding.tvTime.setText(sdf.format(mingxiangTime));
                    if (mingxiangTime <= 0) {
                        // Skipped when no audio path was passed in; the end dialog still appears.
                        if(audioPath!=null){
                            audioManger.stop();
                            audioManger.setup(BaseApplication.Companion.getApplication(), audioPath, "o3Xj4jubWJcITF2g");
                        }
                        // The timer may reach zero while the screen is stopped; the dialog is then
                        // added without saved state and shows when the screen comes back.
                        getSupportFragmentManager().beginTransaction().add(new MingXiangEndDialog(dialog -> {
                            dialog.dismiss();
                            finish();
                            return null;
                        }), "").commitAllowingStateLoss();
                    } else {
                        mHandler.sendEmptyMessageDelayed(100, 1000);
                    }

                }
            }
            return false;
        }
    });
    /**
     * Minutes and seconds only, so the starting 600000 ms would read 10:00.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
    {
        // The remaining time is a duration, not a clock time, so no zone offset applies.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    private Date date = new Date();
    private MediaPlayManager audioManger = new MediaPlayManager();

    /**
     * Opens this screen with the audio path as an extra; a null path is carried through and later
     * skips audio at the end.
     */
    public static void start(Context mContext, String audioPath) {
        Intent intent = new Intent(mContext, MingXiangActivity.class);
        intent.putExtra(EX_AUDIO, audioPath);
        mContext.startActivity(intent);
        LoggerUtils.INSTANCE.e("音频路径", audioPath);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMingXiangBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTopMarginWithStatusBarHeight(binding.frameLayout2);

        try {
            Intent intent = getIntent();
            audioPath = intent.getStringExtra(EX_AUDIO);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Playback starts once the player reports it is prepared; setup is called only when the
        // countdown reaches zero.
        audioManger.setOnPreparedListener(l -> {
            audioManger.play();
        });

        binding.ivBack.setOnClickListener(view -> {
            finish();
        });
        binding.ivPlay.setOnClickListener(view -> {
            mPause = false;
            binding.ivPlay.setVisibility(View.GONE);
            binding.ivPause.setVisibility(View.VISIBLE);
            // 避免暂停后快速继续时出现两个计时链
            mHandler.removeMessages(100);
            mHandler.sendEmptyMessage(100);
            // gpPlay is hidden once the countdown first starts and is not shown again by these
            // handlers.
            binding.gpPlay.setVisibility(View.INVISIBLE);
        });
        binding.ivStart.setOnClickListener(view -> {
            // The start button goes through the play handler, so starting and resuming follow one
            // path.
            binding.ivPlay.callOnClick();
        });
        binding.ivPause.setOnClickListener(view -> {
            // Only the flag changes; the queued tick sees it and ends the chain, freezing the
            // remaining time.
            mPause = true;
            binding.ivPlay.setVisibility(View.VISIBLE);
            binding.ivPause.setVisibility(View.GONE);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        audioManger.stop();
        // Drops queued ticks so none runs against this screen's views after it is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        AdUtils.getInstance().destroyInformationFlowAd(this,null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdUtils.getInstance().loadInformationFlowAd(this,null,binding.adFlow);
    }
}
