/*
 * Runs a one-to-one chat screen for a chat id and partner uid passed in the launching intent,
 * backed by a SingleChatRoom obtained from EmIMChatEngine. Data reaches the screen by three
 * routes: the room's ActiveCallBack while the activity is resumed, local broadcasts filtered by
 * this chat id, and HTTP history requests started by pull-to-refresh. All three post to mHandler
 * on the main looper, which merges into mMsgInfoList, the list the adapter renders. Outgoing text,
 * image, follow, evaluation and open-account messages are built here and handed to the room.
 * onResume activates the room and requests member info and history; onPause deactivates it.
 */
package com.elveza.android.imessage.chatui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elveza.android.imessage.ImApi;
import com.elveza.android.imessage.ImManager;
import com.elveza.android.imessage.R;
import com.elveza.android.imessage.chatui.adapter.EmIMChatAdapter;
import com.elveza.android.imessage.chatui.bean.dto.ResultStatus;
import com.elveza.android.imessage.chatui.bean.dto.UserGroup;
import com.elveza.android.imessage.chatui.bean.http.ChatMessageBody;
import com.elveza.android.imessage.chatui.bean.http.ChatSession;
import com.elveza.android.imessage.chatui.bean.http.EmIMHistoryMessage;
import com.elveza.android.imessage.chatui.bean.http.EmIMHttpRequest;
import com.elveza.android.imessage.chatui.bean.http.EmIMPictureUpload;
import com.elveza.android.imessage.chatui.engine.ChatMessage;
import com.elveza.android.imessage.chatui.engine.ChatRoom;
import com.elveza.android.imessage.chatui.engine.ChatRoomMember;
import com.elveza.android.imessage.chatui.engine.EmIMChatEngine;
import com.elveza.android.imessage.chatui.engine.SingleChatRoom;
import com.elveza.android.imessage.chatui.engine.SingleChatRoomShell;
import com.elveza.android.imessage.chatui.engine.manager.EmIMBroadcastManager;
import com.elveza.android.imessage.chatui.engine.manager.EmIMChatManager;
import com.elveza.android.imessage.chatui.engine.manager.EmIMHttpManager;
import com.elveza.android.imessage.chatui.style.EmIMStyle;
import com.elveza.android.imessage.chatui.utils.EmIMContextUtil;
import com.elveza.android.imessage.chatui.utils.EmIMFileUtil;
import com.elveza.android.imessage.chatui.utils.EmIMLocalBroadcastUtil;
import com.elveza.android.imessage.chatui.utils.EmIMToastUtil;
import com.elveza.android.imessage.chatui.utils.EmIMViewUtil;
import com.elveza.android.imessage.chatui.utils.UnitUtil;
import com.elveza.android.imessage.config.item.EmIMOpenAccountConfig;
import com.elveza.android.imessage.config.item.EmIMSDKConfig;
import com.elveza.android.imessage.config.ui.EmIMDebugActivity;
import com.elveza.android.imessage.config.ui.EmIMTrigger;
import com.elveza.android.imessage.lib.org.LogAgent;
import com.elveza.android.imessage.socket.ImSocketManager;
import com.elveza.android.imessage.socket.protocol.chat.dto.MsgType;
import com.elveza.android.imessage.voicecall.VoiceCallApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Implements View.OnClickListener so that the single onClick below dispatches by view id for every
 * view registered with setOnClickListener(this), from the title bar back icon to the input panel
 * action icons.
 */
public class EmIMChatActivity extends EmIMBaseActivity implements View.OnClickListener {

    private static final String TAG = "EmIMChatActivity";

    /**
     * Both extras are required: parseIntentData calls finish() when either is empty. Callers
     * should use these constants rather than literals, because the key string stored here differs
     * from the constant's name.
     */
    public static final String INTENT_DATA_OTHER_UID = "INTENT_DATA_TO_UID";//要跟谁聊天的uid
    public static final String INTENT_DATA_CHAT_ID = "INTENT_DATA_CHAT_ID";//本次聊天的session id

    private String mChatId;
    private String mOtherUid;
    private String mCurrentLoginUserId;
    /**
     * Set only when parseIntentData succeeds and cleared in onDestroy; onResume and onPause check
     * it for null before using it, which keeps a failed launch from touching the room.
     */
    private SingleChatRoom mChatRoom;
    /**
     * Partner profile taken from the room; its isValid() gates sending and header binding, and its
     * user group decides whether the SYSTEM helper rules apply (no images, no member-info
     * requests, greeting prologue).
     */
    private ChatRoomMember mCurrentChatMember;
    /**
     * Gate for the automatic jump to another chat: true from onResume until onPause, and cleared
     * after the first jump, so a burst of ADD broadcasts opens at most one new chat per resumed
     * period.
     */
    private boolean canJump = true;

    private TextView mTitleName;
    private ListView mChatContentlist;
    private SwipeRefreshLayout mChatContentlistContainer;
    private EmIMChatAdapter mChatAdapter;//当前聊天的消息 列表
    /**
     * The adapter is given this same instance in initChatContentView, so it is always modified in
     * place (mergeChatMessage clears and refills it rather than replacing it), and every change
     * happens on the main thread and is followed by notifyDataSetChanged.
     */
    private LinkedList<ChatMessage> mMsgInfoList = new LinkedList<>();//UI列表的数据源
    private EditText mChatInput;
    private View mChatAdd;
    private View mChatInputAddContainer;
    /**
     * Records the requested panel state at once, while the visibility change itself is posted to
     * mHandler, so for up to 100 ms after opening this flag can read true while the panel is still
     * hidden.
     */
    private boolean mChatInputAddIsOpen = false;
    private Button mChatSend;

    /**
     * Follow button in the partner header; clickable only while the partner is not followed, see
     * checkisFollowed.
     */
    private View mChatOtherInfoFollow;//无关注状态
    private ImageView mChatOtherInfoFollowIcon;
    private TextView mChatOtherInfoFollowText;
    private TextView mChatOtherInfoFollowedText;//已关注状态

    /**
     * Voice call button in the partner header with its icon, label and calling label;
     * initConversationView switches between the idle and calling look.
     */
    private View mConversation;
    private View mConversationIcon;
    private View mConversationText;
    private View mConversationCallingText;

    private static final int REQUEST_CODE_START_SYSTEM_IMAGE_ACTIVITY = 100;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 101;

    private static final int HANDLER_CODE_REQUEST_PERMISSION_SUCCESS = 200;//权限申请成功
    private static final int HANDLER_CODE_REQUEST_SCROLL_TO_BOTTOM = 201;//滚动到底部
    private static final int HANDLER_CODE_REQUEST_HIDE_SOFTKEUBOARD = 202;//隐藏键盘
    private static final int HANDLER_CODE_REQUEST_TOAST = 203;//展示toast
    /**
     * Passed in arg1 of HANDLER_CODE_REQUEST_NEED_UPDATE_UI to ask for a scroll to the last row
     * after the refresh; its value lies outside the what codes so it cannot be confused with one.
     */
    private static final int HANDLER_CODE_ARG1_NEED_SCROLL_TO_BOTTOM = 300;//arg1为此值时，更新UI后自动滚动到底部
    private static final int HANDLER_CODE_REQUEST_INPUT_ADD_SHOW_OR_HIDE = 205;//展示或收起输入框附加按钮
    private static final int HANDLER_CODE_REQUEST_GET_OTHER_INFO = 206;//10秒后重新请求用户数据
    private static final int HANDLER_CODE_REQUEST_NEED_UPDATE_UI = 216;//需要更新UI
    private static final int HANDLER_CODE_REQUEST_RECEIVE_CHATOBJECT = 217;//收到目标用户信息
    private static final int HANDLER_CODE_REQUEST_GET_HISTORY_FAILED = 218;//获取历史信息失败
    private static final int HANDLER_CODE_REQUEST_UPLOAD_IMG_FAILED = 219;//上传图片失败
    private static final int HANDLER_CODE_REQUEST_GET_HISTORY_SUCCESS = 220;//获取历史信息成功
    /**
     * Handled only by stopping the refresh spinner.
     */
    private static final int HANDLER_CODE_REQUEST_GET_HISTORY_NULL = 221;//获取历史信息为空
    private static final int HANDLER_CODE_REQUEST_ADD_CHATMESSAGE_SUCCESS = 222;//接收到一条消息
    /**
     * Carries a JumpTarget in Message.obj; sent by the broadcast receiver when a new message
     * arrives while chatting with the SYSTEM helper.
     */
    private static final int HANDLER_CODE_REQUEST_ANSWER_CHATMESSAGE = 223;

