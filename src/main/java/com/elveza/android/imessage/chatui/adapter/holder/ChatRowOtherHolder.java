/*
 * Binds one incoming chat message into a reused list row, choosing among text, image, call-record,
 * rating, link-card and follow layouts by the message's show type. decorateViewGroup is the entry
 * point. It hides the row for messages sent by the current user, loads the sender avatar, then
 * calls each bind helper; a helper either fills and shows its views and returns true, or hides
 * them and returns false. Several helpers share the one text view and each hides it when its type
 * does not match, so the caller recomputes text and bubble visibility from the returned flags.
 * Background shapes and the failed-image drawable are built once in the constructor and reused on
 * every bind.
 */
package com.elveza.android.imessage.chatui.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestOptions;
import com.elveza.android.imessage.ImManager;
import com.elveza.android.imessage.R;
import com.elveza.android.imessage.chatui.activity.EmIMPictureDisplayActivity;
import com.elveza.android.imessage.chatui.bean.dto.EvaluateResult;
import com.elveza.android.imessage.chatui.bean.dto.MessageShowType;
import com.elveza.android.imessage.chatui.bean.http.ChatMessageBody;
import com.elveza.android.imessage.chatui.engine.ChatMessage;
import com.elveza.android.imessage.chatui.engine.ChatRoomMember;
import com.elveza.android.imessage.chatui.engine.EmIMChatEngine;
import com.elveza.android.imessage.chatui.engine.SingleChatRoom;
import com.elveza.android.imessage.chatui.engine.SingleChatRoomShell;
import com.elveza.android.imessage.chatui.engine.SystemChatRoomShell;
import com.elveza.android.imessage.chatui.utils.EmIMContextUtil;
import com.elveza.android.imessage.chatui.utils.EmIMDataFormatter;
import com.elveza.android.imessage.chatui.utils.EmIMViewUtil;
import com.elveza.android.imessage.chatui.utils.UnitUtil;
import com.elveza.android.imessage.config.item.EmIMOpenAccountConfig;
import com.elveza.android.imessage.config.item.EmIMSDKConfig;
import com.elveza.android.imessage.h5.EmIMWebH5Activity;
import com.elveza.android.imessage.socket.protocol.chat.dto.MsgType;
import com.elveza.android.imessage.socket.protocol.chat.dto.VoiceSatus;

