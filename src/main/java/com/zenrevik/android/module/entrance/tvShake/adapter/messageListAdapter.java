/*
 * Binds chat-room messages from a Hyphenate EMMessage list to ListView rows, and picks one of four
 * row layouts from each message's direction and its red_bag_msg attribute. getView gets each
 * recycled row's holder from the view tag. It fills text, image or voice content for ordinary
 * messages and hands red-bag rows to their own holders. Every row's sender details go through a
 * Builder, which fetches the sender's user info over HTTP and then sets the head image, role
 * label, name colour, bubble background and microphone icon. The station id set by setStationId
 * and the mBindings map are shared by all Builder replies, and mBindings drops a reply whose head
 * view has since been bound to another message.
 */
package com.zenrevik.android.module.entrance.tvShake.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.util.DateUtils;
import com.squareup.okhttp.Request;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.chatRoomUserInfo;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.ImageLoader.FrescoImage;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.widget.ToastHelper;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 聊天室消息列表的adapter
 */
public class messageListAdapter extends BaseAdapter {

    public final String TAG = getClass().getSimpleName();
    /**
     * 聊天消息的列表集合
     */
    private List<EMMessage> mList;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * Must equal the number of distinct values getItemViewType can return, 0 to 3, because
     * ListView keeps a separate recycle pool for each type and indexes it by these values.
     */
    private static final int MESSAGE_TYPE_COUNT = 4;//msg type num
    private static final int MESSAGE_TYPE_SEND = 0;//txt msg send  type
    private static final int MESSAGE_TYPE_RECEIVE = 1;//txt msg receiver type
    private static final int MESSAGE_TYPE_SEND_RED_BAG = 2;//red bag send type
    private static final int MESSAGE_TYPE_RECEIVE_RED_BAG = 3;//red bag receive type
    /**
     * Compared with each sender's star field in Builder replies, where a match marks that sender
     * as the current host; it stays -1 until setStationId is called.
     */
    private int mStationId = -1;
    /**
     * The builder most recently bound to each head image view, so a late reply for a recycled row is ignored.
     */
    private final Map<View, Builder> mBindings = new WeakHashMap<>();

    /**
     * Keeps the given list reference itself, so later changes to that list appear after
     * notifyDataSetChanged or setDataChanged.
     */
    public messageListAdapter(Context context, List<EMMessage> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts as the plain send type, which is also the result for any message sent by this
        // user that is not a red bag.
        int type = MESSAGE_TYPE_SEND;
        EMMessage message = mList.get(position);
        // The sent red-bag check runs first, so a sent red bag never falls to the plain send type;
        // a message without the red_bag_msg attribute counts as not a red bag because the default
        // passed is false.
        if (isSendRedBagMessage(message)) { // 是我发出的红包消息
            type = MESSAGE_TYPE_SEND_RED_BAG;

        } else if (message.direct() != EMMessage.Direct.SEND) { // 相对于是别人发给我的
            // Any direction other than SEND counts as received, and the type is raised to the
            // received red-bag type only when the attribute is true.
            type = MESSAGE_TYPE_RECEIVE;

            boolean isRedBagMsg = message.getBooleanAttribute("red_bag_msg", false);
            if (isRedBagMsg) { // 该消息是红包消息
                type = MESSAGE_TYPE_RECEIVE_RED_BAG;
            }
        }

        return type;
    }

    /**
     * @param message EMMessage 实例
     * @return 是否是我发出的红包消息
     */
    private boolean isSendRedBagMessage(EMMessage message) {
        boolean isSend = message.direct() == EMMessage.Direct.SEND;
        return isSend && message.getBooleanAttribute("red_bag_msg", false);
    }