    /**
     * Registered with the room in onResume via active(). It never touches mMsgInfoList itself; it
     * wraps the message and posts it to mHandler, so the merge and the adapter refresh run on the
     * main looper whatever thread calls addMessage.
     */
    private ChatRoom.ActiveCallBack mCallBack = new ChatRoom.ActiveCallBack() {
        @Override
        public void addMessage(ChatMessage obj) {
            Message message = Message.obtain();
            message.obj = obj;
            message.what = HANDLER_CODE_REQUEST_ADD_CHATMESSAGE_SUCCESS;
            mHandler.sendMessage(message);
        }
    };

    /**
     * The layout is set before parsing so that finish() can run on a set-up activity; views are
     * bound only when parsing succeeds, and onResume's null check on mChatRoom keeps the lifecycle
     * away from the unbound views otherwise.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emim_activity_chat);
        if (parseIntentData(getIntent())) {
            initView();
            initViewByData();
        }
    }

    /**
     * 解析intent数据
     *
     * @param intent
     */
    private boolean parseIntentData(Intent intent) {
        // Returns true only when a room shell exists for the chat id and partner uid and it
        // reports a non-empty login user id; only on that path are the room, the member and the
        // broadcast receiver set up.
        boolean result = false;
        try {
            mOtherUid = intent.getStringExtra(INTENT_DATA_OTHER_UID);
            mChatId = intent.getStringExtra(INTENT_DATA_CHAT_ID);
            if (TextUtils.isEmpty(mOtherUid) || TextUtils.isEmpty(mChatId)) {
                finish();
            }
            // The engine lookup doubles as the validity check for this chat: a null shell means
            // the pair of ids does not name a usable session, and the activity finishes.
            SingleChatRoomShell singleChatRoomShell = EmIMChatEngine.INSTANCE.getSingleChatRoomShell(mChatId, mOtherUid);
            if (singleChatRoomShell == null)//这里用来做本次聊天是否有效的检查
            {
                finish();
            } else {
                mCurrentLoginUserId = singleChatRoomShell.getLoginUserId();
                if (!TextUtils.isEmpty(mCurrentLoginUserId)) {
                    mChatRoom = singleChatRoomShell.getTarget();
                    mCurrentChatMember = mChatRoom.getChatRoomMember();
                    // The action is built from the chat id, so for chat id "abc" the filter
                    // matches "EMIM_PREFIX|ACTION_UI|abc" and only broadcasts for this chat reach
                    // mBroadcast; the receiver is unregistered in onDestroy.
                    String action = String.format("%s|%s|%s",
                            "EMIM_PREFIX", "ACTION_UI", mChatId);
                    IntentFilter filter = new IntentFilter(action);
                    EmIMLocalBroadcastUtil.registerReceiver(this, mBroadcast, filter);
                    result = true;
                }
            }

        } catch (Exception e) {
            // Any exception while reading the intent or the engine is logged and closes the
            // screen; result stays false so no views are bound.
            LogAgent.e(TAG, "when parseIntentData", e);
            finish();
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mChatRoom != null) {
            Message msgSrcoll = Message.obtain();
            msgSrcoll.what = HANDLER_CODE_REQUEST_HIDE_SOFTKEUBOARD;
            // Delayed by 200 ms so that the keyboard is hidden after the window has come forward
            // rather than during the resume itself.
            mHandler.sendMessageDelayed(msgSrcoll, 200);//延迟隐藏软键盘



            // The callback is registered before the room's list is cloned, so a message arriving
            // in between comes through both routes; mergeChatMessage drops or updates duplicates
            // by message id, so it is shown once.
            mChatRoom.active(mCallBack);
            LinkedList<ChatMessage> chatMessages = mChatRoom.cloneChatMessageList();
            int oldLength = mMsgInfoList.size();
            // Each cloned message goes through the same merge as live messages, which keeps
            // ordering and time-label rules in one place; messages that arrived while paused are
            // picked up here.
            for (ChatMessage mChatMessage : chatMessages) {
                mergeChatMessage(mChatMessage, mMsgInfoList);
            }
            mChatAdapter.notifyDataSetChanged();
            // Scrolls to the bottom only when the merge changed the row count; resuming with the
            // same 15 messages keeps the user's scroll position.
            if (mMsgInfoList.size() != oldLength) {
                mChatContentlist.setSelection(mChatAdapter.getCount() - 1);
            }



            // The SYSTEM helper has no profile to fetch; other partners are refreshed on every
            // resume, and a failed request is retried after 10 s by the broadcast receiver.
            if (mCurrentChatMember.getUserGroup() != UserGroup.SYSTEM) {//非小助手需要拉取成员信息等
                EmIMChatEngine.INSTANCE.sendUserInfoRequest(true, mChatId, mOtherUid);
            }
            // Same request the refresh listener falls back to, with a page size of 20; its outcome
            // comes back as a GET_HISTORY_MESSAGE broadcast.
            EmIMChatEngine.INSTANCE.sendHistoryRequest(mChatRoom, "", 20);
        }

        //socket连通性判断
        final ImSocketManager.SocketStatus socketStatus = ImSocketManager.ImOnlineStatusMonitor.getSocketStatus();
        // When the socket reports the kicked-offline status, its description is shown so the user
        // knows messages will not go through.
        if (socketStatus == ImSocketManager.SocketStatus.SOCKET_STATUS_OFFLINE_KICKED) {
            EmIMToastUtil.show(socketStatus.description);
        }

        canJump = true;
    }

    @Override
    protected void onPause() {
        // Cleared before anything else so a jump message still queued in mHandler is ignored once
        // the activity is leaving the foreground.
        canJump = false;//暂停时不允许跳转
        super.onPause();

        if (mChatRoom != null) {
            // Stops room callbacks while paused; anything that arrives meanwhile is merged from
            // the cloned list on the next onResume.
            mChatRoom.unactive();
        }
    }

