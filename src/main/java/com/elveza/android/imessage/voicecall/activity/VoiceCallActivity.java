/*
 * Shows one voice call held by the VoiceCall singleton and turns its status into buttons and text.
 * onCreate leaves at once when no call is started. Otherwise it registers this page for call
 * events and, if nothing is under way yet, starts the chat as the calling side or rings as the
 * receiving side. Every later status change arrives at callEvent, the only place that sets button
 * visibility and status text. The page reports its start and stop to the VoiceCall and unregisters
 * on destroy; closing it calls none of the hang-up methods.
 */
package com.elveza.android.imessage.voicecall.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elveza.android.imessage.R;
import com.elveza.android.imessage.voicecall.VoiceCall;
import com.elveza.android.imessage.voicecall.adapter.GetBitmapCallBack;
import com.elveza.android.imessage.voicecall.adapter.ImageAdapter;
import com.elveza.android.imessage.voicecall.impl.VoiceCallCallBack;
import com.elveza.android.imessage.voicecall.utils.VoiceCallUtils;

/**
 * 语音通话页面: 呼叫方进入即加入通话房间; 接收方响铃, 接听后加入房间, 或拒绝.
 * 通话中可关闭页面(通话继续, 显示悬浮框和通知), 挂断结束通话.
 */
public class VoiceCallActivity extends Activity implements View.OnClickListener, VoiceCallCallBack {

    private VoiceCall mVoiceCall;
    private ImageView mHead;
    private ImageView mClose;
    private TextView mNickName;
    private TextView mStatus;
    private TextView mDuring;
    private View mAccept;
    private View mReject;
    private View mHangUp;
    /**
     * Set once the receiving side taps accept, so callEvent stops showing the ringing controls
     * even while the status is still no-chat.
     */
    private boolean isAccepted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVoiceCall = VoiceCall.getInstance();
        if (!mVoiceCall.isCallStarted()) {
            // Finishing inside onCreate skips onStart and onStop, so only onDestroy runs
            // afterwards, with mVoiceCall already set and no views bound.
            finish();
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.emim_voice_call_activity);
        mHead = (ImageView) findViewById(R.id.emim_voice_head);
        mClose = (ImageView) findViewById(R.id.emim_voice_close);
        mNickName = (TextView) findViewById(R.id.emim_voice_nick_name);
        mStatus = (TextView) findViewById(R.id.emim_voice_status);
        mDuring = (TextView) findViewById(R.id.emim_voice_during);
        mAccept = findViewById(R.id.emim_voice_accept);
        mReject = findViewById(R.id.emim_voice_reject);
        mHangUp = findViewById(R.id.emim_voice_hang_up);
        mClose.setOnClickListener(this);
        mAccept.setOnClickListener(this);
        mReject.setOnClickListener(this);
        mHangUp.setOnClickListener(this);
        if (mVoiceCall.getIconRes() != 0) {
            mClose.setImageResource(mVoiceCall.getIconRes());
        }
        mNickName.setText(mVoiceCall.getNickName());
        loadHead(mVoiceCall.getHeadUrl());
        // Registers before chat or ring, so any status event those calls raise already finds this
        // page.
        mVoiceCall.VoiceCallCallBack(this);
        if (mVoiceCall.getChatStatus() == VoiceCall.STATUS_N0_CHAT) {
            if (mVoiceCall.isMaster()) {
                mVoiceCall.chat();
            } else {
                mVoiceCall.ring();
            }
        }
        callEvent(mVoiceCall.getChatStatus());
    }

    private void loadHead(String url) {
        ImageAdapter adapter = mVoiceCall.getImageAdapter();
        // Without an adapter or url, the layout's default head image stays.
        if (adapter == null || TextUtils.isEmpty(url)) {
            return;
        }
        adapter.getBitmap(this, url, new GetBitmapCallBack() {
            @Override
            public void getBitMap(Bitmap bitmap) {
                // The bitmap may arrive after the page has begun finishing, and is then dropped.
                if (bitmap != null && !isFinishing()) {
                    mHead.setImageBitmap(bitmap);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mVoiceCall.onActivityStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mVoiceCall.onActivityStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVoiceCall != null) {
            mVoiceCall.removeVoiceCallCallBack();
        }
    }

    @Override
    public void onBackPressed() {
        // callEvent makes the close button visible only while connecting or chatting, so back is
        // ignored while ringing and after a failed or ended call.
        if (mClose.getVisibility() == View.VISIBLE) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.emim_voice_accept) {
            mVoiceCall.stopRing();
            isAccepted = true;
            mVoiceCall.chat();
            // isAccepted is set first, so this redraw already hides accept and reject.
            callEvent(mVoiceCall.getChatStatus());
        } else if (id == R.id.emim_voice_reject) {
            mVoiceCall.stopRing();
            mVoiceCall.refuseCall();
        } else if (id == R.id.emim_voice_hang_up) {
            if (mVoiceCall.getChatStatus() == VoiceCall.STATUS_CHATTING) {
                // 退出房间, 房间关闭(312)后带通话时长结束通话
                mVoiceCall.leaveRoom();
            } else {
                // Any status other than chatting, such as connecting, closes the room instead of
                // leaving it.
                mVoiceCall.closeRoom();
            }
        } else if (id == R.id.emim_voice_close) {
            finish();
        }
    }

    @Override
    public void callEvent(int status) {
        // Example: the receiving side before accepting has status no-chat, isMaster false and
        // isAccepted false, so ringing is true. Accept and reject show, hang-up hides, close is
        // INVISIBLE (keeping its space) and the invite text shows. After accept, the same status
        // gives the connecting text with hang-up shown.
        boolean ringing = status == VoiceCall.STATUS_N0_CHAT && !mVoiceCall.isMaster() && !isAccepted;
        boolean inCall = status == VoiceCall.STATUS_CONNECTING || status == VoiceCall.STATUS_CHATTING;
        mAccept.setVisibility(ringing ? View.VISIBLE : View.GONE);
        mReject.setVisibility(ringing ? View.VISIBLE : View.GONE);
        mHangUp.setVisibility(ringing ? View.GONE : View.VISIBLE);
        mClose.setVisibility(inCall ? View.VISIBLE : View.INVISIBLE);
        mDuring.setVisibility(status == VoiceCall.STATUS_CHATTING ? View.VISIBLE : View.GONE);
        switch (status) {
            case VoiceCall.STATUS_N0_CHAT:
                mStatus.setText(ringing ? R.string.emim_voice_call_invite : R.string.emim_voice_call_connecting);
                break;
            case VoiceCall.STATUS_CONNECTING:
                mStatus.setText(R.string.emim_voice_call_waiting);
                break;
            case VoiceCall.STATUS_CHATTING:
                mStatus.setText(R.string.emim_voice_call_chatting);
                break;
            case VoiceCall.STATUS_CHAT_CONNECT_FAILED:
                mStatus.setText(R.string.emim_voice_call_failed);
                break;
            default:
                mStatus.setText(R.string.emim_voice_call_end);
                break;
        }
    }

    @Override
    public void callDuring(int during) {
        // during is in seconds, so 65 shows as 01:05.
        mDuring.setText(VoiceCallUtils.getDuringStr(during));
    }

    @Override
    public void closeRoom() {
        // The call is over, so the page closes itself; onDestroy then unregisters it.
        finish();
    }

    @Override
    public void refreshNickName(String nickName) {
        mNickName.setText(nickName);
    }
}