    @Override
    public int getViewTypeCount() {
        return MESSAGE_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder that matches the row type is assigned below; the other three stay null
        // and are not read for that type.
        ViewHolderSend hSend = null;

        ViewHolderReceive hReceive = null;

        VHSendRedBag vhSendRedBag = null;

        VHReceiveRedBag vhReceiveRedBag = null;

        int type = getItemViewType(position);
        // A fresh row is inflated with no parent and its holder is stored as the tag, while a
        // recycled row already carries the holder for its type, because ListView only passes back
        // views from the pool of the same getItemViewType.
        if (convertView == null) {
            switch (type) {
                case MESSAGE_TYPE_SEND:

                    hSend = new ViewHolderSend();

                    convertView = View.inflate(mContext, R.layout.items_message_send, null);

                    hSend.mChatContentSend = (TextView) convertView.findViewById(R.id.chatcontent_send);
                    hSend.mUserHeadSend = (SimpleDraweeView) convertView.findViewById(R.id.userhead_send);
                    hSend.mChatImgSend = (SimpleDraweeView) convertView.findViewById(R.id.image_send);
                    hSend.mChatVoiceSend = (ImageView) convertView.findViewById(R.id.voice_send);
                    hSend.mChatVoiceTimeSend = (TextView) convertView.findViewById(R.id.time_of_voice_send);

                    convertView.setTag(hSend);
                    break;

                case MESSAGE_TYPE_RECEIVE:

                    hReceive = new ViewHolderReceive();

                    convertView = View.inflate(mContext, R.layout.items_message_receive, null);

                    hReceive.mTimeStampeReceive = (TextView) convertView.findViewById(R.id.timestamp_receive);
                    hReceive.mChatContentReceive = (TextView) convertView.findViewById(R.id.chatcontent_receive);
                    hReceive.mUserHeadReceive = (SimpleDraweeView) convertView.findViewById(R.id.userhead_receive);
                    hReceive.mChatImgRecive = (SimpleDraweeView) convertView.findViewById(R.id.image_receive);
                    hReceive.mChatVoiceRecive = (ImageView) convertView.findViewById(R.id.voice_receive);
                    hReceive.mChatVoiceTimeRecive = (TextView) convertView.findViewById(R.id.time_of_vice_receive);
                    hReceive.mReceiveTvRole = (TextView) convertView.findViewById(R.id.receive_tv_role);
                    hReceive.mReceiveTvUsername = (TextView) convertView.findViewById(R.id.receive_tv_username);
                    hReceive.mParentReceive = (LinearLayout) convertView.findViewById(R.id.parent_receive);
                    hReceive.mIvMicroPhone = (ImageView) convertView.findViewById(R.id.receive_iv_micro_phone);

                    convertView.setTag(hReceive);
                    break;

                case MESSAGE_TYPE_SEND_RED_BAG:

                    // The red-bag holders find their child views in their own constructors, unlike
                    // the two plain holders, which are filled here field by field.
                    convertView = View.inflate(mContext, R.layout.items_message_send_red_bag, null);

                    vhSendRedBag = new VHSendRedBag(convertView);

                    convertView.setTag(vhSendRedBag);
                    break;

                case MESSAGE_TYPE_RECEIVE_RED_BAG:

                    convertView = View.inflate(mContext, R.layout.items_message_receive_red_bag, null);

                    vhReceiveRedBag = new VHReceiveRedBag(convertView);

                    convertView.setTag(vhReceiveRedBag);
                    break;
            }

        } else {

            // Each cast relies on convertView coming from this type's recycle pool, so its tag
            // holds the matching holder class.
            switch (type) {
                case MESSAGE_TYPE_SEND:
                    hSend = (ViewHolderSend) convertView.getTag();
                    break;

                case MESSAGE_TYPE_RECEIVE:
                    hReceive = (ViewHolderReceive) convertView.getTag();
                    break;

                case MESSAGE_TYPE_SEND_RED_BAG:
                    vhSendRedBag = (VHSendRedBag) convertView.getTag();
                    break;

                case MESSAGE_TYPE_RECEIVE_RED_BAG:
                    vhReceiveRedBag = (VHReceiveRedBag) convertView.getTag();
                    break;

            }

        }

        // Binding runs for both fresh and recycled rows, so each view a layout shows must be set
        // again here or it keeps the previous message's content.
        switch (type) {
            case MESSAGE_TYPE_SEND:
                // Requests only the head image for sent rows; the reply arrives later and is
                // dropped if this head view is bound to another message first.
                new Builder(mList.get(position).getFrom())
                        .userHead(hSend.mUserHeadSend)
                        .build();

                // Each content branch shows one view and hides the other three, because a recycled
                // row may have shown a different content type before.
                if (mList.get(position).getType() == EMMessage.Type.TXT) {
                    hSend.mChatContentSend.setVisibility(View.VISIBLE);
                    hSend.mChatImgSend.setVisibility(View.GONE);
                    hSend.mChatVoiceSend.setVisibility(View.GONE);
                    hSend.mChatVoiceTimeSend.setVisibility(View.GONE);
                    EMTextMessageBody txtBody = (EMTextMessageBody) mList.get(position).getBody();
                    hSend.mChatContentSend.setText(txtBody.getMessage());

                } else if (mList.get(position).getType() == EMMessage.Type.IMAGE) {
                    hSend.mChatImgSend.setVisibility(View.VISIBLE);
                    hSend.mChatContentSend.setVisibility(View.GONE);
                    hSend.mChatVoiceSend.setVisibility(View.GONE);
                    hSend.mChatVoiceTimeSend.setVisibility(View.GONE);
                    EMImageMessageBody imgBody = (EMImageMessageBody) mList.get(position).getBody();

                    // Height and width become strings and are parsed back, giving the height
                    // divided by the width as a double.
                    String height = imgBody.getHeight() + "";
                    String width = imgBody.getWidth() + "";

                    double scale = Double.parseDouble(height) / Double.parseDouble(width);

                    // 保留两位小数的图片尺寸比例
                    double i = Double.parseDouble(String.format(Locale.US, "%.2f", Double.parseDouble(scale + "")));

                    // The image is 160 pixels wide and its height comes from the rounded ratio: a
                    // 640 by 480 image gives 480/640 = 0.75, so the height is 120. The 160 is used
                    // as is, while the margin below goes through Utils.dip2px.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(160, (int) (160 * i));

                    params.setMargins(0, 0, Utils.dip2px(mContext, 42), 0);
                    hSend.mChatImgSend.setLayoutParams(params);

                    // Sent images load from the remote URL, while received images below load from
                    // the thumbnail URL.
                    FrescoImage.getInstance().getNetImage(imgBody.getRemoteUrl(), hSend.mChatImgSend);

                } else if (mList.get(position).getType() == EMMessage.Type.VOICE) {

                    hSend.mChatVoiceSend.setVisibility(View.VISIBLE);
                    hSend.mChatVoiceTimeSend.setVisibility(View.VISIBLE);

                    hSend.mChatImgSend.setVisibility(View.GONE);
                    hSend.mChatContentSend.setVisibility(View.GONE);

                    EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) mList.get(position).getBody();

                    // Shows the voice body's length followed by a double-quote mark.
                    hSend.mChatVoiceTimeSend.setText(voiceBody.getLength() + "\"");
                }
                break;
            case MESSAGE_TYPE_RECEIVE:

                new Builder(mList.get(position).getFrom())
                        .userHead(hReceive.mUserHeadReceive)
                        .tvRole(hReceive.mReceiveTvRole)
                        .tvUsername(hReceive.mReceiveTvUsername)
                        .parentReceive(hReceive.mParentReceive)
                        .microPhone(hReceive.mIvMicroPhone)
                        .build();

                // Only received rows show a timestamp, formatted by Hyphenate's DateUtils from the
                // message time in milliseconds.
                hReceive.mTimeStampeReceive.setText(DateUtils.getTimestampString(new Date(mList.get(position).getMsgTime())));
                if (mList.get(position).getType() == EMMessage.Type.TXT) {
                    hReceive.mChatContentReceive.setVisibility(View.VISIBLE);
                    hReceive.mChatImgRecive.setVisibility(View.GONE);
                    hReceive.mChatVoiceRecive.setVisibility(View.GONE);
                    hReceive.mChatVoiceTimeRecive.setVisibility(View.GONE);

                    EMTextMessageBody txtBody = (EMTextMessageBody) mList.get(position).getBody();
                    hReceive.mChatContentReceive.setText(txtBody.getMessage());

                } else if (mList.get(position).getType() == EMMessage.Type.IMAGE) {
                    hReceive.mChatImgRecive.setVisibility(View.VISIBLE);
                    hReceive.mChatContentReceive.setVisibility(View.GONE);
                    hReceive.mChatVoiceRecive.setVisibility(View.GONE);
                    hReceive.mChatVoiceTimeRecive.setVisibility(View.GONE);
                    EMImageMessageBody imgBody = (EMImageMessageBody) mList.get(position).getBody();

                    String height = imgBody.getHeight() + "";
                    String width = imgBody.getWidth() + "";

                    double scale = Double.parseDouble(height) / Double.parseDouble(width);

                    // 保留两位小数的图片尺寸比例
                    double i = Double.parseDouble(String.format(Locale.US, "%.2f", Double.parseDouble(scale + "")));

                    // Same 160-pixel sizing and two-decimal ratio as the send branch, but with
                    // LinearLayout params and a left margin through Utils.dip2px.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(160, (int) (160 * i));
                    params.setMargins(Utils.dip2px(mContext, 6), 0, 0, 0);
                    hReceive.mChatImgRecive.setLayoutParams(params);

                    FrescoImage.getInstance().getNetImage(imgBody.getThumbnailUrl(), hReceive.mChatImgRecive);

                } else if (mList.get(position).getType() == EMMessage.Type.VOICE) {
                    hReceive.mChatVoiceRecive.setVisibility(View.VISIBLE);
                    hReceive.mChatVoiceTimeRecive.setVisibility(View.VISIBLE);

                    hReceive.mChatImgRecive.setVisibility(View.GONE);
                    hReceive.mChatContentReceive.setVisibility(View.GONE);

                    EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) mList.get(position).getBody();

                    hReceive.mChatVoiceTimeRecive.setText(voiceBody.getLength() + "\"");
                }
                break;