    /**
     * 界面初始化
     */
    private void initView() {
        initTitleBarView();
        initChatContentView();
        initChatInputView();
        // The debug screen opens when the trigger view reports a valid tap sequence through
        // whenValid.
        EmIMTrigger trigger = (EmIMTrigger)findViewById(R.id.trigger);
        trigger.setTapCallback(new EmIMTrigger.TapCallback() {
            @Override
            public void whenValid() {
                Intent intent = new Intent(EmIMChatActivity.this, EmIMDebugActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initTitleBarView() {
        ImageView leftImg = (ImageView) findViewById(R.id.ctv_em_titlebar_left);

        // With the IS_IA flag the back icon is swapped for another drawable and drawn at half
        // scale.
        if (EmIMSDKConfig.INSTANCE.IS_IA.get()) {
            leftImg.setImageResource(R.drawable.emim_title_bar_back_ia);
            leftImg.setScaleX(0.5f);
            leftImg.setScaleY(0.5f);
        }

        leftImg.setOnClickListener(this);

        mTitleName = (TextView) findViewById(R.id.ctv_em_titlebar_title);
        View rootView = findViewById(R.id.ctv_em_titlebar);

        EmIMStyle emIMStyle = EmIMChatEngine.INSTANCE.getStyle();
        if (emIMStyle != null) {

            // 标题栏
            int mTitleBarTextColor = emIMStyle.getTitleBarTextColor();
            // A style value of -1 means the colour is not set and the layout default stays; the
            // text colour value is resolved as a colour resource, the background value is applied
            // as a background resource.
            if (mTitleBarTextColor != -1) {
                mTitleName.setTextColor(getResources().getColor(mTitleBarTextColor));
            }

            int mTitleBarBgColor = emIMStyle.getTitleBarBgColor();
            if (mTitleBarBgColor != -1) {
                rootView.setBackgroundResource(mTitleBarBgColor);
            }
        }
    }

    private void initChatOtherInfoView() {
        // Nothing is bound until the member's data is valid; the method runs again from the
        // handler when a CHATMEMBER UPDATE broadcast arrives.
        if (mCurrentChatMember.isValid()) {
            if (EmIMSDKConfig.INSTANCE.IS_IA.get() || mCurrentChatMember.getUserGroup() == UserGroup.SYSTEM) {
                // The whole partner header is hidden with the IS_IA flag or for the SYSTEM helper,
                // so the follow, call and home page buttons are never reachable in those cases.
                findViewById(R.id.chat_other_info_container).setVisibility(View.GONE);//IA版本或系统消息，直接屏蔽关注区域
            } else {
                findViewById(R.id.chat_other_info_container).setVisibility(View.VISIBLE);

                ImageView icon = (ImageView) findViewById(R.id.chat_other_info_icon);
                TextView name = (TextView) findViewById(R.id.chat_other_info_name);
                TextView number = (TextView) findViewById(R.id.chat_other_info_number);
                // Glide shows the default icon while loading and on error; with a null URL no
                // request is made and the layout's image stays.
                if (mCurrentChatMember.getIconUrl() != null) {
                    // 加载头像
                    Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.emim_default_icon).error(R.drawable.emim_default_icon))
                            .load(mCurrentChatMember.getIconUrl()).into(icon);
                }
                // The badge is only ever made visible here, never hidden again by this method.
                if (mCurrentChatMember.isAuthenticated()) {
                    findViewById(R.id.chat_other_info_icon_v).setVisibility(View.VISIBLE);
                }
                number.setText(mCurrentChatMember.getCertificateNo());
                name.setText(mCurrentChatMember.getName());

                //初始化关注布局
                mChatOtherInfoFollow = findViewById(R.id.chat_other_info_follow);

                // One GradientDrawable instance, built from two theme colours, a width of 1 and a
                // 4 dp corner value, is reused as the follow background, the unselected state of
                // the call button and the home page background.
                GradientDrawable normal = EmIMViewUtil.newShape(EmIMChatActivity.this,
                        EmIMViewUtil.getThemeResId(this, R.attr.emim_skin_color_5),
                        1,
                        EmIMViewUtil.getThemeResId(this, R.attr.emim_skin_color_9),
                        UnitUtil.dip2px(this, 4));
                mChatOtherInfoFollow.setBackgroundDrawable(normal);
                mChatOtherInfoFollowIcon = (ImageView) findViewById(R.id.chat_other_info_follow_icon);
                mChatOtherInfoFollowText = (TextView) findViewById(R.id.chat_other_info_follow_text);
                mChatOtherInfoFollowedText = (TextView) findViewById(R.id.chat_other_info_followed_text);
                // Must run after the three follow views above are found, since it switches their
                // visibility.
                checkisFollowed();

                //初始化会话布局
                mConversation = findViewById(R.id.chat_other_info_conversation);
                // The call button's selector shows the second shape in its selected state, which
                // initConversationView sets while the voice call uid matches this partner.
                StateListDrawable sl = EmIMViewUtil.newSelector(normal, EmIMViewUtil.newShape(EmIMChatActivity.this,
                        EmIMViewUtil.getThemeResId(this, R.attr.emim_bg_chat_text_me),
                        1,
                        EmIMViewUtil.getThemeResId(this, R.attr.emim_skin_color_9),
                        UnitUtil.dip2px(this, 4)));

                mConversation.setBackgroundDrawable(sl);
                mConversation.setOnClickListener(this);
                mConversationIcon = findViewById(R.id.chat_other_info_conversation_icon);
                mConversationText = findViewById(R.id.chat_other_info_conversation_text);
                mConversationCallingText = findViewById(R.id.chat_other_info_conversation_text_calling);
                initConversationView();

                //初始化主页布局
                View mainpage = findViewById(R.id.chat_other_info_mainpage);
                mainpage.setBackgroundDrawable(normal);
                mainpage.setOnClickListener(this);
            }
        }
    }

    /**
     * Call
     */
    private void initConversationView() {
        // Busy means the uid reported by VoiceCallApi.getUid() is this chat's partner; then only
        // the calling label shows. Any other uid, including a call with someone else or none,
        // gives the idle look.
        boolean busy = (mOtherUid != null && mOtherUid.equals(VoiceCallApi.getUid()));
        if (busy) {
            mConversation.setSelected(true);
            mConversationIcon.setVisibility(View.GONE);
            mConversationText.setVisibility(View.GONE);
            mConversationCallingText.setVisibility(View.VISIBLE);
        } else {
            mConversation.setSelected(false);
            mConversationIcon.setVisibility(View.VISIBLE);
            mConversationText.setVisibility(View.VISIBLE);
            mConversationCallingText.setVisibility(View.GONE);
        }
    }

    private void initChatContentView() {
        mChatContentlistContainer = (SwipeRefreshLayout) findViewById(R.id.chat_contentlist_container);
        mChatContentlistContainer.setOnRefreshListener(mOnRefreshListener);

        mChatContentlist = (ListView) findViewById(R.id.chat_contentlist);
        // The adapter receives mMsgInfoList itself, which is why later merges modify that list in
        // place.
        mChatAdapter = new EmIMChatAdapter(this);
        mChatAdapter.setData(mMsgInfoList);//数据源在这里初始化
        mChatContentlist.setAdapter(mChatAdapter);
        mChatContentlist.setOverScrollMode(ListView.OVER_SCROLL_NEVER);//滑动到底部的时候不允许滚动出现阴影
        //点击列表空白处隐藏输入键盘
        mChatContentlist.setOnTouchListener(chatContentListTouchListener);
    }

    private void initChatInputView() {
        mChatInput = (EditText) findViewById(R.id.chat_input);
        // Rounded 15 dp input background; the four action icon shapes below are separate instances
        // with 12 dp corners.
        GradientDrawable chat_input_shape = EmIMViewUtil.newShape(this,
                R.color.emim_skin_color_5, 1,
                EmIMViewUtil.getThemeResId(this, R.attr.emim_skin_color_9),
                UnitUtil.dip2px(this, 15));
        mChatInput.setBackgroundDrawable(chat_input_shape);

        mChatAdd = findViewById(R.id.chat_add);
        mChatAdd.setOnClickListener(this);

        // Touching the input closes the attachment panel and typing toggles between the send
        // button and the add button, see mTextWatcher.
        mChatInput.setOnTouchListener(mChatInputOnTouchListener);
        mChatInput.addTextChangedListener(mTextWatcher);

        mChatInputAddContainer = findViewById(R.id.chat_input_add);

        View addImgIcon = findViewById(R.id.chat_input_add_image_icon);
        GradientDrawable image = EmIMViewUtil.newShape(this, R.color.emim_skin_color_5, 1,
                EmIMViewUtil.getThemeResId(this, R.attr.emim_skin_color_9), UnitUtil.dip2px(this, 12));
        GradientDrawable url = EmIMViewUtil.newShape(this, R.color.emim_skin_color_5, 1,
                EmIMViewUtil.getThemeResId(this, R.attr.emim_skin_color_9), UnitUtil.dip2px(this, 12));

        GradientDrawable follow = EmIMViewUtil.newShape(this, R.color.emim_skin_color_5, 1,
                EmIMViewUtil.getThemeResId(this, R.attr.emim_skin_color_9), UnitUtil.dip2px(this, 12));
        GradientDrawable evaluate = EmIMViewUtil.newShape(this, R.color.emim_skin_color_5, 1,
                EmIMViewUtil.getThemeResId(this, R.attr.emim_skin_color_9), UnitUtil.dip2px(this, 12));
        addImgIcon.setBackgroundDrawable(image);
        addImgIcon.setOnClickListener(this);
        mChatSend = (Button) findViewById(R.id.chat_send);
        mChatSend.setOnClickListener(this);

        View addUrlContainer = findViewById(R.id.chat_input_add_url);
        View followContainer = findViewById(R.id.chat_input_add_follow);
        View evaluateContainer = findViewById(R.id.chat_input_add_evaluate);
        // The open-account, follow-request and evaluation actions exist only with the IS_IA flag;
        // otherwise only the image action is shown in the panel.
        if (EmIMSDKConfig.INSTANCE.IS_IA.get()) {
            addUrlContainer.setVisibility(View.VISIBLE);
            View addUrlImgIcon = findViewById(R.id.chat_input_add_url_icon);
            addUrlImgIcon.setBackgroundDrawable(url);
            addUrlImgIcon.setOnClickListener(this);

            followContainer.setVisibility(View.VISIBLE);
            View addFollowImgIcon = findViewById(R.id.chat_input_add_follow_icon);
            addFollowImgIcon.setBackgroundDrawable(follow);
            addFollowImgIcon.setOnClickListener(this);

            evaluateContainer.setVisibility(View.VISIBLE);
            View addEvaluateImgIcon = findViewById(R.id.chat_input_add_evaluate_icon);
            addEvaluateImgIcon.setBackgroundDrawable(evaluate);
            addEvaluateImgIcon.setOnClickListener(this);
        } else {
            addUrlContainer.setVisibility(View.GONE);
            followContainer.setVisibility(View.GONE);
            evaluateContainer.setVisibility(View.GONE);
        }
    }
    /**
     * 点击空白处隐藏输入键盘
     */
    private View.OnTouchListener chatContentListTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Acts on ACTION_DOWN only, once per gesture, and returns false so the ListView still
            // receives the touch and scrolls or clicks as usual.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                hideSoftInputKeyBoard();
                showOrHideChatAddMenu(false);
            }
            return false;
        }
    };
    private void initViewByData() {
        // Runs at startup and again whenever member data is refreshed; an invalid member leaves
        // the title and header untouched.
        if (mCurrentChatMember.isValid()) {
            mTitleName.setText(mCurrentChatMember.getName());

            initChatOtherInfoView();
        }
    }