class ChatRowOtherHolder extends EmIMBaseChatRowComponent {
    /**
     * Longest side, in pixels, of a loaded picture; the other side is scaled from the image's
     * aspect ratio in imageTarget.
     */
    private static final int imageSize = UnitUtil.dip2px(140);
    /**
     * Fixed box used when a picture fails to load, so the error drawable still gets a stable,
     * portrait-shaped slot.
     */
    private static final int fallbackWidth = UnitUtil.dip2px(90);
    private static final int fallbackHeight = UnitUtil.dip2px(140);
    /**
     * Right margin forced onto the bubble by applyRightMargin, so an incoming bubble never
     * stretches across the full row width.
     */
    private static final int rightMarginPx = UnitUtil.dip2px(120);
    /**
     * Built from a theme attribute in initBackgrounds and used as both placeholder and error image
     * for picture messages; it stays null until the constructor finishes.
     */
    private Drawable failedDrawable;
    private View container;
    private View body;
    private TextView text;
    private ImageView image;
    private ImageView icon;
    private View urlContainer;
    private ImageView urlIcon;
    private TextView urlTitle;
    private TextView urlContent;
    private View evaluateContainer;
    private View satisfiedView;
    private ImageView satisfiedIcon;
    private TextView satisfiedText;
    private View commonView;
    private ImageView commonIcon;
    private TextView commonText;
    private View dissatisfiedView;
    private ImageView dissatisfiedIcon;
    private TextView dissatisfiedText;
    private View followBody;
    private View followContainer;
    private TextView followText;
    private ImageView followIcon;
    private TextView followedText;
    /**
     * Shared Glide target for the picture view. It is created once per holder and resized on every
     * load, so a recycled row drops the previous picture's dimensions.
     */
    private SimpleTarget<Drawable> imageTarget = new SimpleTarget<Drawable>() {
        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            ViewGroup.LayoutParams params = image.getLayoutParams();
            // Aspect ratio as width over height. For example, 400x200 gives 2.0, so width becomes
            // imageSize and height imageSize / 2; 200x400 gives 0.5, so height becomes imageSize
            // and width imageSize / 2.
            double widthHeightRatio = resource.getIntrinsicWidth() * 1.0 / resource.getIntrinsicHeight();
            if (widthHeightRatio > 1) {
                params.width = imageSize;
                params.height = (int) (imageSize / widthHeightRatio);
            } else {
                params.width = (int) (imageSize * widthHeightRatio);
                params.height = imageSize;
            }
            // FIT_XY is safe here because the view's layout size was just set to the drawable's
            // own aspect ratio, so the picture is not distorted.
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageDrawable(resource);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            ViewGroup.LayoutParams params = image.getLayoutParams();
            // On failure the picture slot reverts to the fixed fallback box and FIT_CENTER, so the
            // error drawable keeps its own proportions inside that box.
            params.width = fallbackWidth;
            params.height = fallbackHeight;
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setImageDrawable(errorDrawable);
        }
    };

    /**
     * Looks up every child view once. The layout must contain all of these ids, because the bind
     * helpers use the fields without null checks.
     */
    ChatRowOtherHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.chat_row_other);
        body = itemView.findViewById(R.id.chat_row_other_body);
        text = (TextView) itemView.findViewById(R.id.chat_row_other_text);
        image = (ImageView) itemView.findViewById(R.id.chat_row_other_image);
        icon = (ImageView) itemView.findViewById(R.id.chat_row_other_icon);
        urlContainer = itemView.findViewById(R.id.chat_row_other_url_container);
        urlIcon = (ImageView) itemView.findViewById(R.id.chat_row_other_url_icon);
        urlTitle = (TextView) itemView.findViewById(R.id.chat_row_other_url_title);
        urlContent = (TextView) itemView.findViewById(R.id.chat_row_other_url_content);
        evaluateContainer = itemView.findViewById(R.id.chat_row_other_evaluate_container);
        satisfiedView = itemView.findViewById(R.id.chat_row_other_evaluate_satisfied);
        satisfiedIcon = (ImageView) itemView.findViewById(R.id.chat_row_other_evaluate_satisfied_icon);
        satisfiedText = (TextView) itemView.findViewById(R.id.chat_row_other_evaluate_satisfied_text);
        commonView = itemView.findViewById(R.id.chat_row_other_evaluate_common);
        commonIcon = (ImageView) itemView.findViewById(R.id.chat_row_other_evaluate_common_icon);
        commonText = (TextView) itemView.findViewById(R.id.chat_row_other_evaluate_common_text);
        dissatisfiedView = itemView.findViewById(R.id.chat_row_other_evaluate_dissatisfied);
        dissatisfiedIcon = (ImageView) itemView.findViewById(R.id.chat_row_other_evaluate_dissatisfied_icon);
        dissatisfiedText = (TextView) itemView.findViewById(R.id.chat_row_other_evaluate_dissatisfied_text);
        followBody = itemView.findViewById(R.id.chat_row_other_follow_body);
        followContainer = itemView.findViewById(R.id.chat_row_other_follow_container);
        followText = (TextView) itemView.findViewById(R.id.chat_row_other_follow_follow_text);
        followIcon = (ImageView) itemView.findViewById(R.id.chat_row_other_follow_follow_icon);
        followedText = (TextView) itemView.findViewById(R.id.chat_row_other_follow_followed_text);
        // Both steps touch body, urlContainer, followBody and the rating views, so they must run
        // after all findViewById lookups above.
        applyRightMargin();
        initBackgrounds();
    }

    @Override
    void show() {
        // GONE rather than INVISIBLE, so a hidden row takes no space in the list.
        container.setVisibility(View.VISIBLE);
    }

    @Override
    void hide() {
        container.setVisibility(View.GONE);
    }

    @Override
    boolean decorateViewGroup(final ChatMessage message) {
        boolean ret = false;
        if (!message.isFromMe()) {
            show();
            // Messages in the system helper conversation get a fixed avatar with no tap action;
            // every other incoming message gets a remote avatar that opens the sender's profile.
            SystemChatRoomShell systemHelperRoomShell = EmIMChatEngine.INSTANCE.getSystemHelperRoomShell();
            if (systemHelperRoomShell != null) {
                // Clears any profile-opening listener left on this recycled view by an earlier
                // bind.
                if (systemHelperRoomShell.getTarget().getChatId().equals(message.getChatId())) {
                    Glide.with(icon).load(Integer.valueOf(R.drawable.emim_system_helper)).into(icon);
                    icon.setOnClickListener(null);
                } else {
                    // The avatar URL has the form base/fromUserId/180. The default icon covers
                    // both the loading period and a failed load.
                    Glide.with(icon).asDrawable()
                            .apply(new RequestOptions().placeholder(R.drawable.emim_default_icon).error(R.drawable.emim_default_icon))
                            .load(String.format("%s/%s/%s", EmIMSDKConfig.INSTANCE.ICON_BASE_URL.get(), message.getFromUserId(), 180)).into(icon);
                    icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImManager.getInstance().getNavigationInterface().jumpToPersonalHomePage(v.getContext(), message.getFromUserId());
                        }
                    });
                }
            } else {
                // Same avatar load and tap action as above, used when no system helper room is
                // available.
                Glide.with(icon).asDrawable()
                        .apply(new RequestOptions().placeholder(R.drawable.emim_default_icon).error(R.drawable.emim_default_icon))
                        .load(String.format("%s/%s/%s", EmIMSDKConfig.INSTANCE.ICON_BASE_URL.get(), message.getFromUserId(), 180)).into(icon);
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImManager.getInstance().getNavigationInterface().jumpToPersonalHomePage(v.getContext(), message.getFromUserId());
                    }
                });
            }
            MessageShowType messageShowType = message.getMessageShowType();
            // The order matters. bindConversationRow runs last of these three and hides text when
            // the type is not a call record, which would undo what bindTextRow or bindEvaluateRow
            // showed; the check just below restores visibility from the three flags.
            boolean bindTextRow = bindTextRow(messageShowType, message);
            boolean bindEvaluateRow = bindEvaluateRow(messageShowType, message);
            boolean bindConversationRow = bindConversationRow(messageShowType, message);
            if (bindTextRow || bindEvaluateRow || bindConversationRow) {
                text.setVisibility(View.VISIBLE);
            } else {
                text.setVisibility(View.GONE);
            }
            boolean bindImageRow = bindImageRow(messageShowType, message);
            boolean bindUrlRow = bindUrlRow(messageShowType, message);
            boolean bindFollowRow = bindFollowRow(messageShowType, message);
            // The bubble holds text and picture content, so it is shown for text, picture, call
            // and rating types. Link cards and follow prompts live outside it.
            if (bindTextRow || bindImageRow || bindConversationRow || bindEvaluateRow) {
                body.setVisibility(View.VISIBLE);
            } else {
                body.setVisibility(View.GONE);
                // Nothing at all matched, for example an unknown show type or a follow prompt
                // whose room member could not be found, so the whole row is hidden instead of
                // showing an empty shell.
                if (!bindUrlRow && !bindFollowRow) {
                    hide();
                }
            }
            ret = bindTextRow || bindImageRow || bindConversationRow || bindEvaluateRow || bindUrlRow || bindFollowRow;
        } else {
            hide();
        }
        return ret;
    }

    /**
     * Shows plain text content and attaches a long-press popup with a copy action. Any other type
     * hides the text view and returns false.
     */
    private boolean bindTextRow(MessageShowType messageShowType, final ChatMessage message) {
        boolean ret = false;
        if (messageShowType == MessageShowType.TEXT) {
            text.setVisibility(View.VISIBLE);
            final String content = message.getBody().getContent();
            text.setText(content);
            text.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    // Changes the bubble background while the popup is open; the dismiss listener
                    // below restores it with 0 however the popup closes.
                    EmIMViewUtil.changeBackgroundLight(body, -80);
                    View inflate = View.inflate(v.getContext(), R.layout.emim_pop_chat_content_list, null);
                    final PopupWindow window = new PopupWindow(v.getContext());
                    // An outside-touchable, focusable popup closes on a tap outside it or on back,
                    // and either way the dismiss listener fires.
                    window.setOutsideTouchable(true);
                    window.setFocusable(true);
                    window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setContentView(inflate);
                    View item_copy = inflate.findViewById(R.id.item_copy);
                    item_copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Copies the content captured at bind time, not whatever the text view
                            // shows when the copy is tapped.
                            EmIMViewUtil.putTextIntoClip(v.getContext(), content);
                            window.dismiss();
                        }
                    });
                    window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            EmIMViewUtil.changeBackgroundLight(body, 0);
                        }
                    });
                    // A 0 spec means MeasureSpec.UNSPECIFIED, which gives the popup its natural
                    // size before it is shown, so the offsets below can use it.
                    inflate.measure(0, 0);
                    // showAsDropDown places the popup below the anchor, so moving up by the
                    // anchor's height plus the popup's height puts it directly above the text.
                    int anchor_v_center_offset = -v.getHeight() - inflate.getMeasuredHeight();
                    // Horizontal centring offset. For example, a 300 px anchor with a 100 px popup
                    // gives (300 - 100) / 2 = 100.
                    int window_center_offset = (v.getWidth() - inflate.getMeasuredWidth()) / 2; // 为了让popup居中
                    window.showAsDropDown(v, window_center_offset, anchor_v_center_offset);
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
            ret = true;
        } else {
            text.setVisibility(View.GONE);
        }
        return ret;
    }

    /**
     * Loads the thumbnail for a picture message and opens the full-size viewer on tap.
     */
    private boolean bindImageRow(MessageShowType messageShowType, final ChatMessage message) {
        boolean ret = false;
        if (messageShowType == MessageShowType.IMAGE) {
            final String path = message.getBody().getPath();
            image.setVisibility(View.VISIBLE);
            // The thumbnail URL is the image server base plus /pic/thumbnailpic/ plus the message
            // path.
            String thumbImg = String.format("%s/pic/thumbnailpic/", EmIMSDKConfig.INSTANCE.IM_HTTP_IMAGE_SERVER.get());
            // The load goes into imageTarget rather than straight into the view, so the layout
            // size can follow the picture's aspect ratio.
            Glide.with(image).asDrawable().apply(new RequestOptions().placeholder(failedDrawable).error(failedDrawable)).load(thumbImg.concat(path)).into(imageTarget);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disables further taps after the first one. setOnClickListener makes a view
                    // clickable again, so the next bind of this row restores it.
                    v.setClickable(false);
                    Intent intent = new Intent();
                    // Starts the viewer from an application-wide context, which has no activity
                    // task, so FLAG_ACTIVITY_NEW_TASK is required.
                    intent.setClass(EmIMContextUtil.getContext(), EmIMPictureDisplayActivity.class);
                    intent.putExtra("INTENT_DATA_URL", path);
                    intent.putExtra("INTENT_DATA_FILE_PATH", message.getImgPath());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    EmIMContextUtil.getContext().startActivity(intent);
                }
            });
            ret = true;
        } else {
            image.setVisibility(View.GONE);
        }
        return ret;
    }

    private boolean bindConversationRow(MessageShowType messageShowType, ChatMessage message) {
        // Starts as true and is cleared on every path that shows nothing.
        boolean ret = true;
        if (messageShowType == MessageShowType.CONVERSATION) {
            ChatMessageBody body = message.getBody();
            // Status is compared as a byte against each call-status value. A cancelled call and an
            // unanswered call share the same label, and a completed call shows its formatted
            // duration.
            if (body.getStatus() == VoiceSatus.REJECT.toValue().byteValue()) {
                text.setVisibility(View.VISIBLE);
                // Removes any copy popup left over from an earlier text bind of this recycled row.
                text.setOnLongClickListener(null);
                setConversationText("对方已拒绝");
            } else if (body.getStatus() == VoiceSatus.CANCEL.toValue().byteValue() || body.getStatus() == VoiceSatus.NO_RESPONSE.toValue().byteValue()) {
                text.setVisibility(View.VISIBLE);
                text.setOnLongClickListener(null);
                setConversationText("对方已取消");
            } else if (body.getStatus() == VoiceSatus.OK.toValue().byteValue()) {
                text.setVisibility(View.VISIBLE);
                text.setOnLongClickListener(null);
                setConversationText(String.format("通话时长 %s", EmIMDataFormatter.getConversationTime(body.getDuration())));
            } else {
                // Any other call status shows no call-record text.
                text.setVisibility(View.GONE);
                ret = false;
            }
        } else {
            text.setVisibility(View.GONE);
            ret = false;
        }
        return ret;
    }

    /**
     * Shows a link card with picture, title and summary. Null title or content is replaced with ""
     * so a recycled row does not keep the previous card's text.
     */
    private boolean bindUrlRow(MessageShowType messageShowType, ChatMessage message) {
        boolean ret = false;
        if (messageShowType == MessageShowType.URL) {
            urlContainer.setVisibility(View.VISIBLE);
            ChatMessageBody body = message.getBody();
            // The open-link icon is used as the default until the card picture loads, and also
            // when it fails.
            Glide.with(urlIcon).applyDefaultRequestOptions(new RequestOptions()
                    .placeholder(R.drawable.emim_chat_row_url_open_icon)
                    .error(R.drawable.emim_chat_row_url_open_icon))
                    .load(body.getPic()).into(urlIcon);
            if (body.getTitle() != null) {
                urlTitle.setText(body.getTitle());
            } else {
                urlTitle.setText("");
            }
            if (body.getContent() != null) {
                urlContent.setText(body.getContent());
            } else {
                urlContent.setText("");
            }
            // The tap opens the web screen with the open-account URL from configuration, not with
            // any address carried in the message body.
            urlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    // Guards against a view with no context before an Intent is built from it.
                    if (context != null) {
                        Intent intent = new Intent(context, EmIMWebH5Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", EmIMOpenAccountConfig.INSTANCE.URL_OPEN_ACCOUNT.get());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
            ret = true;
        } else {
            urlContainer.setVisibility(View.GONE);
        }
        return ret;
    }

    /**
     * Shows the default rating prompt in the text view plus the three rating buttons, in a state
     * that depends on the rank already stored on the message.
     */
    private boolean bindEvaluateRow(MessageShowType messageShowType, final ChatMessage message) {
        boolean ret = false;
        if (messageShowType == MessageShowType.EVALUATE) {
            evaluateContainer.setVisibility(View.VISIBLE);
            text.setVisibility(View.VISIBLE);
            text.setText(R.string.emim_chat_item_evaluate_default_message);
            text.setOnLongClickListener(null);
            // The message's rank is turned into EvaluateResult, where NULL means the user has not
            // rated yet.
            final EvaluateResult result = EvaluateResult.valueOf(message.getBody().getRank());
            if (result == EvaluateResult.NULL) {
                satisfiedView.setVisibility(View.VISIBLE);
                commonView.setVisibility(View.VISIBLE);
                dissatisfiedView.setVisibility(View.VISIBLE);
                setSatisfiedSelected(false);
                setCommonSelected(false);
                setDissatisfiedSelected(false);
                // Unrated: all three buttons are visible and unselected. They can be tapped only
                // on incoming messages, and each tap sends its own choice.
                if (!message.isFromMe()) {
                    satisfiedView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendEvaluate(message, result, EvaluateResult.SATISFIED);
                        }
                    });
                    commonView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendEvaluate(message, result, EvaluateResult.COMMON);
                        }
                    });
                    dissatisfiedView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendEvaluate(message, result, EvaluateResult.DISSATISFIED);
                        }
                    });
                } else {
                    // Listeners are cleared explicitly because this holder is reused and may still
                    // carry rating listeners from an earlier message.
                    satisfiedView.setOnClickListener(null);
                    commonView.setOnClickListener(null);
                    dissatisfiedView.setOnClickListener(null);
                }
            } else {
                // Already rated: only the chosen button stays visible and selected. An unknown
                // rank shows all three unselected. In every rated case the listeners are cleared,
                // so a rating can't be sent twice.
                satisfiedView.setVisibility(View.GONE);
                commonView.setVisibility(View.GONE);
                dissatisfiedView.setVisibility(View.GONE);
                if (result == EvaluateResult.SATISFIED) {
                    satisfiedView.setVisibility(View.VISIBLE);
                    setSatisfiedSelected(true);
                    setCommonSelected(false);
                    setDissatisfiedSelected(false);
                } else if (result == EvaluateResult.COMMON) {
                    commonView.setVisibility(View.VISIBLE);
                    setSatisfiedSelected(false);
                    setCommonSelected(true);
                    setDissatisfiedSelected(false);
                } else if (result == EvaluateResult.DISSATISFIED) {
                    dissatisfiedView.setVisibility(View.VISIBLE);
                    setSatisfiedSelected(false);
                    setCommonSelected(false);
                    setDissatisfiedSelected(true);
                } else {
                    satisfiedView.setVisibility(View.VISIBLE);
                    commonView.setVisibility(View.VISIBLE);
                    dissatisfiedView.setVisibility(View.VISIBLE);
                    setSatisfiedSelected(false);
                    setCommonSelected(false);
                    setDissatisfiedSelected(false);
                }
                satisfiedView.setOnClickListener(null);
                commonView.setOnClickListener(null);
                dissatisfiedView.setOnClickListener(null);
            }
            ret = true;
        } else {
            evaluateContainer.setVisibility(View.GONE);
        }
        return ret;
    }

    /**
     * Shows the follow prompt in one of two states. It returns true only when the chat room and
     * its member record are found; in every other case it returns false.
     */
    private boolean bindFollowRow(MessageShowType messageShowType, ChatMessage message) {
        if (messageShowType == MessageShowType.FOLLOW) {
            followBody.setVisibility(View.VISIBLE);
            String sellerId;
            // The seller is whichever side of the message is not the current user.
            if (message.isFromMe()) {
                sellerId = message.getToUserId();
            } else {
                sellerId = message.getFromUserId();
            }
            String chatId = message.getChatId();
            if (!TextUtils.isEmpty(sellerId) && !TextUtils.isEmpty(chatId)) {
                SingleChatRoomShell singleChatRoomShell = EmIMChatEngine.INSTANCE.getSingleChatRoomShell(chatId, sellerId);
                if (singleChatRoomShell != null) {
                    final SingleChatRoom singleChatRoom = singleChatRoomShell.getTarget();
                    if (singleChatRoom != null && singleChatRoom.getChatRoomMember() != null) {
                        ChatRoomMember chatRoomMember = singleChatRoom.getChatRoomMember();
                        // When IS_IA is set, the followed state comes from isFollower and the
                        // prompt has no tap action. Otherwise it comes from isFollowed, and a tap
                        // can send a follow message.
                        if (EmIMSDKConfig.INSTANCE.IS_IA.get()) {
                            if (chatRoomMember.isFollower()) {
                                followText.setVisibility(View.GONE);
                                followIcon.setVisibility(View.GONE);
                                followedText.setVisibility(View.VISIBLE);
                            } else {
                                followText.setVisibility(View.VISIBLE);
                                followIcon.setVisibility(View.VISIBLE);
                                followedText.setVisibility(View.GONE);
                            }
                            followBody.setOnClickListener(null);
                        } else {
                            if (chatRoomMember.isFollowed()) {
                                followText.setVisibility(View.GONE);
                                followIcon.setVisibility(View.GONE);
                                followedText.setVisibility(View.VISIBLE);
                                followBody.setOnClickListener(null);
                            } else {
                                followText.setVisibility(View.VISIBLE);
                                followIcon.setVisibility(View.VISIBLE);
                                followedText.setVisibility(View.GONE);
                                // Re-enables the prompt, because an earlier tap disables it and
                                // the holder may be reused.
                                followBody.setEnabled(true);
                                followBody.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Disabled at once so repeated taps do not send several
                                        // follow messages while the first is pending.
                                        v.setEnabled(false);
                                        EmIMChatEngine.INSTANCE.sendFollowMessage(singleChatRoom);
                                    }
                                });
                            }
                        }
                        return true;
                    }
                }
            }
        } else {
            followBody.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Builds all state-dependent backgrounds from theme attributes, so the row follows the current
     * skin. It also loads failedDrawable, which bindImageRow needs.
     */
    private void initBackgrounds() {
        int defaultRadius = UnitUtil.dip2px(10);
        Context context = container.getContext();
        // Each rating button gets its own shape instances rather than sharing one, because a
        // drawable instance holds its own state and bounds.
        GradientDrawable drawable_B_normal = EmIMViewUtil.newShape(context,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_bg_chat_text_me), UnitUtil.dip2px(15));
        GradientDrawable drawable_G_normal = EmIMViewUtil.newShape(context,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_bg_chat_text_me), UnitUtil.dip2px(15));
        GradientDrawable drawable_R_normal = EmIMViewUtil.newShape(context,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_bg_chat_text_me), UnitUtil.dip2px(15));
        GradientDrawable drawable_B_selected = EmIMViewUtil.newShape(context,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_skin_color_6), 1,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_skin_color_9), UnitUtil.dip2px(15));
        GradientDrawable drawable_G_selected = EmIMViewUtil.newShape(context,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_skin_color_6), 1,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_skin_color_9), UnitUtil.dip2px(15));
        GradientDrawable drawable_R_selected = EmIMViewUtil.newShape(context,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_skin_color_6), 1,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_skin_color_9), UnitUtil.dip2px(15));
        // Each selector pairs a selected shape with a normal one, so setSelected on a rating
        // button switches its background.
        StateListDrawable background_Style_B = EmIMViewUtil.newSelector(drawable_B_selected, drawable_B_normal);
        StateListDrawable background_Style_G = EmIMViewUtil.newSelector(drawable_G_selected, drawable_G_normal);
        StateListDrawable background_Style_R = EmIMViewUtil.newSelector(drawable_R_selected, drawable_R_normal);
        satisfiedView.setBackgroundDrawable(background_Style_B);
        commonView.setBackgroundDrawable(background_Style_G);
        dissatisfiedView.setBackgroundDrawable(background_Style_R);
        // Corner radii in pairs of top-left, top-right, bottom-right, bottom-left. The first pair
        // is 0, so the shape has a square top-left corner next to the avatar and rounded corners
        // elsewhere.
        float[] r = new float[]{0, 0, defaultRadius, defaultRadius, defaultRadius, defaultRadius, defaultRadius, defaultRadius};
        GradientDrawable drawable1 = EmIMViewUtil.newShape(context, EmIMViewUtil.getThemeResId(context, R.attr.emim_skin_color_6), 1,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_skin_color_9), r);
        GradientDrawable drawable2 = EmIMViewUtil.newShape(context, EmIMViewUtil.getThemeResId(context, R.attr.emim_skin_color_6), 1,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_skin_color_9), r);
        GradientDrawable drawable3 = EmIMViewUtil.newShape(context, EmIMViewUtil.getThemeResId(context, R.attr.emim_skin_color_6), 1,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_skin_color_9), r);
        urlContainer.setBackgroundDrawable(drawable3);
        followBody.setBackgroundDrawable(drawable2);
        body.setBackgroundDrawable(drawable1);
        // Outline-only shape with a small radius, used around the follow action.
        GradientDrawable drawable = EmIMViewUtil.newShape(context, 1,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_skin_color_9), UnitUtil.dip2px(5));
        followContainer.setBackgroundDrawable(drawable);
        failedDrawable = context.getResources().getDrawable(EmIMViewUtil.getThemeResId(context, R.attr.emim_img_load_failed));
    }

    /**
     * Sends a rating only while the message is still unrated, so a click that arrives after a
     * rating was recorded does nothing.
     */
    private void sendEvaluate(ChatMessage message, EvaluateResult originEvaluateResult, EvaluateResult evaluateResult) {
        if (originEvaluateResult == EvaluateResult.NULL) {
            String sellerId;
            if (message.isFromMe()) {
                sellerId = message.getToUserId();
            } else {
                sellerId = message.getFromUserId();
            }
            // The room is looked up by chat id and the peer user id, picked the same way as in
            // bindFollowRow.
            SingleChatRoomShell singleChatRoomShell = EmIMChatEngine.INSTANCE.getSingleChatRoomShell(message.getChatId(), sellerId);
            if (singleChatRoomShell != null) {
                SingleChatRoom singleChatRoom = singleChatRoomShell.getTarget();
                ChatMessageBody body = new ChatMessageBody();
                body.setMsgType(MsgType.RANK_ANSWER.toValue().shortValue());
                // The chosen result's value is stored as the rank; a null choice stores 0.
                body.setRank(evaluateResult != null ? evaluateResult.toValue().intValue() : 0);
                // The reply is added with the original message's to-user and from-user passed in
                // that order and the flag set to true.
                singleChatRoom.addChatMessage(new ChatMessage(message.getChatId(), message.getToUserId(), message.getFromUserId(), true, body));
            }
        }
    }

    /**
     * The outer view, icon and label are selected together, so all three state-aware drawables and
     * colours change as one.
     */
    private void setSatisfiedSelected(boolean selected) {
        satisfiedView.setSelected(selected);
        satisfiedIcon.setSelected(selected);
        satisfiedText.setSelected(selected);
    }

    private void setCommonSelected(boolean selected) {
        commonView.setSelected(selected);
        commonIcon.setSelected(selected);
        commonText.setSelected(selected);
    }

    private void setDissatisfiedSelected(boolean selected) {
        dissatisfiedView.setSelected(selected);
        dissatisfiedIcon.setSelected(selected);
        dissatisfiedText.setSelected(selected);
    }

    /**
     * Puts the call icon in front of the label. The seven-character placeholder "[Image]" fills
     * span range 0 to 7 exactly, so the ImageSpan replaces all of it and none of the placeholder
     * text is drawn.
     */
    private void setConversationText(String content) {
        String realText = String.format("[Image]%s", content);
        SpannableString spanRealText = new SpannableString(realText);
        spanRealText.setSpan(
                new PaddedImageSpan(text.getContext(), R.drawable.emim_chat_row_conversation_other),
                0, 7,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setText(spanRealText);
    }

    /**
     * Runs in the constructor so the margin is set before the first layout.
     */
    private void applyRightMargin() {
        ViewGroup.LayoutParams lp = body.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).rightMargin = rightMarginPx;
        } else {
            // Layout params without margins are wrapped in MarginLayoutParams, which keeps the
            // width and height and adds the right margin.
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(lp);
            marginLayoutParams.rightMargin = rightMarginPx;
            body.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Image span that reserves a fixed width for a padded icon and centres it vertically in the
     * line, whatever the drawable's own size.
     */
    private static class PaddedImageSpan extends ImageSpan {
        private static final int iconSize = UnitUtil.dip2px(22);
        private static final int spacing = UnitUtil.dip2px(15);
        private static final int leadingPadding = UnitUtil.dip2px(10);

        PaddedImageSpan(Context context, int drawableRes) {
            super(context, drawableRes);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();

                // Line metrics are adjusted only when the caller passes an fm object to fill.
                int fontHeight = fmPaint.bottom - fmPaint.top;

                // centre the icon vertically against the text line
                int drHeight = iconSize / 2;
                // Example: with iconSize 44 px, drHeight is 22. With a 40 px font height, bottom =
                // 11 - 10 = 1 and top = 11 + 10 = 21, so the line box runs from -21 to 1 around
                // the baseline.
                int bottom = drHeight / 2 - fontHeight / 4;
                int top = drHeight / 2 + fontHeight / 4;

                fm.ascent = -top;
                fm.top = -top;
                fm.bottom = bottom;
                fm.descent = bottom;
            }

            return leadingPadding + iconSize + spacing;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            Rect rect = drawable.getBounds();
            // The icon is forced to iconSize tall. Its right edge is left + iconSize, which is
            // iconSize when the bounds start at 0.
            drawable.setBounds(0, 0, rect.right + iconSize - rect.width(), iconSize);

            // Save and restore keep the translation from affecting other text drawn on this
            // canvas.
            canvas.save();
            // Centres the icon in the line. For example, top 0, bottom 60 and iconSize 44 give (60
            // - 0 - 44) / 2 + 0 = 8.
            int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
            canvas.translate(leadingPadding + x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

}