            case MESSAGE_TYPE_SEND_RED_BAG: // 我发出的红包消息

                // Red-bag rows leave both the sender lookup and the wish text to their holder's
                // initView.
                vhSendRedBag.initView(mList.get(position));
                break;

            case MESSAGE_TYPE_RECEIVE_RED_BAG: // 我收到的红包消息

                vhReceiveRedBag.initView(mList.get(position));
                break;

        }

        return convertView;
    }

    /**
     * 新的消息更新界面
     *
     * @param list 最新的消息列表
     */
    public void setDataChanged(List<EMMessage> list) {

        // Replaces the list reference instead of copying it, then notifies the ListView so that it
        // calls getCount and getView again with the new list.
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * 发送消息的ViewHolder
     */
    private class ViewHolderSend {
        /**
         * Views found once when a send row is inflated, so each later binding reuses them without
         * calling findViewById again.
         */
        TextView mChatContentSend;
        SimpleDraweeView mUserHeadSend;
        SimpleDraweeView mChatImgSend;
        ImageView mChatVoiceSend;
        TextView mChatVoiceTimeSend;
    }

    /**
     * 接受消息的ViewHolder
     */
    private class ViewHolderReceive {

        /**
         * Views found once when a receive row is inflated; the role, name, bubble and microphone
         * views are handed to the Builder, the rest are filled in getView.
         */
        TextView mTimeStampeReceive;
        TextView mChatContentReceive;
        SimpleDraweeView mUserHeadReceive;
        SimpleDraweeView mChatImgRecive;
        ImageView mChatVoiceRecive;
        TextView mChatVoiceTimeRecive;
        TextView mReceiveTvRole;
        TextView mReceiveTvUsername;
        LinearLayout mParentReceive;
        ImageView mIvMicroPhone;
    }

    /**
     * Only replies handled after this call use the new id; rows already bound keep their role
     * until they are bound again.
     */
    public void setStationId(int stationId) {
        mStationId = stationId;
    }

    /**
     * 我发出的红包消息 ViewHolder
     */
    private class VHSendRedBag {

        private SimpleDraweeView mUserHeadSend;
        private TextView mTvRedBagWish;

        /**
         * Finds the head and wish views of the sent red-bag layout, whose head view shares the
         * userhead_send id with the plain send layout.
         */
        VHSendRedBag(@NonNull View convertView) {
            mUserHeadSend = (SimpleDraweeView) convertView.findViewById(R.id.userhead_send);
            mTvRedBagWish = (TextView) convertView.findViewById(R.id.tv_red_bag_wish);
        }

        /**
         * Requests only the head image for sent red bags, and reads the body as an
         * EMTextMessageBody, so a red-bag message must carry a text body holding the wish.
         */
        void initView(EMMessage message) {
            // 发送者 UserInfo
            new Builder(message.getFrom())
                    .userHead(mUserHeadSend)
                    .build();

            // 红包祝福词
            EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
            mTvRedBagWish.setText(txtBody.getMessage());
        }
    }

    /**
     * 我收到的红包消息 ViewHolder
     */
    private class VHReceiveRedBag {

        private TextView mTimeStamp;
        private TextView mTvReceiveRole;
        private TextView mTvName;
        private SimpleDraweeView mUserHeadReceive;
        private TextView mTvRedBagWish;

        /**
         * Finds the received red-bag layout's views, reusing the timestamp, role, name and head
         * ids of the plain receive layout.
         */
        public VHReceiveRedBag(@NonNull View convertView) {

            mTimeStamp = (TextView) convertView.findViewById(R.id.timestamp_receive);
            mTvReceiveRole = (TextView) convertView.findViewById(R.id.receive_tv_role);
            mTvName = (TextView) convertView.findViewById(R.id.receive_tv_username);
            mUserHeadReceive = (SimpleDraweeView) convertView.findViewById(R.id.userhead_receive);
            mTvRedBagWish = (TextView) convertView.findViewById(R.id.tv_red_bag_wish);
        }


        /**
         * Passes head, role and name to the Builder but no bubble or microphone view, so the reply
         * skips those two steps for received red bags.
         */
        void initView(EMMessage message) {

            // 发送者 UserInfo
            new Builder(message.getFrom())
                    .userHead(mUserHeadReceive)
                    .tvRole(mTvReceiveRole)
                    .tvUsername(mTvName)
                    .build();

            // 设置时间
            mTimeStamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));

            // 红包祝福词
            EMTextMessageBody txtBodyWish = (EMTextMessageBody) message.getBody();
            mTvRedBagWish.setText(txtBodyWish.getMessage());
        }
    }

    /**
     * 绑定数据build
     */
    private class Builder {
        /**
         * colors, roles, hostRoleRes and hostMsgRes are parallel arrays indexed by the computed
         * role 0 to 3, where index 3 marks the current host of this station.
         */
        private final String[] colors = new String[]{"#33b9db", "#f04645", "#31c474", "#ebc630"};
        private final String[] roles = new String[]{"游客", "管理员", "主持人", "主持人"};
        private int[] hostRoleRes = {R.drawable.bg_message_role_visitor, R.drawable.bg_message_role_admin,
                R.drawable.bg_message_role_host_normal, R.drawable.bg_message_role_host_current};
        private int[] hostMsgRes = {
                R.drawable.selector_text_chat_bg,
                R.drawable.selector_text_chat_bg_admin,
                R.drawable.selector_text_chat_bg_host_normal,
                R.drawable.selector_text_chat_bg_host_current};
        /**
         * Only indexes 2 and 3 are read, because the microphone is shown only for those roles; the
         * -1 entries at 0 and 1 are never passed to setImageResource.
         */
        private int[] microRes = {-1, -1, R.mipmap.content_microhone1, R.mipmap.content_microhone};
        /**
         * Appended as the last path segment of the user-info request.
         */
        private String userId;
        /**
         * Each target view is optional: build and its reply skip any view left null, which lets
         * send rows pass only a head image.
         */
        private SimpleDraweeView userhead;
        private TextView mTvRole;
        private TextView mTvUserName;
        private LinearLayout mParentReceive;
        private ImageView mIvMicroPhone;

        public Builder(String userId) {
            this.userId = userId;
        }

        public Builder userHead(SimpleDraweeView userhead) {
            this.userhead = userhead;
            return this;
        }

        public Builder tvRole(TextView tvRole) {
            mTvRole = tvRole;
            return this;
        }

        public Builder tvUsername(TextView tvUsername) {
            mTvUserName = tvUsername;
            return this;
        }

        public Builder parentReceive(LinearLayout parentReceive) {
            mParentReceive = parentReceive;
            return this;
        }

        public Builder microPhone(ImageView microPhone) {
            mIvMicroPhone = microPhone;
            return this;
        }


        /**
         * 请求发送者的用户信息并绑定头像、角色、用户名等
         */
        public void build() {
            // Registers this builder as the latest one for the head view before the request goes
            // out, so the reply of any earlier builder for the same recycled view fails the check
            // in onResponse.
            if (userhead != null) {
                mBindings.put(userhead, this);
            }
            // Without network no request is sent and only a toast appears, so the row keeps
            // whatever head, role and name it showed before.
            if (Utils.checkNetWork(mContext)) {

                // Sends a GET to the user-info endpoint with the user id appended and the cached
                // user token in the header; the callback runs later with the response body.
                OkHttpUtils
                        .get()
                        .url("https://backend.chatapp.example/easefriends/" + userId)
                        .addToken2Header(CacheHelper
                                .getInstance(mContext)
                                .getUserToken())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                // On failure a network-error toast is shown and none of the row's
                                // views are changed.
                                e.printStackTrace();
                                ToastHelper.showToast(mContext, R.string.network_err);
                            }

                            @Override
                            public void onResponse(String response) {
                                // Drops the reply when the head view has been bound to a newer
                                // builder since; with no head view there is nothing to compare, so
                                // the reply is applied.
                                if (userhead != null && mBindings.get(userhead) != Builder.this) {
                                    return;
                                }

                                GsonTools.getInstance(mContext);
                                chatRoomUserInfo user = GsonTools.fromJson(response, chatRoomUserInfo.class);

                                // UserHead
                                if (userhead != null) {
                                    // The head view's tag keeps the full image URL built from the
                                    // image host prefix and user.icon, the same URL that is then
                                    // loaded into it.
                                    userhead.setTag("http://cdn.chatapp.example/" + user.icon);
                                    FrescoImage.getInstance().getNetImage("http://cdn.chatapp.example/" + user.icon, userhead);
                                }

                                // When star differs from mStationId, server role 1 to 4 maps to
                                // index 0 to 3; for example role 2 gives index 1 and the admin
                                // drawables. When star equals mStationId the index is 3 whatever
                                // the role.
                                int role;//role
                                // star id equal station id, role is current host
                                if (mStationId != user.star) {
                                    role = user.role - 1;

                                } else {
                                    role = 3;
                                }

                                // Any index outside the arrays, such as server role 0 giving -1,
                                // stops binding after the head image and leaves role, name, bubble
                                // and microphone as they were.
                                if (role < 0 || role >= roles.length) {
                                    return;
                                }

                                if (mTvRole != null) { // 角色 职位
                                    mTvRole.setBackgroundResource(hostRoleRes[role]);
                                    mTvRole.setText(roles[role]);
                                }

                                if (mTvUserName != null) {  // 用户名
                                    // The name colour is parsed from the colors entry for this
                                    // role, so each role index has its own name colour.
                                    mTvUserName.setTextColor(Color.parseColor(colors[role]));
                                    mTvUserName.setText(user.nickname);
                                }

                                if (mParentReceive != null) { // 文本消息框
                                    mParentReceive.setBackgroundResource(hostMsgRes[role]);
                                }

                                // The microphone shows for indexes 2 and 3 with that index's icon
                                // and is hidden otherwise; because rows are recycled, the hide
                                // branch clears an icon left over from an earlier host row.
                                if (mIvMicroPhone != null) { // 麦克风 是主持人时可见
                                    if (role == 2 || role == 3) {
                                        mIvMicroPhone.setVisibility(View.VISIBLE);
                                        mIvMicroPhone.setImageResource(microRes[role]);
                                    } else {
                                        mIvMicroPhone.setVisibility(View.GONE);
                                    }
                                }
                            }

                        });
            } else {
                // No-network toast; the builder stays registered in mBindings, but no reply will
                // arrive for it.
                ToastHelper.showToast(mContext, R.string.network_null);
            }
        }
    }
}