    @Override
    protected void onDestroy() {
        // Hidden first, while mChatInput still has a window token; hideSoftInputKeyBoard skips the
        // call when the view was never bound.
        hideSoftInputKeyBoard();//退出并销毁的时候把当前输入法隐藏

        EmIMLocalBroadcastUtil.unregisterReceiver(this, mBroadcast);

        if (mChatAdapter != null) {
            mChatAdapter.onDestroy();
        }

        // Drops every pending message, including the 10 s member-info retry and the delayed
        // keyboard and panel messages, because several handler cases dereference the member and
        // room that are nulled on the next lines.
        mHandler.removeCallbacksAndMessages(null);
        mCurrentChatMember = null;
        mChatRoom = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_START_SYSTEM_IMAGE_ACTIVITY://SystemImage
                // Only a successful pick with result data continues; a cancelled picker does
                // nothing.
                if (resultCode == RESULT_OK && data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        // The selected content Uri is resolved to a file path through the
                        // MediaStore DATA column, which the upload reads from.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        // 查询选中图片
                        Cursor cursor = getContentResolver().query(
                                selectedImage,
                                filePathColumn, null, null, null);
                        if (cursor != null) {
                            // 返回第一行
                            cursor.moveToFirst();
                            // 获取列名
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            // 获取图片路径
                            String imagePath = cursor.getString(columnIndex);
                            cursor.close();

                            try {
                                String suffix = EmIMFileUtil.getSuffix(imagePath);
                                // The suffix becomes the message format and the upload type; a
                                // path without one is skipped silently.
                                if (!TextUtils.isEmpty(suffix)) {
                                    ChatMessageBody body = new ChatMessageBody();
                                    body.setMsgType(MsgType.PICTURE.toValue().shortValue());
                                    body.setFormat(suffix);
                                    // The picture message is added to the room before uploading,
                                    // marked SENDING with needSend false and the local path, so it
                                    // appears at once; the room is told to send it only after the
                                    // upload returns a server path.
                                    final ChatMessage chatMessage = new ChatMessage(
                                            mChatRoom.getChatId(),
                                            mCurrentLoginUserId,
                                            mChatRoom.getChatRoomMember().getUserId(),
                                            true,
                                            body);
                                    chatMessage.setImgPath(imagePath);
                                    chatMessage.setNeedSend(false)//先上传图片
                                            .setResultStatus(ResultStatus.SENDING);
                                    mChatRoom.addChatMessage(chatMessage);
                                    // Captured in a final local so the upload callback still
                                    // reaches the room even after onDestroy has nulled mChatRoom.
                                    final SingleChatRoom chatRoom = mChatRoom;

                                    // The upload is keyed by the message id from the body, tying
                                    // the uploaded file to this message.
                                    EmIMPictureUpload.Request request = new EmIMPictureUpload.Request(
                                            mCurrentLoginUserId,
                                            suffix,
                                            mChatId,
                                            body.getMsgId());
                                    request.setCallBack(new EmIMHttpRequest.CallBack() {
                                        @Override
                                        public void whenSuccess(Object object) {
                                            handleUploadResponse(((EmIMPictureUpload.Response) object));
                                        }

                                        // The server path replaces the local one: the body gets
                                        // the result path and imgPath is cleared before the room
                                        // sends the message.
                                        public void handleUploadResponse(EmIMPictureUpload.Response response) {
                                            chatMessage.getBody().setPath(response.getResultObj());
                                            chatMessage.setImgPath(null);//置空imgPath，采用url path
                                            chatRoom.sendMessage(chatMessage);
                                        }

                                        @Override
                                        public void whenFailed(EmIMHttpRequest request, int errorCode, String errorMessage) {
                                            // On failure the message is marked FAILED, the list is
                                            // refreshed to show that status, and a toast follows.
                                            chatMessage.setResultStatus(ResultStatus.FAILED);
                                            mHandler.sendEmptyMessage(HANDLER_CODE_REQUEST_NEED_UPDATE_UI);
                                            mHandler.sendEmptyMessage(HANDLER_CODE_REQUEST_UPLOAD_IMG_FAILED);
                                        }
                                    });
                                    EmIMHttpManager.uploadImage(imagePath, request);
                                }
                            } catch (Exception e) {
                                LogAgent.e(TAG, "get image failed", e);
                            }
                        }
                    }
                }
                break;
        }
    }

    private void checkisFollowed() {

        // With the IS_IA flag the follow button is hidden altogether.
        if (EmIMSDKConfig.INSTANCE.IS_IA.get()) {
            mChatOtherInfoFollow.setVisibility(View.GONE);
        } else {
            // The click listener is attached only in the not-followed state and removed once
            // followed, so a followed partner's button does nothing when tapped.
            if (!mCurrentChatMember.isFollowed()) {
                mChatOtherInfoFollowedText.setVisibility(View.GONE);
                mChatOtherInfoFollowIcon.setVisibility(View.VISIBLE);
                mChatOtherInfoFollowText.setVisibility(View.VISIBLE);
                mChatOtherInfoFollow.setOnClickListener(this);
            } else {
                mChatOtherInfoFollowedText.setVisibility(View.VISIBLE);
                mChatOtherInfoFollowIcon.setVisibility(View.GONE);
                mChatOtherInfoFollowText.setVisibility(View.GONE);
                mChatOtherInfoFollow.setOnClickListener(null);
            }
        }
    }

    /**
     * 启动系统图片的Activity
     */
    private void startSystemImageActivity() {
        // Opens a picker over external images; the choice comes back to onActivityResult under
        // REQUEST_CODE_START_SYSTEM_IMAGE_ACTIVITY.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_START_SYSTEM_IMAGE_ACTIVITY);
    }

    private void showOrHideChatAddMenu(boolean open) {//页面切换时的渐变效果，此处和键盘展开会相冲突，所以这里通过消息队列的延时来执行
        // Trace of a tap on the add button while closed: onClick hides the keyboard, this sets the
        // flag to true and posts VISIBLE with a 100 ms delay; closing posts GONE without delay.
        mChatInputAddIsOpen = open;
        Message addMessage = Message.obtain();
        addMessage.what = HANDLER_CODE_REQUEST_INPUT_ADD_SHOW_OR_HIDE;
        if (mChatInputAddIsOpen) {
            addMessage.arg1 = View.VISIBLE;
            mHandler.sendMessageDelayed(addMessage, 100);
        } else {
            addMessage.arg1 = View.GONE;
            mHandler.sendMessage(addMessage);
        }
    }

    /*BroadCast*/
    private BroadcastReceiver mBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            // Routing keys: KEY_TARGET names the module, KEY_TYPE the event; both default to 0
            // when absent, and KEY_MSG carries an optional text.
            int module = intent.getIntExtra("KEY_TARGET", 0);
            int action = intent.getIntExtra("KEY_TYPE", 0);
            String msg = intent.getStringExtra("KEY_MSG");
            if (module == EmIMBroadcastManager.CHATMESSAGE) {
                if (action == EmIMBroadcastManager.UPDATE) {
                    mHandler.sendEmptyMessage(HANDLER_CODE_REQUEST_NEED_UPDATE_UI);
                } else if (action == EmIMBroadcastManager.ADD) {
                    // A new message broadcast leads to a jump only while chatting with the SYSTEM
                    // helper; the target chat and uid come from the DATA_CHATID and DATA_UID
                    // extras and are passed through the handler so canJump is checked on the main
                    // thread.
                    if (mCurrentChatMember.getUserGroup() == UserGroup.SYSTEM) {
                        String chatID = intent.getStringExtra("DATA_CHATID");
                        String receiveUId = intent.getStringExtra("DATA_UID");
                        JumpTarget jumpTarget = new JumpTarget();
                        jumpTarget.chatId = chatID;
                        jumpTarget.uid = receiveUId;
                        Message message = Message.obtain();
                        message.what = HANDLER_CODE_REQUEST_ANSWER_CHATMESSAGE;
                        message.obj = jumpTarget;
                        mHandler.sendMessage(message);
                    }
                } else if (action == EmIMBroadcastManager.FAILED) {
                    // The failure text goes to the toast case, which shows nothing when the text
                    // is null.
                    Message failedMessage = Message.obtain();
                    failedMessage.what = HANDLER_CODE_REQUEST_TOAST;
                    failedMessage.obj = msg;
                    mHandler.sendMessage(failedMessage);
                }
            } else if (module == EmIMBroadcastManager.CHATMEMBER) {
                if (action == EmIMBroadcastManager.UPDATE) {
                    mHandler.sendEmptyMessage(HANDLER_CODE_REQUEST_RECEIVE_CHATOBJECT);
                } else if (action == EmIMBroadcastManager.FAILED) {
                    // A failed member-info request is retried after 10 s for non-SYSTEM partners;
                    // that pending retry is removed in onDestroy.
                    if (mCurrentChatMember.getUserGroup() != UserGroup.SYSTEM) {
                        Message message = Message.obtain();
                        message.what = HANDLER_CODE_REQUEST_GET_OTHER_INFO;
                        mHandler.sendMessageDelayed(message, 10000);
                    }
                }
            } else if (module == EmIMBroadcastManager.GET_HISTORY_MESSAGE) {
                if (action == EmIMBroadcastManager.FAILED) {
                    // The error text may be null; the handler then skips the toast and, for the
                    // SYSTEM helper, seeds the greeting through systemHelperPrologue.
                    String errorMsg = intent.getStringExtra("KEY_MSG");
                    Message message = Message.obtain();
                    message.what = HANDLER_CODE_REQUEST_GET_HISTORY_FAILED;
                    message.obj = errorMsg;
                    mHandler.sendMessage(message);
                } else if (action == EmIMBroadcastManager.SUCCESS) {
                    // Sent without a list, so the handler only stops the refresh spinner for this
                    // broadcast.
                    mHandler.sendEmptyMessage(HANDLER_CODE_REQUEST_GET_HISTORY_SUCCESS);
                }
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Looks for the first row that is not local and was sent successfully; its id anchors
            // a request for 20 messages before it. When no such row exists, or the list is empty,
            // the newest page is requested through the engine instead.
            if (mMsgInfoList.size() > 0) {
                ChatMessage mLastMessage = null;
                ChatMessage temp;
                for (int a = 0; a < mMsgInfoList.size(); a++) {
                    temp = mMsgInfoList.get(a);
                    if (!temp.isLocal() && temp.getResultStatus() == ResultStatus.SUCCESS) {
                        mLastMessage = temp;//获取第一个非本地
                        break;
                    }
                }
                if (mLastMessage != null) //如果有一个不是本地的
                {
                    // Captured before the request so the background callback compares sessions
                    // against this chat and builds messages without reading activity fields.
                    final String chatId = mChatRoom.getChatId();
                    final String userId = mCurrentChatMember.getUserId();
                    EmIMHistoryMessage.Request request = new EmIMHistoryMessage.Request(
                            mCurrentLoginUserId,
                            chatId,
                            mLastMessage.getBody().getMsgId(),
                            20);
                    request.setCallBack(new EmIMHttpRequest.CallBack() {
                        @Override
                        public void whenSuccess(Object object) {
                            handleHistoryResponse((EmIMHistoryMessage.Response) object);
                        }

                        // Runs in the HTTP callback and only builds a list; all list and view work
                        // is posted to mHandler.
                        public void handleHistoryResponse(EmIMHistoryMessage.Response response) {
                            List<ChatSession> sessions = response.getData();
                            // A null or empty page is reported with the "no more" text, which the
                            // handler shows only while the user's pull-to-refresh is still
                            // running.
                            if (sessions == null || sessions.size() <= 0) {
                                Message message = Message.obtain();
                                message.what = HANDLER_CODE_REQUEST_GET_HISTORY_FAILED;
                                message.obj = "没有更多了";
                                mHandler.sendMessage(message);

                            } else {
                                List<ChatMessage> list = new ArrayList<ChatMessage>();
                                ChatSession item;
                                for (int a = 0; a < sessions.size(); a++) {
                                    item = sessions.get(a);
                                    // Only sessions for this chat are used; others in the response
                                    // are skipped.
                                    if (item.getChatId().equals(chatId)) {//判断当前回话是否为我要的回话
                                        List<ChatMessageBody> chatMessageBodies = item.getMessages();
                                        if (chatMessageBodies != null) {
                                            for (ChatMessageBody chatMessageBody : chatMessageBodies) {
                                                // Marks a message as sent by the login user when it
                                                // was addressed to the partner, whose id is in
                                                // userId.
                                                boolean send = userId.equals(item.getTo());//我发出去的
                                                ChatMessage chatMessage = new ChatMessage(
                                                        item.getChatId(),
                                                        item.getFrom(),
                                                        item.getTo(),
                                                        send,
                                                        chatMessageBody);
                                                // History messages are server-confirmed: correct,
                                                // not to be sent again, and SUCCESS, so
                                                // mergeChatMessage treats them on its confirmed
                                                // path.
                                                chatMessage.setCorrect(true).setNeedSend(false)
                                                        .setResultStatus(ResultStatus.SUCCESS);
                                                if (!EmIMChatManager.filter(chatMessage)) {
                                                    LogAgent.d(TAG, EmIMToastUtil.chatMessageLog(chatMessage));
                                                    list.add(chatMessage);
                                                }
                                            }
                                        }
                                    }
                                }
                                // Sorts the page into ascending timestamp order; comparing the
                                // sign of the long difference, instead of casting it to int, keeps
                                // large gaps from wrapping to the wrong sign.
                                Collections.sort(list, new Comparator() {
                                    @Override
                                    public int compare(Object o1, Object o2) {
                                        return compareByTimestamp((ChatMessage) o1, (ChatMessage) o2);
                                    }

                                    public int compareByTimestamp(ChatMessage message1, ChatMessage message2) {
                                        long tmp = message1.getBody().getTimestamp() - message2.getBody().getTimestamp();
                                        return tmp > 0 ? 1 : tmp < 0 ? -1 : 0;
                                    }
                                });
                                // Flags a time label on each message more than TIME_SHOW_DURATION
                                // after the previous one; with pre starting at 0 the first message
                                // is flagged. Example with a duration of 300000: timestamps
                                // 1000000, 1100000, 1500000 give true, unchanged, true. This loop
                                // only sets flags, never clears them.
                                long pre = 0;
                                for (int a = 0; a < list.size(); a++) {
                                    ChatMessage mChatMessage = list.get(a);
                                    long cur = mChatMessage.getBody().getTimestamp();
                                    if (cur - pre > EmIMSDKConfig.INSTANCE.TIME_SHOW_DURATION.get()) {
                                        mChatMessage.setShouldShowTime(true);
                                    }
                                    pre = cur;
                                }

                                Message message = Message.obtain();
                                message.what = HANDLER_CODE_REQUEST_GET_HISTORY_SUCCESS;
                                message.obj = list;
                                mHandler.sendMessage(message);
                            }
                        }

                        @Override
                        public void whenFailed(EmIMHttpRequest request, int errorCode, String errorMessage) {
                            Message message = Message.obtain();
                            message.what = HANDLER_CODE_REQUEST_GET_HISTORY_FAILED;
                            // A transport failure is reported with the "failed to get more" text
                            // and also ends the spinner.
                            message.obj = "获取更多失败";
                            mHandler.sendMessage(message);
                        }
                    });
                    EmIMHttpManager.getResponseByRequest(request, EmIMHistoryMessage.Response.class);
                    return;//长度大于0 请求更多接口
                }
            }
            EmIMChatEngine.INSTANCE.sendHistoryRequest(mChatRoom, "", 20);//获取最新列表
        }
    };

    /*HandlerMessage类*/
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_CODE_REQUEST_ANSWER_CHATMESSAGE:
                    // The first jump clears canJump, so further ANSWER messages before the next
                    // onResume are ignored.
                    if (msg.obj != null && canJump) {
                        canJump = false;
                        JumpTarget jumpTarget = (JumpTarget) msg.obj;
                        ImApi.jumpToChatActivity(EmIMChatActivity.this, jumpTarget.chatId, jumpTarget.uid);
                    }
                    break;

                case HANDLER_CODE_REQUEST_RECEIVE_CHATOBJECT:
                    if (mCurrentChatMember.isValid()) {
                        initViewByData();
                    }
                    break;

                // Scrolls only when the merged message ended up as the last row. If the message id
                // was already present, the merge updates the existing row instead of inserting
                // this object, so getLast() is not this instance and the scroll position is kept.
                case HANDLER_CODE_REQUEST_ADD_CHATMESSAGE_SUCCESS: {
                    ChatMessage chatMessage = (ChatMessage) msg.obj;
                    mergeChatMessage(chatMessage, mMsgInfoList);
                    mChatAdapter.notifyDataSetChanged();
                    if (mMsgInfoList.size() > 0 && mMsgInfoList.getLast() == chatMessage) {
                        //仅当新消息位于列表末尾时滚动到底部
                        mChatContentlist.setSelection(mChatAdapter.getCount() - 1);
                    }

                    //socket连通性判断
                    final ImSocketManager.SocketStatus socketStatus = ImSocketManager.ImOnlineStatusMonitor.getSocketStatus();
                    if (socketStatus == ImSocketManager.SocketStatus.SOCKET_STATUS_OFFLINE_KICKED) {
                        EmIMToastUtil.show(socketStatus.description);
                    }
                }
                break;

                case HANDLER_CODE_REQUEST_SCROLL_TO_BOTTOM:
                    mChatContentlist.setSelection(mChatAdapter.getCount() - 1);
                    break;

                case HANDLER_CODE_REQUEST_INPUT_ADD_SHOW_OR_HIDE://显示或隐藏
                    if (msg.arg1 == View.VISIBLE) {
                        mChatInputAddContainer.setVisibility(View.VISIBLE);
                    } else if (msg.arg1 == View.GONE) {
                        mChatInputAddContainer.setVisibility(View.GONE);
                    }
                    break;

                case HANDLER_CODE_REQUEST_HIDE_SOFTKEUBOARD:
                    hideSoftInputKeyBoard();
                    break;

                case HANDLER_CODE_REQUEST_PERMISSION_SUCCESS:
                    startSystemImageActivity();
                    break;

                case HANDLER_CODE_REQUEST_TOAST:
                    if (msg.obj != null) {
                        String result = msg.obj.toString();
                        Toast.makeText(EmIMChatActivity.this, result, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case HANDLER_CODE_REQUEST_NEED_UPDATE_UI:
                    mChatAdapter.notifyDataSetChanged();
                    // The scroll request is posted rather than done here, so it runs on a later
                    // pass of the main looper, after this refresh.
                    if (msg.arg1 == HANDLER_CODE_ARG1_NEED_SCROLL_TO_BOTTOM) {
                        sendEmptyMessage(HANDLER_CODE_REQUEST_SCROLL_TO_BOTTOM);
                    }
                    break;
                case HANDLER_CODE_REQUEST_GET_OTHER_INFO:
                    EmIMChatEngine.INSTANCE.sendUserInfoRequest(true, mChatId, mOtherUid);
                    break;
                case HANDLER_CODE_REQUEST_GET_HISTORY_FAILED:
                    // A text is shown only while the refresh spinner is active, so failures of the
                    // background request from onResume stay silent; a null text means no error
                    // message, which for the SYSTEM helper seeds the greeting.
                    if (msg.obj != null) {
                        if (mChatContentlistContainer != null && mChatContentlistContainer.isRefreshing()) {
                            EmIMToastUtil.show(msg.obj.toString());
                        }
                    } else {
                        if (mCurrentChatMember.getUserGroup() == UserGroup.SYSTEM) {
                            systemHelperPrologue();
                        }
                    }
                    // Every history outcome ends the spinner, success, failure or empty.
                    if (mChatContentlistContainer != null) {
                        mChatContentlistContainer.setRefreshing(false);
                    }
                    break;
                case HANDLER_CODE_REQUEST_UPLOAD_IMG_FAILED:
                    EmIMToastUtil.show("图片上传失败!");
                    break;
                case HANDLER_CODE_REQUEST_GET_HISTORY_SUCCESS:
                    final Object object = msg.obj;
                    if (object != null) {
                        // The page is in ascending timestamp order. Ids already on screen are
                        // collected first, then the page is walked from newest to oldest: known
                        // ids are merged in place, unknown ones pushed to the front, which leaves
                        // the front in ascending order.
                        List<ChatMessage> chatMessages = (List<ChatMessage>) object;
                        HashSet<String> localKeys = new HashSet<String>();
                        for (ChatMessage chatMessage : mMsgInfoList) {
                            localKeys.add(chatMessage.getBody().getMsgId());
                        }

                        for (int a = chatMessages.size() - 1; a >= 0; a--) {
                            ChatMessage serverChatMessage = chatMessages.get(a);
                            if (localKeys.contains(serverChatMessage.getBody().getMsgId())) {
                                mergeChatMessage(serverChatMessage, mMsgInfoList);
                            } else {
                                // Trace with page [A, B, C] and list [D]: at C, the newest
                                // fetched, D gets its time label when D's timestamp minus C's
                                // exceeds TIME_SHOW_DURATION and loses it otherwise; then C, B and
                                // A are pushed to the front giving [A, B, C, D].
                                if (a == chatMessages.size() - 1 && mMsgInfoList.size() > 0) {//如果是列表的第一位元素
                                    ChatMessage firstMsgInList = mMsgInfoList.getFirst();//获取原列表第一位元素
                                    if (firstMsgInList.getBody().getTimestamp() - serverChatMessage.getBody().getTimestamp()
                                            > EmIMSDKConfig.INSTANCE.TIME_SHOW_DURATION.get()) {
                                        firstMsgInList.setShouldShowTime(true);
                                    } else {
                                        firstMsgInList.setShouldShowTime(false);
                                    }
                                }
                                mMsgInfoList.addFirst(serverChatMessage);
                            }
                        }
                        if (mChatAdapter != null) {
                            // Keeps the rows the user was looking at in place by moving the
                            // selection down by the number of messages returned in the page.
                            int position = mChatContentlist.getFirstVisiblePosition();
                            int top = position + chatMessages.size();
                            mChatContentlist.setSelection(top);//防抖动处理，把上次看到的列表置顶，这样就达到了新加入不影响用户感官
                        }
                    }
                    if (mChatContentlistContainer != null) {
                        mChatContentlistContainer.setRefreshing(false);
                    }
                    break;
                case HANDLER_CODE_REQUEST_GET_HISTORY_NULL:
                    if (mChatContentlistContainer != null) {
                        mChatContentlistContainer.setRefreshing(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 将消息合并到本地列表
     */
    private void mergeChatMessage(ChatMessage source, LinkedList<ChatMessage> target) {
        // Null arguments and messages rejected by EmIMChatManager.filter leave the list unchanged.
        // Confirmed messages (isCorrect) trigger a full rebuild of the list; others are inserted
        // at one position.
        if (target != null && source != null) {
            if (!EmIMChatManager.filter(source)) {
                ChatMessageBody body = source.getBody();
                HashSet<String> ids;
                // Confirmed path: the list is split into confirmed server rows and the rest, the
                // confirmed rows are sorted by timestamp, and the rest are put back after the
                // messages their lastMsgId points to.
                if (source.isCorrect()) {
                    LinkedList<ChatMessage> correctList = new LinkedList<>();
                    LinkedList<ChatMessage> fakeList = new LinkedList<>();
                    boolean find = false;
                    ChatMessage temp;
                    ChatMessageBody targetBodyTemp;
                    ids = new HashSet<>();
                    // ids gathers every id present, the source's included, so a pending message
                    // whose lastMsgId names any of them counts as anchored.
                    ids.add(body.getMsgId());//加入自我比较，因为lastId等于自己
                    for (int a = 0; a < target.size(); a++) {
                        temp = target.get(a);
                        targetBodyTemp = temp.getBody();
                        ids.add(targetBodyTemp.getMsgId());//结合本地数据
                        // A row with the same id absorbs the new data: compare(false, true) is
                        // called on it, its body is updated from the source body, and it is forced
                        // to SUCCESS; the source object itself is then not added.
                        if (body.getMsgId().equals(targetBodyTemp.getMsgId())) {
                            temp.compare(false, true);
                            targetBodyTemp.update(body);
                            if (temp.getResultStatus() != ResultStatus.SUCCESS) {
                                temp.setResultStatus(ResultStatus.SUCCESS);
                            }
                            find = true;
                        }
                        // Both lists keep the existing relative order; local rows and rows not yet
                        // confirmed go to fakeList.
                        if (temp.isCorrect() && !temp.isLocal()) {//记录正确数组，其余放入本地数组
                            correctList.add(temp);
                        } else {
                            fakeList.add(temp);
                        }
                    }
                    if (!find) {
                        correctList.add(source);
                    }
                    // Collections.sort is stable, so confirmed rows with equal timestamps keep
                    // their previous order.
                    Collections.sort(correctList, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareByTimestamp((ChatMessage) o1, (ChatMessage) o2);
                        }

                        public int compareByTimestamp(ChatMessage message1, ChatMessage message2) {
                            long tmp = message1.getBody().getTimestamp() - message2.getBody().getTimestamp();
                            return tmp > 0 ? 1 : tmp < 0 ? -1 : 0;
                        }
                    });
                    //列表重新进行排列，本地消息按lastId插入到对应消息之后，
                    //lastId不在列表中的第一条本地消息放到最前面
                    ChatMessage fake = fakeList.pollFirst();
                    // Only the first pending row gets this treatment: if it has no anchor, or its
                    // anchor is not among the ids, it goes to the very front.
                    if (fake != null && (fake.getLastMsgId() == null || !ids.contains(fake.getLastMsgId()))) {
                        correctList.addFirst(fake);
                        fake = fakeList.pollFirst();
                    }

                    int size = correctList.size();
                    // Each time the row at a is the current pending row's anchor, the pending row
                    // is inserted right after it and the next pending row is taken. Since the scan
                    // then reaches the inserted row, chains follow each other: confirmed [X, Y]
                    // with pending F1 anchored on X and F2 on F1 gives [X, F1, F2, Y].
                    for (int a = 0; fake != null && a < size; a++) {
                        if (correctList.get(a).getBody().getMsgId().equals(fake.getLastMsgId())) {
                            correctList.add(a + 1, fake);
                            size++;
                            fake = fakeList.pollFirst();
                        }
                    }
                    target.clear();

                    if (fake != null) {
                        System.out.println();//觉得应该不会发生
                    }
                    // Pending rows whose anchors were not met in the scan are appended at the end,
                    // in their original order.
                    target.addAll(correctList);
                    while (fake != null) {
                        target.add(fake);
                        fake = fakeList.pollFirst();
                    }
                } else {
                    // Unconfirmed path: a message whose id is already listed is ignored, returning
                    // before the time labels are recomputed. Otherwise it goes right after the row
                    // named by its lastMsgId, or at the end.
                    String lastId;
                    ChatMessageBody temp;
                    int lastPosition = -1;
                    ChatMessageBody sourceBody = source.getBody();
                    lastId = source.getLastMsgId();
                    for (int a = 0; a < target.size(); a++) {
                        temp = target.get(a).getBody();
                        if (sourceBody.getMsgId().equals(temp.getMsgId())) {
                            return;//本地已经存在
                        }
                        if (lastId != null && temp.getMsgId().equals(lastId)) {
                            lastPosition = a;//the lastId is in the list, it's listed
                        }
                    }
                    // A message with no anchor is given the id of the current last row, so later
                    // confirmed merges keep it after that row. Example: list [A, B] and new local
                    // L without lastMsgId becomes [A, B, L] with L anchored on B.
                    if (source.getLastMsgId() == null && target.size() > 0) {
                        source.setLastMsgId(target.getLast().getBody().getMsgId());
                    }
                    if (lastPosition != -1) {
                        target.add(lastPosition + 1, source);
                    } else {
                        target.add(source);
                    }
                }

                // Time labels are recomputed over the whole list after each merge, setting or
                // clearing each flag; a row is labelled when it is more than TIME_SHOW_DURATION
                // after the previous row, and with pre starting at 0 the first row is labelled.
                long pre = 0;
                for (ChatMessage t : target) {
                    long cur = t.getBody().getTimestamp();
                    if (cur - pre > EmIMSDKConfig.INSTANCE.TIME_SHOW_DURATION.get()) {
                        t.setShouldShowTime(true);
                    } else {
                        t.setShouldShowTime(false);
                    }
                    pre = cur;
                }
            }
        }
    }

    /**
     * 小助手打桩
     */
    private void systemHelperPrologue() {
        // Only for the SYSTEM helper and only while the list is empty, so the greeting appears
        // once per empty conversation.
        if (mCurrentChatMember.getUserGroup() == UserGroup.SYSTEM) {
            if (mMsgInfoList.size() == 0) {
                ChatMessageBody temp = new ChatMessageBody();
                temp.setMsgType(MsgType.TEXT.toValue().shortValue());
                temp.setContent("我是您的示例小助手，请输入您的问题，会有投顾来联系您");
                ChatMessage message = new ChatMessage(
                        mChatRoom.getChatId(),
                        mCurrentChatMember.getUserId(),
                        mCurrentLoginUserId,
                        false,
                        temp);
                // The greeting is local, not confirmed and already SUCCESS, so mergeChatMessage
                // appends it on its unconfirmed path and later confirmed merges keep it among the
                // pending rows; it is handed to the room rather than inserted into mMsgInfoList
                // directly.
                message.setNeedSend(false)
                        .setShouldShowTime(true)
                        .setResultStatus(ResultStatus.SUCCESS)
                        .setLocal(true)
                        .setCorrect(false);
                mChatRoom.addChatMessage(message);
            }
        }
    }

    /**
     * 发送文本消息
     */
    private void sendMessage() {
        if (mCurrentChatMember.isValid()) {
            Editable editable = mChatInput.getText();
            if (editable != null) {
                String content = editable.toString();
                // Empty input sends nothing. Clearing the editable after adding the message fires
                // mTextWatcher, which swaps the send button back to the add button.
                if (!TextUtils.isEmpty(content)) {
                    ChatMessageBody body = new ChatMessageBody();
                    body.setContent(content);
                    body.setMsgType(MsgType.TEXT.toValue().shortValue());
                    final ChatMessage chatMessage = new ChatMessage(
                            mChatRoom.getChatId(),
                            mCurrentLoginUserId,
                            mChatRoom.getChatRoomMember().getUserId(),
                            true,
                            body);
                    mChatRoom.addChatMessage(chatMessage);
                    editable.clear();
                }
            }
        }
    }

    /**
     * 求评价
     */
    private void sendEvaluateMessage() {
        if (mCurrentChatMember.isValid()) {
            ChatMessageBody body = new ChatMessageBody();
            // Sends a RANK message with a fixed placeholder text, addressed from the login user to
            // the partner.
            body.setMsgType(MsgType.RANK.toValue().shortValue());
            body.setContent("[求评价]");
            final ChatMessage chatMessage = new ChatMessage(
                    mChatRoom.getChatId(),
                    mCurrentLoginUserId,
                    mChatRoom.getChatRoomMember().getUserId(),
                    true,
                    body);
            mChatRoom.addChatMessage(chatMessage);
        }
    }

    /**
     * 发送开户消息
     */
    private void sendUrlMessage() {
        if (mCurrentChatMember.isValid()) {
            ChatMessageBody body = new ChatMessageBody();
            body.setMsgType(MsgType.OPEN_ACCOUNT.toValue().shortValue());
            // Picture, title and text of the open-account card are read from EmIMOpenAccountConfig
            // at send time.
            body.setPic(EmIMOpenAccountConfig.INSTANCE.URL_OPEN_ACCOUNT_ICON.get());
            body.setTitle(EmIMOpenAccountConfig.INSTANCE.OPEN_ACCOUNT_TITLE.get());
            body.setContent(EmIMOpenAccountConfig.INSTANCE.OPEN_ACCOUNT_CONTENT.get());
            final ChatMessage chatMessage = new ChatMessage(
                    mChatRoom.getChatId(),
                    mCurrentLoginUserId,
                    mChatRoom.getChatRoomMember().getUserId(),
                    true,
                    body);
            mChatRoom.addChatMessage(chatMessage);
        }
    }

    /**
     * 发送求关注消息
     */
    private void sendFollowMessage() {
        if (mCurrentChatMember.isValid()) {
            // Nothing is sent when the partner is already followed.
            if (!mCurrentChatMember.isFollowed()) {
                ChatMessageBody body = new ChatMessageBody();
                body.setMsgType(MsgType.FOLLOW.toValue().shortValue());
                body.setContent("[求关注]");
                final ChatMessage chatMessage = new ChatMessage(
                        mChatRoom.getChatId(),
                        mCurrentLoginUserId,
                        mChatRoom.getChatRoomMember().getUserId(),
                        true,
                        body);
                mChatRoom.addChatMessage(chatMessage);
            }
        }
    }

    /**
     * 发送关注消息
     */
    private void sendWillFollowMessage() {
        if (mCurrentChatMember.isValid()) {
            if (!mCurrentChatMember.isFollowed()) {
                // The engine builds and sends the follow message itself for this room; only the
                // not-followed check is made here.
                EmIMChatEngine.INSTANCE.sendFollowMessage(mChatRoom);
            }
        }
    }


    /**
     * 回车键发送消息
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter is handled at activity level before any view sees it: a key-down sends the input
        // and is consumed even when the member is invalid, so Enter never reaches the EditText;
        // key-up and other keys pass on.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (mCurrentChatMember.isValid()) {
                sendMessage();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The checks against current visibility make repeated edits cheap: the buttons change
            // only when the text goes from empty to non-empty or back.
            if (!TextUtils.isEmpty(s)) {
                if (mChatSend.getVisibility() != View.VISIBLE) {
                    mChatSend.setVisibility(View.VISIBLE);
                    mChatAdd.setVisibility(View.GONE);
                }
            } else {
                if (mChatSend.getVisibility() != View.GONE) {
                    mChatSend.setVisibility(View.GONE);
                    mChatAdd.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private View.OnTouchListener mChatInputOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns false so the EditText still takes focus and brings up the keyboard after the
            // panel is closed.
            showOrHideChatAddMenu(false);
            return false;
        }
    };


    @Override
    public void onClick(View v) {
        // 点击事件
        if (v != null) {
            if (v.getId() == R.id.chat_add) {
                // The add button toggles between keyboard and panel: with the panel open it shows
                // the keyboard and closes the panel, otherwise it hides the keyboard and opens the
                // panel after its delay.
                if (mChatInputAddIsOpen) {
                    showSoftInputKeyBoard();
                    showOrHideChatAddMenu(false);
                } else {
                    hideSoftInputKeyBoard();
                    showOrHideChatAddMenu(true);
                }
            } else if (v.getId() == R.id.chat_input_add_image_icon) {
                if (mCurrentChatMember.isValid()) {
                    if (mCurrentChatMember.getUserGroup() == UserGroup.SYSTEM) {
                        Toast.makeText(this, "系统助手不支持图片", Toast.LENGTH_SHORT).show();
                    } else {
                        // From API level M the storage permission is checked at runtime before the
                        // picker opens; earlier levels open it directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            readExternalStoragePermissionWrapper();
                        } else {
                            startSystemImageActivity();
                        }
                    }
                }
            } else if (v.getId() == R.id.chat_other_info_follow) {
                if (mCurrentChatMember.isValid()) {
                    sendWillFollowMessage();
                }
            } else if (v.getId() == R.id.chat_other_info_conversation) {
                if (mCurrentChatMember.isValid()) {
                    // With an empty voice call uid a new outgoing call is started with a random
                    // UUID, unless the socket is kicked offline, which shows its description
                    // instead; otherwise VoiceCallApi.call is used with the application context.
                    if(TextUtils.isEmpty(VoiceCallApi.getUid())){
                        final ImSocketManager.SocketStatus socketStatus = ImSocketManager.ImOnlineStatusMonitor.getSocketStatus();
                        if (socketStatus != ImSocketManager.SocketStatus.SOCKET_STATUS_OFFLINE_KICKED) {
                            EmIMChatEngine.INSTANCE.startCall(true , UUID.randomUUID().toString(), mChatRoom);
                        }else{
                            EmIMToastUtil.show(socketStatus.description);
                        }
                    }else{
                        VoiceCallApi.call(EmIMContextUtil.getContext());
                    }
                }
            } else if (v.getId() == R.id.chat_other_info_mainpage) {
                ImManager.getInstance().getNavigationInterface().jumpToPersonalHomePage(this, mOtherUid);
            } else if (v.getId() == R.id.ctv_em_titlebar_left) {
                finish();
            } else if (v.getId() == R.id.chat_send) {
                if (mCurrentChatMember.isValid()) {
                    sendMessage();
                }
            } else if (v.getId() == R.id.chat_input_add_url_icon) {
                if (mCurrentChatMember.getUserGroup() == UserGroup.SYSTEM) {
                    Toast.makeText(this, "系统助手不支持发送开户消息", Toast.LENGTH_SHORT).show();
                } else {
                    sendUrlMessage();
                }

            } else if (v.getId() == R.id.chat_input_add_follow_icon) {
                if (mCurrentChatMember.getUserGroup() == UserGroup.SYSTEM) {
                    Toast.makeText(this, "系统助手不支持发送关注消息", Toast.LENGTH_SHORT).show();
                } else {
                    // A follow request is not sent when the partner already follows the login
                    // user; sendFollowMessage also skips it when the login user follows the
                    // partner.
                    if (mCurrentChatMember.isFollower()) {
                        Toast.makeText(this, "对方已经是你的粉丝了", Toast.LENGTH_SHORT).show();
                    } else {
                        sendFollowMessage();
                    }
                }
            } else if (v.getId() == R.id.chat_input_add_evaluate_icon) {
                if (mCurrentChatMember.getUserGroup() == UserGroup.SYSTEM) {
                    Toast.makeText(this, "系统助手不支持发送评分消息", Toast.LENGTH_SHORT).show();
                } else {
                    sendEvaluateMessage();
                }
            }
        }
    }

    /**
     * 显示软键盘
     */
    private void showSoftInputKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is shown only when the input method manager reports being active; the input
        // takes focus first so the keyboard attaches to it.
        if (imm != null && imm.isActive()) {
            mChatInput.requestFocus();
            imm.showSoftInput(mChatInput, 0);
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInputKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Null checks let this run from onDestroy even when initView never ran or the view has
        // already lost its window token.
        if (mChatInput != null) {
            IBinder iBinder = mChatInput.getWindowToken();
            if (imm != null && imm.isActive() && iBinder != null) {
                imm.hideSoftInputFromWindow(iBinder, 0);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS: {
                // Lists each denied permission, with the storage permission given a readable
                // label, in a dialog whose OK button opens the app's settings page and whose
                // cancel button does nothing.
                StringBuilder mStringBuilder = new StringBuilder();
                mStringBuilder.append("以下权限申请失败，请尝试在设置，应用管理中赋予权限：").append("\n");
                boolean hasDenied = false;
                for (int a = 0; a < grantResults.length; a++) {
                    if (grantResults[a] != PackageManager.PERMISSION_GRANTED) {
                        hasDenied = true;
                        if (permissions[a].equalsIgnoreCase("android.permission.READ_EXTERNAL_STORAGE")) {
                            mStringBuilder.append("\t").append("读取内置存储").append("\n");
                        } else {
                            mStringBuilder.append("\t").append(permissions[a]).append("\n");
                        }
                    }
                }
                if (hasDenied) {
                    new AlertDialog.Builder(this)
                            .setIcon(android.R.drawable.btn_star)
                            .setTitle("温馨提示")
                            .setMessage(mStringBuilder)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getAppDetailSettingIntent(getApplicationContext());
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create()
                            .show();
                } else {
                    // With nothing denied the wrapper runs again, now finds the permission granted
                    // and posts PERMISSION_SUCCESS, which opens the picker; an empty grantResults
                    // array also counts as nothing denied.
                    readExternalStoragePermissionWrapper();
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 启动应用的设置
     *
     * @param context
     */
    private void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 the standard application details settings action with a package Uri is used;
        // older levels open the settings app's installed-app details screen by class name.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void readExternalStoragePermissionWrapper() {
        List<String> permissionsList = new ArrayList<String>();
        addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The runtime request is made only while the permission is missing; when it is already
        // granted the picker is opened through the handler.
        if (permissionsList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_PERMISSIONS);
        } else {
            mHandler.sendEmptyMessage(HANDLER_CODE_REQUEST_PERMISSION_SUCCESS);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        // Returns false only when the permission is missing and no rationale should be shown, true
        // otherwise; a missing permission is always added to the list.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Holds the chat id and uid of the chat to open while a jump message waits in mHandler; its
     * private fields are read directly by the enclosing activity.
     */
    private static final class JumpTarget implements Serializable {
        private String chatId;
        private String uid;
    }
}
