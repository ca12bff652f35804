/*
 * Runs a chat-room screen. On creation it reads a room id and a station id from the arguments,
 * joins the room through the chat SDK, loads the stored history into mMessagesList, and then
 * registers a listener that appends incoming messages addressed to this room. mMessagesList is the
 * one list the adapter shows: text, red-bag, voice and image sends each add their outgoing message
 * to it and call refreshList, but an image is added only after the SDK reports success. The bottom
 * bar switches between keyboard and press-to-speak modes, and a collapsible panel opens the image
 * picker or the red-bag screen, whose results come back through onActivityResult. onDestroyView
 * removes the listener and leaves the room, undoing what getData and onReceiveMessage set up.
 */
package com.zenrevik.android.module.entrance.tvShake.fragment.chatroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.squareup.okhttp.Request;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.tvInfo.TvShake;
import com.zenrevik.android.model.netEntity.userCenter.chatRoomUserInfo;
import com.zenrevik.android.model.netEntity.userCenter.redBagList;
import com.zenrevik.android.model.netEntity.userCenter.userInfo;
import com.zenrevik.android.module.entrance.tvShake.activity.redbag.RedBagActivity;
import com.zenrevik.android.module.entrance.tvShake.adapter.messageListAdapter;
import com.zenrevik.android.module.framework.BaseFragment;
import com.zenrevik.android.presenter.chatroom.ChatRoomPresenter;
import com.zenrevik.android.presenter.chatroom.ChatRoomPresenterImpl;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.ImageLoader.FrescoImage;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.utils.VoiceRecorder.VoiceRecorder;
import com.zenrevik.android.widget.MessageDialog;
import com.zenrevik.android.widget.ToastHelper;
import com.zenrevik.android.widget.shake_dialog.ShakeDialogManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class chatRoomFragment extends BaseFragment implements View.OnClickListener, ChatRoomView {

    public final String TAG = this.getClass().getSimpleName();

    private messageListAdapter mAdapter;

    private String mChatRoomID;
    /**
     * The list the adapter shows. It is passed to the adapter on every refresh, and the item click
     * handlers index into it by list position. It is appended both from SDK callbacks and from
     * sends on the UI thread.
     */
    private List<EMMessage> mMessagesList = new ArrayList<>();

    /**
     * Set only after joining the room succeeds; onDestroyView unregisters it.
     */
    private EMMessageListener mMessageListener;

    /**
     * Argument keys read in getData. The station id is also forwarded to the red-bag screen in
     * startRedbag.
     */
    public static final String EXTRA_CHATROOM_ID = "chatroomId";
    public static final String EXTRA_STATION_ID = "stationId";

    /**
     * Attribute keys that mark a text message as a red bag and carry its link. The red-bag screen
     * returns its result under the same keys as extras.
     */
    public static final String RED_BAG_MSG_URL = "red";
    public static final String RED_BAG_MSG = "red_bag_msg";
    /**
     * Request code matched in onActivityResult to send the red-bag message.
     */
    public static final int REQUEST_RED_BAG = 1010;

    //region widgets
    private Button mModeKeyboard;
    private Button mModeVoice;
    private Button mSend;
    private Button mImageSelect;
    private Button mBtRedbag;
    private Button mMoreType;
    private EditText mInputMessage;
    private RelativeLayout mEdittextLayout;
    private RelativeLayout mMoreTypeLayout;
    private ListView mMessageListView;
    private LinearLayout mPressToSpeak;
    //endregion

    //region get data
    private Bundle fragmentArgs;
    /**
     * -1 means the argument was missing, and getData then refuses to join the room.
     */
    private int mStationID;
    //endregion

    /*
        发送文字消息
     */
    private EMMessage mTXTMessage;
    /**
     * Each send method keeps its latest message in one of these fields. The image status callback
     * reads mImageMessage when the upload succeeds.
     */
    private EMMessage mImageMessage;
    private EMMessage mVoiceMessage;
    private EMMessage mRedbagMessage;
    /**
     * Held only while recording. findView creates it; discardRecording, stopRecoding or a failed
     * start releases it.
     */
    private PowerManager.WakeLock wakeLock;
    /*
        发送语音消息时使用的录音器
     */
    private VoiceRecorder voiceRecorder;
    /**
     * Static, so every instance of this fragment shares the same playback id and flag. isPlaying
     * is checked before recording starts and in onDestroyView.
     */
    private static String playMsgId;
    private static boolean isPlaying = false;
    /**
     * A new player is built on each playVoice call.
     */
    private MediaPlayer mediaPlayer = null;
    private EMVoiceMessageBody voiceBody;

    /*
        控制界面中具体子view的显示状态
     */
    // 控制底部选择发送类型的分类状态
    private boolean isShowMoreType = false;

    /**
     * The image view and dialog are built lazily on the first showTheBigImage call and reused
     * afterwards.
     */
    private SimpleDraweeView mBigImage;
    private MessageDialog mShowBigImageDialog;
    /**
     * 聊天室的软键盘
     */
    protected InputMethodManager inputManager;
    /**
     * Created per view in onCreateView. It handles red-bag grab requests and answers through
     * showShakeDialog.
     */
    private ChatRoomPresenter mChatRoomPresenter;

    public chatRoomFragment() {
    }

    /**
     * Sets no arguments. Callers must supply the two EXTRA_ keys with setArguments before the view
     * is created, because getData reads them unconditionally.
     */
    public static chatRoomFragment newInstance() {
        chatRoomFragment fragment = new chatRoomFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_chart_room;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters. findView binds the widgets that initView and the join callbacks
        // touch, and initView registers the TextWatcher before findView's 500 ms timer fires.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        findView(view);
        getData();
        initView();
        mChatRoomPresenter = new ChatRoomPresenterImpl(this);
        return view;
    }

    /**
     * 获取从穿过来的数据
     */
    private void getData() {
        // Reads the room and station ids and, if both are valid, joins the room. History and the
        // live listener are set up only from the join callback.
        fragmentArgs = getArguments();
        mChatRoomID = fragmentArgs.getString(EXTRA_CHATROOM_ID);
        mStationID = fragmentArgs.getInt(EXTRA_STATION_ID, -1);
        // Joining needs a non-empty room id and a station id other than -1. Otherwise only a toast
        // appears and no listener is registered, so the list stays empty.
        if (!TextUtils.isEmpty(mChatRoomID) && mStationID != -1) {
            // The join callbacks may arrive off the UI thread, so every view update below is
            // posted with runOnUiThread.
            EMClient.getInstance().chatroomManager().joinChatRoom(mChatRoomID, new EMValueCallBack<EMChatRoom>() {

                @Override
                public void onSuccess(EMChatRoom emChatRoom) {
                    Log.e(TAG, "joinChatRoomSucceed , roomName = " + emChatRoom.getName());
                    // The stored conversation for this room supplies the history. With a null or
                    // empty list no adapter is created until the first message arrives or is sent.
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mChatRoomID, EMConversation.EMConversationType.ChatRoom);
                    List<EMMessage> messagesList = conversation.getAllMessages();
                    if (messagesList != null && messagesList.size() != 0) {
                        Log.e(TAG, "onSuccess: " + messagesList.size());
                        // The list is filled on the callback thread, and only the refresh is
                        // posted to the UI thread.
                        mMessagesList.addAll(messagesList);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshList();
                            }
                        });
                    }
                    // The listener is registered only while the activity and the fragment's view
                    // still exist. A fragment torn down during the join therefore never
                    // subscribes, and onDestroyView's later removal has nothing to undo.
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getView() != null) {
                                    onReceiveMessage();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(int i, String s) {
                    // A failed join is only logged. The user sees an empty room and no messages
                    // arrive.
                    Log.e(TAG, "joinChatRoomFailed , s = " + s);
                }
            });
        } else {
            ToastHelper.showToast(getActivity(), "获取聊天室ID失败...");
        }
    }

    /**
     * Binds the widgets, and also prepares the recording wake lock, the recorder and a delayed
     * keyboard popup.
     */
    private void findView(View view) {
        mMessageListView = (ListView) view.findViewById(R.id.chat_room_message_list_view);
        mModeKeyboard = (Button) view.findViewById(R.id.btn_set_mode_keyboard);
        mModeVoice = (Button) view.findViewById(R.id.btn_set_mode_voice);
        mPressToSpeak = (LinearLayout) view.findViewById(R.id.btn_press_to_speak);
        mInputMessage = (EditText) view.findViewById(R.id.et_sendmessage);
        mSend = (Button) view.findViewById(R.id.btn_send);
        mMoreType = (Button) view.findViewById(R.id.btn_more);
        mImageSelect = (Button) view.findViewById(R.id.message_more_type_image);
        mBtRedbag = (Button) view.findViewById(R.id.message_more_type_redbag);
        mEdittextLayout = (RelativeLayout) view.findViewById(R.id.edittext_layout);
        mMoreTypeLayout = (RelativeLayout) view.findViewById(R.id.message_more_type);
        //录制语音相关控件状态
        PowerManager pm = (PowerManager)
                getActivity().getSystemService(Context.POWER_SERVICE);
        // A screen-dim wake lock keeps the screen on while the press-to-speak button is held.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        voiceRecorder = new VoiceRecorder();

        // 延迟弹出软键盘
        mInputMessage.setFocusable(true);
        mInputMessage.setFocusableInTouchMode(true);
        // One-shot 500 ms timer that opens the keyboard after the layout settles. Setting a space
        // and then clearing it makes the TextWatcher run twice, leaving the bar in its empty-text
        // state: the more button shown and Send hidden.
        new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The input manager is fetched lazily here, in hideKeyboard and in showKeyboard,
                // whichever runs first.
                if (inputManager == null) {
                    inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                inputManager.showSoftInput(mInputMessage, 0);
                mInputMessage.setText(" ");
                mInputMessage.setText("");
            }
        }.start();
    }

    private void initView() {
        mModeKeyboard.setOnClickListener(this);
        mModeVoice.setOnClickListener(this);
        mSend.setOnClickListener(this);
        mImageSelect.setOnClickListener(this);
        mBtRedbag.setOnClickListener(this);
        mMoreType.setOnClickListener(this);
        // Swaps Send and the more button on every edit. Any non-empty text, even a single space,
        // shows Send, and an empty field shows the more button. sendTXTMessage trims, so a field
        // of only spaces shows Send but sends nothing.
        mInputMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    mMoreType.setVisibility(View.GONE);
                    mSend.setVisibility(View.VISIBLE);
                } else {
                    mMoreType.setVisibility(View.VISIBLE);
                    mSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Touching the input collapses the more-type panel. Returning false lets the EditText
        // still take focus and place the cursor.
        mInputMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideMoreType();
                return false;
            }
        });

        // Press-and-hold recording. Press starts it, release inside the button sends it, and
        // release above the button or a cancel discards it.
        mPressToSpeak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean flag = true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        try {
                            // Stops any clip playing so playback and recording don't overlap.
                            if (isPlaying) {
                                stopPlayVoice();
                            }
                            v.setPressed(true);
                            startRecording();
                        } catch (Exception e) {
                            v.setPressed(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        // A negative Y means the finger was lifted above the button's top edge,
                        // which this gesture treats as cancel.
                        if (event.getY() < 0) {
                            discardRecording();

                        } else {
                            try {
                                int length = stopRecoding();
                                // Lengths are handled as follows: a positive length other than 401
                                // is sent, for example 3 sends a voice message of length 3;
                                // exactly 401 shows the permission toast; zero or negative shows
                                // the too-short toast.
                                if (length > 0 && length != 401) {
                                    if (voiceRecorder != null) {
                                        sendVoiceMessage(voiceRecorder.getVoiceFilePath(), length);
                                    }
                                } else if (length == 401) {
                                    Toast.makeText(getActivity(), "无录音权限，请重试！", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), "录音时间太短，请重试！", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "录音失败，请重试！", Toast.LENGTH_SHORT).show();
                            }

                        }
                        break;
                    // The system took over the gesture, so the recording is dropped without
                    // sending.
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        discardRecording();
                        break;
                    default:
                        // Other actions, such as moves, return false, so the view's own touch
                        // handling still sees them.
                        flag = false;
                        break;
                }
                return flag;
            }
        });
    }

    /**
     * Subscribes to all incoming chat messages. Only normal messages are acted on; every other
     * callback just logs.
     */
    private void onReceiveMessage() {
        mMessageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> list) {
                Log.e(TAG, "收到消息 mMessagesList.size = " + mMessagesList.size() + "  messageType = " + list.get(0).getType() + "   fromID = " + list.get(0).getFrom());
                for (EMMessage message : list) {
                    // Only messages addressed to this room's id are kept; messages for other
                    // conversations are ignored. The refresh below still runs even when nothing
                    // matched.
                    if (mChatRoomID.equals(message.getTo())) {
                        mMessagesList.add(message);
                    }
                }
                // Called on an SDK thread, so the list refresh is posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshList();
                    }
                });
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {
                Log.e(TAG, "收到透传消息");
            }

            @Override
            public void onMessageReadAckReceived(List<EMMessage> list) {
                Log.e(TAG, "收到已读回执");
            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> list) {
                Log.e(TAG, "收到已送达回执");
            }

            @Override
            public void onMessageChanged(EMMessage emMessage, Object o) {
                Log.e(TAG, "消息状态变动  mMessagesList.size = " + mMessagesList.size());
            }
        };
        // Registered with the global chat manager, so it outlives the view unless onDestroyView
        // removes it.
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // The first call creates the adapter with the station id and attaches it. Later calls hand
        // the same list back through setDataChanged. onDestroyView nulls mAdapter, so a new view
        // gets a fresh adapter.
        if (mAdapter == null) {
            mAdapter = new messageListAdapter(getActivity(), mMessagesList);
            mAdapter.setStationId(mStationID);
            mMessageListView.setAdapter(mAdapter);
        } else {
            mAdapter.setDataChanged(mMessagesList);
        }

        // Both item listeners are reattached on every refresh. Each new one replaces the previous
        // one, so only one of each is active.
        mMessageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is used directly as the index into mMessagesList, so list rows and
                // list entries must stay in the same order.
                EMMessage eMessage = mMessagesList.get(i);
                // A red-bag grab is requested only when the flag attribute is true and a link is
                // present. Red-bag messages are text, so the type checks below don't match them.
                if (eMessage.getBooleanAttribute(RED_BAG_MSG, false)) {
                    String redPacketURL = eMessage.getStringAttribute(RED_BAG_MSG_URL, null);
                    if (redPacketURL != null) {
                        mChatRoomPresenter.requestRedBag(Utils.getToken(getActivity()), redPacketURL);
                    }
                }
                if (mMessagesList.get(i).getType() == EMMessage.Type.IMAGE) {
                    EMImageMessageBody imgBody = (EMImageMessageBody) mMessagesList.get(i).getBody();
                    // Received images open their thumbnail URL and sent ones their remote URL.
                    if (mMessagesList.get(i).direct() == EMMessage.Direct.RECEIVE) {
                        showTheBigImage(imgBody.getThumbnailUrl());
                    } else {
                        showTheBigImage(imgBody.getRemoteUrl());
                    }
                } else if (mMessagesList.get(i).getType() == EMMessage.Type.VOICE) {
                    // 播放语音
                    playTheVoiceMessage(mMessagesList.get(i));
                }
            }
        });

        // A long press fetches the sender's profile and appends an @-mention of their nickname to
        // the input.
        mMessageListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 长按消息@发送者
                Log.e(TAG, "TheNameOfThisMessage = " + mMessagesList.get(i).getFrom());
                // Without a network, only a toast is shown and no request is made.
                if (Utils.checkNetWork(getActivity())) {
                    OkHttpUtils
                            .get()
                            .url("https://backend.chatroom.example/easefriends/" + mMessagesList.get(i).getFrom())
                            .addToken2Header(CacheHelper.getInstance(getActivity()).getUserToken())
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    ToastHelper.showToast(getActivity(), R.string.network_err);
                                    Log.e(TAG, "onError , e = " + e.getMessage());
                                }

                                @Override
                                public void onResponse(String response) {
                                    GsonTools.getInstance(getActivity());
                                    chatRoomUserInfo chatRoomUserInfo = GsonTools.fromJson(response, chatRoomUserInfo.class);
                                    if (!TextUtils.isEmpty(mInputMessage.getText())) {
                                        // An input of "hi" becomes "hi@<nickname>" followed by two
                                        // spaces, and an empty input becomes just the mention. The
                                        // trailing spaces separate the mention from whatever is
                                        // typed next.
                                        mInputMessage.setText(mInputMessage.getText() + "@" + chatRoomUserInfo.nickname + "  ");
                                    } else {
                                        mInputMessage.setText("@" + chatRoomUserInfo.nickname + "  ");
                                    }
                                    Log.e(TAG, "onResponse , onResponse = " + chatRoomUserInfo.nickname);
                                }
                            });
                } else {
                    ToastHelper.showToast(getActivity(), R.string.network_null);
                }
                // Returning true consumes the long press, so the item click handler doesn't also
                // fire for it.
                return true;
            }
        });
    }

    /**
     * 显示大图
     *
     * @param imageUrl
     */
    private void showTheBigImage(String imageUrl) {
        // The first call inflates the dialog, sizes the image to the cached screen width and
        // height, and makes a tap on the image dismiss it. Later calls only load the new URL into
        // the same view.
        if (mShowBigImageDialog == null) {
            View view = View.inflate(getActivity(), R.layout.dialog_show_big_image, null);
            mShowBigImageDialog = new MessageDialog(getActivity(), view);
            mShowBigImageDialog.setCancelable(true);
            mBigImage = (SimpleDraweeView) view.findViewById(R.id.show_big_image_sdv);
            mBigImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShowBigImageDialog.dismiss();
                }
            });
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CacheHelper.getInstance(getActivity()).getScreenWidth(), CacheHelper.getInstance(getActivity()).getScreenHeight());
            mBigImage.setLayoutParams(params);
            FrescoImage.getInstance().getNetImage(imageUrl, mBigImage);
        } else {
            FrescoImage.getInstance().getNetImage(imageUrl, mBigImage);
        }

        mShowBigImageDialog.show();
    }

    /**
     * 播放语音
     */
    private void playTheVoiceMessage(EMMessage message) {
        // 判断点击的是否是正在播放的语音
        voiceBody = (EMVoiceMessageBody) message.getBody();
        // Tapping the clip that is playing stops it and returns. Tapping a different clip stops
        // the current one and falls through to play the new one.
        if (isPlaying) {
            if (playMsgId != null && playMsgId.equals(message.getMsgId())) {
                stopPlayVoice();
                return;
            } else {
                // 停止正在播放的声音
                stopPlayVoice();

            }
        }
        // The id is stored before playback starts, so a second tap on the same item is recognised
        // as a stop.
        playMsgId = message.getMsgId();
        // 在播放
        if (message.direct() == EMMessage.Direct.SEND) {
            // 播放已经发送的语音
            playVoice(voiceBody.getLocalUrl());
        } else {
            // 播放接收的语音
            File file = new File(voiceBody.getLocalUrl());
            // A received voice plays only if its local file already exists; otherwise the tap does
            // nothing.
            if (file.exists() && file.isFile()) {
                playVoice(voiceBody.getLocalUrl());
            }
        }
    }

    /**
     * 停止播放正在播放的声音
     */
    private void stopPlayVoice() {
        // 停止播放录音
        if (mediaPlayer != null) {
            // Stops and releases the player but keeps the field. playVoice assigns a new player
            // before the next use.
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        isPlaying = false;
        playMsgId = null;
    }

    /**
     * 播放当前的语音
     */
    private void playVoice(String filePath) {
        // A missing file returns without creating a player.
        if (!new File(filePath).exists()) {
            return;
        }
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        // Forces normal audio mode with the speaker on and plays on the ring stream, so voice
        // clips come out of the loudspeaker.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        try {
            mediaPlayer.setDataSource(filePath);
            // prepare() is synchronous, so start() below can follow directly.
            mediaPlayer.prepare();
            mediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // The player is released and nulled before stopPlayVoice runs.
                            // stopPlayVoice then skips stop/release on the already released player
                            // and only resets isPlaying and playMsgId.
                            mediaPlayer.release();
                            mediaPlayer = null;
                            stopPlayVoice();
                        }

                    });
            // The flag is set just before start(), so a throw in setDataSource or prepare never
            // leaves it true.
            isPlaying = true;
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the player is released and all playback state is cleared, so the next tap
            // starts afresh.
            mediaPlayer.release();
            mediaPlayer = null;
            isPlaying = false;
            playMsgId = null;
            Toast.makeText(getActivity(), "语音播放失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Routes each bottom-bar and panel button by view id; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.btn_set_mode_voice:
                setModeVoice();
                break;
            case R.id.btn_set_mode_keyboard:
                setModeKeyboard();
                break;
            case R.id.btn_more:
                // 点击显示其他发送消息的类型
                doMoreType();
                break;
            case R.id.btn_send:
                sendTXTMessage();
                break;
            case R.id.message_more_type_image:
                // 选择照片消息
                doSelectImage();
                break;
            case R.id.message_more_type_redbag:
                // 发送抢红包的请求
                startRedbag();
                break;
        }
    }

    /**
     * _________________________________________________________________________________________
     * 控制主界面分状态的对应view的显示于隐藏
     */

    /**
     * 显示/隐藏 扩展功能布局
     */
    private void doMoreType() {
        // The keyboard is hidden first so it doesn't cover the panel, then the panel toggles by
        // the isShowMoreType flag.
        hideKeyboard();
        if (isShowMoreType) {
            // 如果显示则隐藏
            hideMoreType();
        } else {
            // 如果隐藏则显示出来
            showMoreType();
        }
    }

    private void showMoreType() {
        isShowMoreType = true;
        // The panel is shown by giving it an 80 dp height pinned to the bottom; -1 is the value of
        // RelativeLayout.TRUE for the rule.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(getActivity(), 80));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        mMoreTypeLayout.setLayoutParams(params);
    }

    private void hideMoreType() {
        isShowMoreType = false;
        // The panel is hidden by a near-zero height rather than by visibility. isShowMoreType is
        // the only record of whether it is open.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(getActivity(), 0.00000001f));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        mMoreTypeLayout.setLayoutParams(params);
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        if (inputManager == null) {
            inputManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Hides the keyboard only when the window isn't set to a hidden soft-input state and some
        // view has focus, because the call needs that view's window token.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(getActivity()
                                .getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示软键盘
     */
    private void showKeyboard() {
        if (inputManager == null) {
            inputManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
        inputManager.showSoftInput(mInputMessage, 1);
    }

    /**
     * Switches to press-to-speak: it hides the keyboard, collapses the panel and the text field,
     * and shows the keyboard toggle, the more button and the speak button.
     */
    protected void setModeVoice() {
        hideKeyboard();
        hideMoreType();
        mEdittextLayout.setVisibility(View.GONE);
        mModeVoice.setVisibility(View.GONE);
        mModeKeyboard.setVisibility(View.VISIBLE);
        mSend.setVisibility(View.GONE);
        mMoreType.setVisibility(View.VISIBLE);
        mPressToSpeak.setVisibility(View.VISIBLE);
    }

    protected void setModeKeyboard() {
        mEdittextLayout.setVisibility(View.VISIBLE);
        mModeKeyboard.setVisibility(View.GONE);
        mModeVoice.setVisibility(View.VISIBLE);
        mInputMessage.requestFocus();
        mPressToSpeak.setVisibility(View.GONE);
        // Repeats the TextWatcher's rule, since text typed before entering voice mode may still be
        // in the field.
        if (TextUtils.isEmpty(mInputMessage.getText())) {
            mMoreType.setVisibility(View.VISIBLE);
            mSend.setVisibility(View.GONE);
        } else {
            mMoreType.setVisibility(View.GONE);
            mSend.setVisibility(View.VISIBLE);
        }
        showKeyboard();
    }


    /**
     * _________________________________________________________________________________________
     * 选择照片
     */
    private void doSelectImage() {
        Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
        getAlbum.setType("image/*");
        // Request code 21 is matched in onActivityResult to send the picked image.
        startActivityForResult(getAlbum, 21);
    }

    /**
     * _________________________________________________________________________________________
     * 抢红包
     */
    private void startRedbag() {
        // Opens the red-bag screen with the cached user info and red-bag list, both parsed from
        // cached JSON, plus the station id. Its result returns under REQUEST_RED_BAG.
        Intent intent = new Intent(getActivity(), RedBagActivity.class);

        //获取当前用户的钱包情况
        GsonTools.getInstance(getActivity());
        userInfo userInfo = GsonTools.fromJson(CacheHelper.getInstance(getActivity()).getUserInfoCache(), userInfo.class);
        GsonTools.getInstance(getActivity());
        List<redBagList> list = GsonTools.fromJsonList(CacheHelper.getInstance(getActivity()).getUserRedbagCache(), redBagList.class);
        // The parsed list is cast to Serializable so it can travel as an intent extra.
        intent.putExtra("redbag_list", (Serializable) list);
        intent.putExtra("user_info", userInfo);
        //获取stationID
        intent.putExtra(EXTRA_STATION_ID, mStationID);

        startActivityForResult(intent, REQUEST_RED_BAG);
    }

    /**
     * _________________________________________________________________________________________
     * 发送消息
     */
    private void sendTXTMessage() {
        // Trims before checking, so "  hi  " sends "hi" and a blank field sends nothing.
        String txtMessage = mInputMessage.getText().toString().trim();

        if (!TextUtils.isEmpty(txtMessage)) {
            // 创建一条文本消息
            mTXTMessage = EMMessage.createTxtSendMessage(txtMessage, mChatRoomID);
            // 设置消息为聊天室消息
            mTXTMessage.setChatType(EMMessage.ChatType.ChatRoom);
            // 发送消息
            EMClient.getInstance().chatManager().sendMessage(mTXTMessage);
            // Clearing the field fires the TextWatcher, which restores the more button and hides
            // Send.
            mInputMessage.setText("");
            // The message is shown right away, without waiting for delivery.
            mMessagesList.add(mTXTMessage);
            refreshList();
        }
    }

    /**
     * 发送抢红包消息
     *
     * @param txtMessage 红包内容
     * @param redLink    红包链接
     */
    private void sendRedbagMessage(String txtMessage, String redLink) {
        // Empty text sends nothing. The two attributes set below are what the item click handler
        // reads to request the grab.
        if (!TextUtils.isEmpty(txtMessage)) {
            // 创建一条文本消息
            mRedbagMessage = EMMessage.createTxtSendMessage(txtMessage, mChatRoomID);
            // 设置消息为聊天室消息
            mRedbagMessage.setChatType(EMMessage.ChatType.ChatRoom);
            // 设置消息扩展属性，表明这是一条红包消息
            mRedbagMessage.setAttribute(RED_BAG_MSG, true);
            mRedbagMessage.setAttribute(RED_BAG_MSG_URL, redLink);
            // 发送消息
            EMClient.getInstance().chatManager().sendMessage(mRedbagMessage);
            mMessagesList.add(mRedbagMessage);
            refreshList();
        }
    }

    /**
     * 发送图片
     *
     * @param filePath
     */
    private void sendImageMessage(String filePath) {
        // 创建一条图片消息，第二个参数表示是否发送原图，true:发送原图  false:发送缩略图
        mImageMessage = EMMessage.createImageSendMessage(filePath, false, mChatRoomID);
        mImageMessage.setChatType(EMMessage.ChatType.ChatRoom);
        // Unlike the other sends, the image joins the list only in onSuccess. onError and
        // onProgress do nothing, so a failed upload leaves the list unchanged.
        mImageMessage.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // Runs on an SDK thread; the refresh is posted to the UI thread.
                mMessagesList.add(mImageMessage);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshList();
                    }
                });
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
        EMClient.getInstance().chatManager().sendMessage(mImageMessage);
    }

    /**
     * 发送语音消息
     */
    private void sendVoiceMessage(String filePath, int length) {

        // The length comes from stopRecoding and the path from the recorder, both via the
        // press-to-speak handler.
        mVoiceMessage = EMMessage.createVoiceSendMessage(filePath, length, mChatRoomID);
        mVoiceMessage.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(mVoiceMessage);
        mMessagesList.add(mVoiceMessage);
        refreshList();
    }

    /**
     * _________________________________________________________________________________________
     * 录制控制
     */
    // 开始录制
    private void startRecording() {
        // Recording needs external storage, so without it the method only shows a toast.
        if (!Utils.isExitsSdcard()) {
            Toast.makeText(getActivity(), "存储卡不存在，无法发送语音消息", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The wake lock is taken before recording. If starting fails, the catch releases it
            // and discards any partial file, so nothing is left held.
            wakeLock.acquire();
            // 开启录音的方法
            voiceRecorder.startRecording(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            if (voiceRecorder != null) {
                voiceRecorder.discardRecording();
            }
            Toast.makeText(getActivity(), "语音消息录制失败", Toast.LENGTH_SHORT).show();
        }
    }

    // 取消录制
    private void discardRecording() {
        // Always drops the wake lock. The recorder is discarded only if it is recording, and any
        // error from it is swallowed.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        try {
            // 停止录音
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
            }
        } catch (Exception e) {
        }
    }

    private int stopRecoding() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        // The wake lock is released first; the recorder's return value is the length judged in the
        // press-to-speak handler.
        return voiceRecorder.stopRecoding();
    }

    /**
     * _________________________________________________________________________________________
     * 获取图片发送所需的真实地址
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: GET_BY_ALBUM");

        // Only successful results are handled, and super is called only in that case.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 21:
                    // The picked content URI is resolved to a file path, which the image message
                    // needs.
                    if (data != null && data.getData() != null) {
                        Log.e(TAG, "imagePath = " + Utils.getRealFilePath(getActivity(), data.getData()));
                        sendImageMessage(Utils.getRealFilePath(getActivity(), data.getData()));
                    }
                    break;
                case REQUEST_RED_BAG:
                    // 发送红包消息
                    sendRedbagMessage(data.getStringExtra(RED_BAG_MSG), data.getStringExtra(RED_BAG_MSG_URL));
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        // Tear-down order: keyboard and audio first, then the list and adapter, so a recreated
        // view starts empty; finally the listener is removed and the room left.
        hideKeyboard();
        if (isPlaying) {
            stopPlayVoice();
        }
        mMessagesList.clear();
        mAdapter = null;
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
        EMClient.getInstance().chatroomManager().leaveChatRoom(mChatRoomID);
        Log.e(TAG, "leaveChatRoom , mChatRoomID = " + mChatRoomID);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The presenter is released with the fragment itself rather than with its view.
        mChatRoomPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showShakeDialog(String response) {
        // A response containing "Bad Request" means nothing was grabbed. Otherwise the red-bag
        // cache is refreshed, and the response is parsed as a TvShake and shown in the shake
        // dialog.
        if (response.contains("Bad Request")) {
            ToastHelper.showToast(getActivity(), "什么都没有抢到");
        } else {
            // 请求成功，更新缓存,更新UI
            GsonTools.getInstance(getActivity()).saveUserRedbagCache();
            TvShake tvShake = new Gson().fromJson(response, TvShake.class);
            // 显示抢到红包的对话框
            new ShakeDialogManager.Builder(getActivity())
                    .tvShake(tvShake)
                    .build().show();
        }
    }
}
