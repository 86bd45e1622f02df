/*
 * Binds chat messages sent by the current user into one recycled row, and hides the row for
 * anything else. decorateViewGroup loads the avatar and then asks each private show* helper to
 * handle the message's MessageShowType. Each helper turns its own subview on or off and reports
 * whether it showed, and decorateViewGroup combines those results to set the text, bubble and row
 * visibility. The helpers share the view references found in the constructor, the lazily set
 * meLeftMargin, the failedDrawable built by holdOuterColorsResource, and one Glide target,
 * imageTarget, that sizes imageView when an image arrives.
 */
package com.elveza.android.imessage.chatui.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.elveza.android.imessage.chatui.utils.EmIMContextUtil;
import com.elveza.android.imessage.chatui.utils.EmIMDataFormatter;
import com.elveza.android.imessage.chatui.utils.EmIMViewUtil;
import com.elveza.android.imessage.chatui.utils.UnitUtil;
import com.elveza.android.imessage.config.item.EmIMOpenAccountConfig;
import com.elveza.android.imessage.config.item.EmIMSDKConfig;
import com.elveza.android.imessage.h5.EmIMWebH5Activity;
import com.elveza.android.imessage.socket.protocol.chat.dto.MsgType;
import com.elveza.android.imessage.socket.protocol.chat.dto.VoiceSatus;

import java.io.File;

/**
 * @Description 聊天界面视图组件（当前用户）
 */
class MeChatRowHolder extends EmIMBaseChatRowComponent {

    /**
     * Longest edge, in pixels, of a displayed image. It sets both the downsampling factor in
     * showImageContent and the bounding box in imageTarget.
     */
    private static final int IMAGE_SIZE = UnitUtil.dip2px(140);
    /**
     * Fixed box used by imageTarget.onLoadFailed for the placeholder, which is narrower than tall,
     * instead of the aspect-fitted box.
     */
    private static final int IMAGE_PLACEHOLDER_WIDTH = UnitUtil.dip2px(80);
    private static final int IMAGE_PLACEHOLDER_HEIGHT = UnitUtil.dip2px(140);

    /**
     * Left inset of usualView for every show type except URL, applied by holdSelfLeftMargin when
     * fullScreen is false.
     */
    private static final int DEFAULT_LEFT_MARGIN = UnitUtil.dip2px(120);
    /**
     * Draws an icon in place of the "[Image]" marker that showConversationText appends to
     * call-status text. It reserves a fixed width and forces its own line metrics, so the icon's
     * size does not depend on the bitmap resource.
     */
    private static class ConversationIconSpan extends ImageSpan {

        /**
         * Icon edge, gap after the icon and gap before it. getSize adds them into the horizontal
         * space the span takes; draw uses only iconSize and leadingPadding.
         */
        private static final int iconSize = UnitUtil.dip2px(22);
        private static final int spacing = UnitUtil.dip2px(15);
        private static final int leadingPadding = UnitUtil.dip2px(10);

        ConversationIconSpan(Context context, int resourceId) {
            super(context, resourceId);
        }

        /**
         * Returns a fixed advance of leadingPadding + iconSize + spacing whatever text or bitmap
         * is involved. When the layout asks for metrics (fm non-null), it makes the line iconSize
         * / 2 tall with a small offset tied to the font. For example, if iconSize were 66 px and
         * the font height 48 px: bottom = 66/2/2 - 48/4 = 16 - 12 = 4 and top = -(16 + 12) = -28.
         * That gives a 32 px span height regardless of the drawable.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                Paint.FontMetricsInt paintFM = paint.getFontMetricsInt();
                int fontHeight = paintFM.bottom - paintFM.top;
                int bottom = iconSize / 2 / 2 - fontHeight / 4;
                int top = -(iconSize / 2 / 2 + fontHeight / 4);
                fm.ascent = top;
                fm.top = top;
                fm.bottom = bottom;
                fm.descent = bottom;
            }
            return leadingPadding + iconSize + spacing;
        }

        /**
         * Draws the icon at the span's x position plus leadingPadding, vertically centred between
         * the line's top and bottom.
         */
        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            Rect rect = drawable.getBounds();
            // For bounds whose left is 0, this right edge works out to iconSize, giving an
            // iconSize square. For instance, bounds 0..48 give 48 + 66 - 48 = 66 when iconSize is
            // 66.
            drawable.setBounds(0, 0, rect.right + iconSize - rect.width(), iconSize);
            // Saving and restoring the canvas keeps this translation from shifting whatever is
            // drawn after the span. With top 100, bottom 160 and a 40 px icon, the offset below is
            // 100 + (60 - 40) / 2 = 110.
            canvas.save();
            // center the icon vertically within the line
            int translationY = top + (bottom - top - drawable.getBounds().bottom) / 2;
            canvas.translate(leadingPadding + x, translationY);
            drawable.draw(canvas);
            canvas.restore();
        }

    }

    /**
     * The outer row that show and hide toggle, the bubble that holds text and image, and
     * usualView, whose left margin holdSelfLeftMargin adjusts.
     */
    private View rowView, bodyView, usualView;
    private TextView textView;
    private ImageView imageView, iconView;

    /**
     * Card shown only for MessageShowType.URL. It sits outside bodyView, so it can be visible
     * while the bubble is gone.
     */
    private View urlContainer;
    private ImageView urlIcon;
    private TextView urlTitle, urlContent;

    /**
     * Three rating options. Each option's view, icon and text are switched together by the
     * set*Selected helpers.
     */
    private View evaluateContainer;
    private View satisfiedView, commonView, dissatisfiedView;
    private ImageView satisfiedIcon, commonIcon, dissatisfiedIcon;
    private TextView satisfiedText, commonText, dissatisfiedText;

    /**
     * Follow card. followText and followIcon show the "not yet followed" state, and followedText
     * shows the followed state.
     */
    private View followBody, followContainer;
    private TextView followText, followedText;
    private ImageView followIcon;

    /**
     * Zero means not yet set. holdSelfLeftMargin replaces it with DEFAULT_LEFT_MARGIN on its first
     * call, which the constructor makes.
     */
    private int meLeftMargin;
    /**
     * Themed "image load failed" drawable. holdOuterColorsResource creates it in the constructor,
     * and showImageContent uses it as placeholder and error for remote or missing images.
     */
    private Drawable failedDrawable;

    /**
     * Looks up every subview once, then applies the default margin and the themed backgrounds. The
     * base class receives the retry and sending view ids used by decorateRetryViewGroup and
     * hideRetryView.
     */
    MeChatRowHolder(View decoratedView) {
        super(decoratedView, true,
                R.id.chat_row_me_retry,
                R.id.chat_row_me_sending);

        rowView = decoratedView.findViewById(R.id.chat_row_me);
        bodyView = decoratedView.findViewById(R.id.chat_row_me_body);
        usualView = decoratedView.findViewById(R.id.chat_row_me_usual);
        textView = (TextView) decoratedView.findViewById(R.id.chat_row_me_text);
        imageView = (ImageView) decoratedView.findViewById(R.id.chat_row_me_image);

        iconView = (ImageView) decoratedView.findViewById(R.id.chat_row_me_icon);

        urlContainer = decoratedView.findViewById(R.id.chat_row_me_url_container);
        urlIcon = (ImageView) decoratedView.findViewById(R.id.chat_row_me_url_icon);
        urlTitle = (TextView) decoratedView.findViewById(R.id.chat_row_me_url_title);
        urlContent = (TextView) decoratedView.findViewById(R.id.chat_row_me_url_content);

        evaluateContainer = decoratedView.findViewById(R.id.chat_row_me_evaluate_container);
        satisfiedView = decoratedView.findViewById(R.id.chat_row_me_evaluate_satisfied);
        satisfiedIcon = (ImageView) decoratedView.findViewById(R.id.chat_row_me_evaluate_satisfied_icon);
        satisfiedText = (TextView) decoratedView.findViewById(R.id.chat_row_me_evaluate_satisfied_text);
        commonView = decoratedView.findViewById(R.id.chat_row_me_evaluate_common);
        commonIcon = (ImageView) decoratedView.findViewById(R.id.chat_row_me_evaluate_common_icon);
        commonText = (TextView) decoratedView.findViewById(R.id.chat_row_me_evaluate_common_text);
        dissatisfiedView = decoratedView.findViewById(R.id.chat_row_me_evaluate_dissatisfied);
        dissatisfiedIcon = (ImageView) decoratedView.findViewById(R.id.chat_row_me_evaluate_dissatisfied_icon);
        dissatisfiedText = (TextView) decoratedView.findViewById(R.id.chat_row_me_evaluate_dissatisfied_text);

        followBody = decoratedView.findViewById(R.id.chat_row_me_follow_body);
        followContainer = decoratedView.findViewById(R.id.chat_row_me_follow_container);
        followText = (TextView) decoratedView.findViewById(R.id.chat_row_me_follow_follow_text);
        followIcon = (ImageView) decoratedView.findViewById(R.id.chat_row_me_follow_follow_icon);
        followedText = (TextView) decoratedView.findViewById(R.id.chat_row_me_follow_followed_text);

        // These two calls must follow the findViewById lookups, because they read usualView,
        // rowView's context and the option and container views found above.
        holdSelfLeftMargin(false);
        holdOuterColorsResource();
    }

    /**
     * show and hide only change rowView's visibility. Every content helper still decides its own
     * subview.
     */
    @Override
    void show() {
        rowView.setVisibility(View.VISIBLE);
    }

    @Override
    void hide() {
        rowView.setVisibility(View.GONE);
    }

    /**
     * Returns true when at least one content part was shown. Messages where isFromMe() is false
     * hide the row and return false, so the counterpart holder can draw them instead.
     */
    @Override
    boolean decorateViewGroup(ChatMessage message) {
        boolean decorated;
        if (message.isFromMe()) {
            show();
            // Runs before the content helpers. For call records, showConversationContent later
            // calls hideRetryView, which takes precedence over the state set here.
            decorateRetryViewGroup(message);
            // decorate head icon
            Glide.with(iconView)
                    .asDrawable()
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.emim_default_icon)
                            .error(R.drawable.emim_default_icon))
                    .load(String.format("%s/%s/%s",
                            EmIMSDKConfig.INSTANCE.ICON_BASE_URL.get(),
                            message.getFromUserId(),
                            180))
                    .into(iconView);
            // The avatar load above builds its URL as base/userId/180; for example, base "B" and
            // user "42" give "B/42/180". The default icon serves as both placeholder and error
            // image. When IS_IA is set the click listener is removed, so a recycled row does not
            // keep a listener from an earlier binding.
            if (EmIMSDKConfig.INSTANCE.IS_IA.get()) {
                iconView.setOnClickListener(null);
            } else {
                // Opens the sender's personal home page through the navigation interface. The
                // message is captured from this binding.
                iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImManager.getInstance().getNavigationInterface().jumpToPersonalHomePage(view.getContext(), message.getFromUserId());
                    }
                });
            }
            // decorate content body
            MessageShowType showType = message.getMessageShowType();
            // These three helpers all write textView. Their own GONE branches may hide it, so the
            // final visibility is decided from their combined results just below. Reordering them
            // does not change what is shown.
            boolean show0 = showTextContent(showType, message);
            boolean show1 = showConversationContent(showType, message);
            boolean show2 = showEvaluateContent(showType, message);
            if (show0 || show2 || show1) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
            // Image, URL card and follow card are checked after the text area.
            boolean show3 = showImageContent(showType, message);
            boolean show4 = showUrlContent(showType, message);
            boolean show5 = showFollowContent(showType, message);
            // bodyView wraps only the text and image. The URL and follow cards live outside it, so
            // the whole row is hidden only when neither of them showed either. For example, a
            // FOLLOW message whose chat room cannot be found returns false from every helper, and
            // the row is hidden.
            if (show0 || show3 || show1 || show2) {
                bodyView.setVisibility(View.VISIBLE);
            } else {
                bodyView.setVisibility(View.GONE);
                if (!show4 && !show5) {
                    hide();
                }
            }

            decorated = show0 || show3 || show1 || show2 || show4 || show5;
        } else {
            hide();
            decorated = false;
        }
        return decorated;
    }

    /**
     * 展示字符串文本聊天内容
     */
    private boolean showTextContent(MessageShowType showType, ChatMessage message) {
        // For TEXT, this restores the default inset, shows the body content and installs a
        // long-press popup offering copy to the clipboard. For any other type it hides textView
        // and returns false.
        boolean isShow;
        if (showType == MessageShowType.TEXT) {
            holdSelfLeftMargin(false);
            textView.setVisibility(View.VISIBLE);
            final String content = message.getBody().getContent();
            textView.setText(content);
            textView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View longClickView) {
                    // Darkens the bubble while the popup is open. The dismiss listener below
                    // resets it to 0, so every way of closing the popup, whether an outside touch
                    // or the copy action, restores the bubble.
                    EmIMViewUtil.changeBackgroundLight(bodyView, -80);
                    View contentView = View.inflate(longClickView.getContext(), R.layout.emim_pop_chat_content_list, null);
                    final PopupWindow popupWindow = new PopupWindow(longClickView.getContext());
                    // With outside touches enabled and the window focusable, a tap outside the
                    // popup or the back key closes it.
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setContentView(contentView);
                    // Copies the content string captured at bind time, not whatever textView shows
                    // later.
                    contentView.findViewById(R.id.item_copy).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EmIMViewUtil.putTextIntoClip(view.getContext(), content);
                            popupWindow.dismiss();
                        }
                    });
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            EmIMViewUtil.changeBackgroundLight(bodyView, 0);
                        }
                    });
                    // Measuring with 0/0 (an UNSPECIFIED spec) gives the popup's natural size
                    // before it is shown. The x offset centres it over the anchor: a 300 px anchor
                    // and a 200 px popup give (300 - 200) / 2 = 50. The y offset of -(anchor
                    // height + popup height) lifts it from below the anchor to just above it: 100
                    // + 80 gives -180.
                    contentView.measure(0, 0);
                    popupWindow.showAsDropDown(longClickView,
                            (longClickView.getWidth() - contentView.getMeasuredWidth()) / 2,
                            -longClickView.getHeight() - contentView.getMeasuredHeight());
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
            isShow = true;
        } else {
            textView.setVisibility(View.GONE);
            isShow = false;
        }
        return isShow;
    }

    /**
     * 展示文章链接聊天内容
     */
    private boolean showUrlContent(MessageShowType showType, ChatMessage message) {
        // For URL, this makes the card span the full width (left margin 0), loads the picture with
        // the open icon as placeholder and error, and fills title and content. A null title or
        // content becomes "", so text from a previous binding is not left behind.
        boolean isShow;
        if (showType == MessageShowType.URL) {
            holdSelfLeftMargin(true);
            urlContainer.setVisibility(View.VISIBLE);
            final ChatMessageBody body = message.getBody();
            Glide.with(urlIcon)
                    .applyDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.drawable.emim_chat_row_url_open_icon)
                            .error(R.drawable.emim_chat_row_url_open_icon))
                    .load(body.getPic())
                    .into(urlIcon);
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
            // The opened page comes from EmIMOpenAccountConfig.URL_OPEN_ACCOUNT, not from anything
            // in the message body. It is passed under the "url" key of the extras.
            urlContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Context context = view.getContext();
                    if (context != null) {
                        Intent intent = new Intent(context, EmIMWebH5Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", EmIMOpenAccountConfig.INSTANCE.URL_OPEN_ACCOUNT.get());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
            isShow = true;
        } else {
            urlContainer.setVisibility(View.GONE);
            isShow = false;
        }
        return isShow;
    }

    /**
     * 展示评价聊天内容
     */
    private boolean showEvaluateContent(MessageShowType showType, final ChatMessage message) {
        // For EVALUATE, this shows the fixed prompt text plus the rating options. The long-press
        // listener is cleared so the copy popup from an earlier TEXT binding cannot open on the
        // prompt. The message's rank chooses between "not rated yet" (all options, none selected)
        // and "rated" (only the chosen option, selected).
        boolean isShow;
        if (showType == MessageShowType.EVALUATE) {
            holdSelfLeftMargin(false);
            evaluateContainer.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.emim_chat_item_evaluate_default_message);
            textView.setOnLongClickListener(null);
            // rank is captured as final and passed to sendEvaluateResult as the original value, so
            // a rating is sent only for a message that had no rank when it was bound.
            final EvaluateResult rank = EvaluateResult.valueOf(message.getBody().getRank());
            if (rank == EvaluateResult.NULL) {
                satisfiedView.setVisibility(View.VISIBLE);
                commonView.setVisibility(View.VISIBLE);
                dissatisfiedView.setVisibility(View.VISIBLE);
                // Clearing the selected flags resets the state-based backgrounds built in
                // holdOuterColorsResource.
                setSatisfiedSelected(false);
                setCommonSelected(false);
                setDissatisfiedSelected(false);
                // Options become clickable only for messages not from the current user.
                // decorateViewGroup calls this helper only inside its isFromMe() branch, so here
                // the listeners are normally cleared instead.
                if (!message.isFromMe()) {
                    satisfiedView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            sendEvaluateResult(message, rank, EvaluateResult.SATISFIED);
                        }
                    });
                    commonView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            sendEvaluateResult(message, rank, EvaluateResult.COMMON);
                        }
                    });
                    dissatisfiedView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            sendEvaluateResult(message, rank, EvaluateResult.DISSATISFIED);
                        }
                    });
                } else {
                    satisfiedView.setOnClickListener(null);
                    commonView.setOnClickListener(null);
                    dissatisfiedView.setOnClickListener(null);
                }
            } else {
                // Once rated, the options start hidden and the branch below re-shows only the
                // chosen one. A rank outside the three known values falls back to all three
                // options visible and unselected.
                satisfiedView.setVisibility(View.GONE);
                commonView.setVisibility(View.GONE);
                dissatisfiedView.setVisibility(View.GONE);
                if (rank == EvaluateResult.SATISFIED) {
                    satisfiedView.setVisibility(View.VISIBLE);
                    setSatisfiedSelected(true);
                    setCommonSelected(false);
                    setDissatisfiedSelected(false);
                } else if (rank == EvaluateResult.COMMON) {
                    commonView.setVisibility(View.VISIBLE);
                    setSatisfiedSelected(false);
                    setCommonSelected(true);
                    setDissatisfiedSelected(false);
                } else if (rank == EvaluateResult.DISSATISFIED) {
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
                // Listeners are cleared in every rated case, so a message that already has a rank
                // cannot be rated again from this row.
                satisfiedView.setOnClickListener(null);
                commonView.setOnClickListener(null);
                dissatisfiedView.setOnClickListener(null);
            }
            isShow = true;
        } else {
            evaluateContainer.setVisibility(View.GONE);
            isShow = false;
        }
        return isShow;
    }

    /**
     * 展示关注聊天内容
     */
    private boolean showFollowContent(MessageShowType showType, ChatMessage message) {
        // For FOLLOW, this resolves the other party (the recipient when the message is from me,
        // otherwise the sender) and looks up the single-chat room for that member. Empty ids, or a
        // missing shell, room or member, make it return false. The early return of true inside the
        // lookup skips isShow, which stays false only on the failure paths.
        boolean isShow;
        if (showType == MessageShowType.FOLLOW) {
            holdSelfLeftMargin(false);
            followBody.setVisibility(View.VISIBLE);
            String memberId;
            if (message.isFromMe()) {
                memberId = message.getToUserId();
            } else {
                memberId = message.getFromUserId();
            }
            String chatId = message.getChatId();
            if (!TextUtils.isEmpty(memberId) && !TextUtils.isEmpty(chatId)) {
                SingleChatRoomShell shell = EmIMChatEngine.INSTANCE.getSingleChatRoomShell(chatId, memberId);
                if (shell != null) {
                    final SingleChatRoom room = shell.getTarget();
                    if (room != null && room.getChatRoomMember() != null) {
                        ChatRoomMember roomMember = room.getChatRoomMember();
                        // In IS_IA mode the card reflects isFollower() and the row is never
                        // clickable. Otherwise it reflects isFollowed(), and only the
                        // not-yet-followed state installs a click that sends the follow request.
                        if (EmIMSDKConfig.INSTANCE.IS_IA.get()) {
                            // follow button state
                            if (roomMember.isFollower()) {
                                followText.setVisibility(View.GONE);
                                followIcon.setVisibility(View.GONE);
                                followedText.setVisibility(View.VISIBLE);
                            } else {
                                followText.setVisibility(View.VISIBLE);
                                followIcon.setVisibility(View.VISIBLE);
                                followedText.setVisibility(View.GONE);
                            }
                            // follow button enabled
                            rowView.setOnClickListener(null);
                        } else {
                            // follow button state
                            if (roomMember.isFollowed()) {
                                followText.setVisibility(View.GONE);
                                followIcon.setVisibility(View.GONE);
                                followedText.setVisibility(View.VISIBLE);
                                // follow button enabled
                                rowView.setOnClickListener(null);
                            } else {
                                followText.setVisibility(View.VISIBLE);
                                followIcon.setVisibility(View.VISIBLE);
                                followedText.setVisibility(View.GONE);
                                // follow button enabled
                                rowView.setEnabled(true);
                                rowView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Disabling the row at once blocks repeated taps from
                                        // sending more follow messages before the row is bound
                                        // again.
                                        view.setEnabled(false);
                                        EmIMChatEngine.INSTANCE.sendFollowMessage(room);
                                    }
                                });
                            }
                        }
                        return true;
                    }
                }
            }
            isShow = false;
        } else {
            followBody.setVisibility(View.GONE);
            isShow = false;
        }
        return isShow;
    }

    /**
     * 展示图片聊天内容
     */
    private boolean showImageContent(MessageShowType showType, final ChatMessage message) {
        // Chooses one of three image sources. The local file at getImgPath() is used if it exists.
        // Otherwise a remote thumbnail is built from the body path. Otherwise the failed drawable
        // is shown with no click. All loads go into imageTarget, which sizes imageView itself.
        boolean isShow;
        if (showType == MessageShowType.IMAGE) {
            holdSelfLeftMargin(false);
            final String url = message.getBody().getPath();
            imageView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(message.getImgPath())) {
                File file = new File(message.getImgPath());
                if (file.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Bounds-only decoding reads the width and height without allocating pixels.
                    // On a decode error BitmapFactory reports -1 for both.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(message.getImgPath(), options);
                    int options_outHeight = options.outHeight;
                    int options_outWidth = options.outWidth;
                    // Integer downsampling factor relative to IMAGE_SIZE. If IMAGE_SIZE were 420
                    // px, a 4000×3000 file gives 4000 / 420 = 9 and is loaded at 444×333. A file
                    // smaller than IMAGE_SIZE, or one that failed to decode (-1), gives 0 and is
                    // loaded without an override, which also avoids dividing by zero.
                    int options_inSampleSize = Math.max(options_outWidth, options_outHeight) / IMAGE_SIZE;
                    if (options_inSampleSize > 0) {
                        Glide.with(imageView)
                                .asDrawable()
                                .apply(new RequestOptions().override(options_outWidth / options_inSampleSize, options_outHeight / options_inSampleSize))
                                .load(file)
                                .into(imageTarget);
                    } else {
                        Glide.with(imageView)
                                .asDrawable()
                                .load(file)
                                .into(imageTarget);
                    }
                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Making the view unclickable blocks a second launch from a double
                            // tap. The next setOnClickListener on rebinding makes it clickable
                            // again, as View.setOnClickListener does.
                            view.setClickable(false);
                            Intent intent = new Intent();
                            intent.setClass(EmIMContextUtil.getContext(), EmIMPictureDisplayActivity.class);
                            intent.putExtra("INTENT_DATA_FILE_PATH", message.getImgPath());
                            intent.putExtra("INTENT_DATA_URL", message.getBody().getPath());
                            // The activity is started from the application context, and Android
                            // requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                            // non-activity context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            EmIMContextUtil.getContext().startActivity(intent);
                        }
                    });
                } else {
                    // The file path is set but the file is gone, so the code falls back to the
                    // remote path, exactly as when no local path exists.
                    if (TextUtils.isEmpty(url)) {
                        Glide.with(imageView)
                                .asDrawable()
                                .apply(new RequestOptions()
                                        .placeholder(failedDrawable)
                                        .error(failedDrawable))
                                .load("")
                                .into(imageTarget);
                        imageView.setOnClickListener(null);
                    } else {
                        // The thumbnail URL is the server value plus a fixed folder plus the body
                        // path. For example, server "S" and path "a.jpg" give
                        // "S/pic/thumbnailpic/a.jpg".
                        String thumbnailPicUrl = String.format("%s/pic/thumbnailpic/",
                                EmIMSDKConfig.INSTANCE.IM_HTTP_IMAGE_SERVER.get());
                        Glide.with(imageView)
                                .asDrawable()
                                .apply(new RequestOptions()
                                        .placeholder(failedDrawable)
                                        .error(failedDrawable))
                                .load(thumbnailPicUrl.concat(url))
                                .into(imageTarget);
                        imageView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                view.setClickable(false);
                                Intent intent = new Intent();
                                intent.setClass(EmIMContextUtil.getContext(), EmIMPictureDisplayActivity.class);
                                intent.putExtra("INTENT_DATA_FILE_PATH", message.getImgPath());
                                intent.putExtra("INTENT_DATA_URL", message.getBody().getPath());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                EmIMContextUtil.getContext().startActivity(intent);
                            }
                        });
                    }
                }
            } else {
                if (TextUtils.isEmpty(url)) {
                    Glide.with(imageView)
                            .asDrawable()
                            .apply(new RequestOptions()
                                    .placeholder(failedDrawable)
                                    .error(failedDrawable))
                            .load("")
                            .into(imageTarget);
                    imageView.setOnClickListener(null);
                } else {
                    String thumbnailPicUrl = String.format("%s/pic/thumbnailpic/",
                            EmIMSDKConfig.INSTANCE.IM_HTTP_IMAGE_SERVER.get());
                    Glide.with(imageView)
                            .asDrawable()
                            .apply(new RequestOptions()
                                    .placeholder(failedDrawable)
                                    .error(failedDrawable))
                            .load(thumbnailPicUrl.concat(url))
                            .into(imageTarget);
                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            view.setClickable(false);
                            Intent intent = new Intent();
                            intent.setClass(EmIMContextUtil.getContext(), EmIMPictureDisplayActivity.class);
                            // Passes the path captured at bind time together with the local path,
                            // which may be empty here, so the viewer can pick whichever it has.
                            intent.putExtra("INTENT_DATA_URL", url);
                            intent.putExtra("INTENT_DATA_FILE_PATH", message.getImgPath());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            EmIMContextUtil.getContext().startActivity(intent);
                        }
                    });
                }
            }
            isShow = true;
        } else {
            imageView.setVisibility(View.GONE);
            isShow = false;
        }
        return isShow;
    }

    /**
     * 展示会话聊天内容
     */
    private boolean showConversationContent(MessageShowType showType, ChatMessage message) {
        // For CONVERSATION, this hides the retry view and renders the call status as text followed
        // by an icon. Only the four VoiceSatus values handled below produce output. Status bytes
        // are compared with each value narrowed to a byte.
        boolean isShow;
        if (showType == MessageShowType.CONVERSATION) {
            hideRetryView();
            holdSelfLeftMargin(false);
            ChatMessageBody body = message.getBody();
            if (body.getStatus() == VoiceSatus.NO_RESPONSE.toValue().byteValue()) {
                textView.setVisibility(View.VISIBLE);
                textView.setOnLongClickListener(null);
                showConversationText("对方无应答");
            } else if (body.getStatus() == VoiceSatus.OK.toValue().byteValue()) {
                textView.setVisibility(View.VISIBLE);
                textView.setOnLongClickListener(null);
                // Builds the call-duration line from the body's duration, formatted by
                // EmIMDataFormatter.
                String content = String.format("通话时长 %s", EmIMDataFormatter.getConversationTime(body.getDuration()));
                showConversationText(content);
            } else if (body.getStatus() == VoiceSatus.REJECT.toValue().byteValue()) {
                textView.setVisibility(View.VISIBLE);
                textView.setOnLongClickListener(null);
                showConversationText("已拒绝");
            } else if (body.getStatus() == VoiceSatus.CANCEL.toValue().byteValue()) {
                textView.setVisibility(View.VISIBLE);
                textView.setOnLongClickListener(null);
                showConversationText("通话已取消");
            } else {
                textView.setVisibility(View.GONE);
                return false;
            }
            isShow = true;
        } else {
            textView.setVisibility(View.GONE);
            isShow = false;
        }
        return isShow;
    }

    /**
     * 刷新外域颜色资源
     */
    private void holdOuterColorsResource() {
        // Builds every themed background once, in the constructor. Each rating option gets its own
        // idle/active pair combined into a selector, because a Drawable holds its own bounds and
        // state and cannot safely back several views at once.
        int roundSize = UnitUtil.dip2px(10);
        Context context = rowView.getContext();
        // 生成评价消息背景图
        GradientDrawable bgEvaluateIdleSatisfied = EmIMViewUtil.newShape(context,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_bg_chat_text_me),
                UnitUtil.dip2px(15));
        GradientDrawable bgEvaluateIdleCommon = EmIMViewUtil.newShape(context,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_bg_chat_text_me),
                UnitUtil.dip2px(15));
        GradientDrawable bgEvaluateIdleDissatisfied = EmIMViewUtil.newShape(context,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_bg_chat_text_me),
                UnitUtil.dip2px(15));
        GradientDrawable bgEvaluateActiveSatisfied = EmIMViewUtil.newShape(context,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_skin_color_6),
                1,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_skin_color_9),
                UnitUtil.dip2px(15));
        GradientDrawable bgEvaluateActiveCommon = EmIMViewUtil.newShape(context,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_skin_color_6),
                1,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_skin_color_9),
                UnitUtil.dip2px(15));
        GradientDrawable bgEvaluateActiveDissatisfied = EmIMViewUtil.newShape(context,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_skin_color_6),
                1,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_skin_color_9),
                UnitUtil.dip2px(15));
        StateListDrawable bgEvaluateSatisfied = EmIMViewUtil.newSelector(bgEvaluateActiveSatisfied, bgEvaluateIdleSatisfied);
        StateListDrawable bgEvaluateCommon = EmIMViewUtil.newSelector(bgEvaluateActiveCommon, bgEvaluateIdleCommon);
        StateListDrawable bgEvaluateDissatisfied = EmIMViewUtil.newSelector(bgEvaluateActiveDissatisfied, bgEvaluateIdleDissatisfied);
        // The selected flags set by the set*Selected helpers switch these selector backgrounds.
        satisfiedView.setBackgroundDrawable(bgEvaluateSatisfied);
        commonView.setBackgroundDrawable(bgEvaluateCommon);
        dissatisfiedView.setBackgroundDrawable(bgEvaluateDissatisfied);
        // 生成文本消息背景图
        float[] contentRadii = new float[]{
                roundSize, roundSize,
                0, 0,
                roundSize, roundSize,
                roundSize, roundSize
        };
        // Eight values give four x/y corner pairs. Only the second pair is zero, so one bubble
        // corner stays square while the others round by roundSize.
        GradientDrawable contentBackground = EmIMViewUtil.newShape(context,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_bg_chat_text_me),
                contentRadii);
        bodyView.setBackgroundDrawable(contentBackground);
        // 生成URL、关注ShowType消息背景图
        float[] radiiVideo = new float[]{
                0, 0,
                roundSize, roundSize,
                roundSize, roundSize,
                roundSize, roundSize
        };
        // The URL and follow cards use a separate radii array whose first corner pair is the
        // square one. Each card gets its own drawable instance.
        GradientDrawable conversationUrlBackground = EmIMViewUtil.newShape(context,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_skin_color_6),
                1,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_skin_color_9),
                radiiVideo);
        GradientDrawable conversationFollowBackground = EmIMViewUtil.newShape(context,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_skin_color_6),
                1,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_skin_color_9),
                radiiVideo);
        urlContainer.setBackgroundDrawable(conversationUrlBackground);
        followBody.setBackgroundDrawable(conversationFollowBackground);
        // 生成关注ShowType 关注按钮消息背景图
        GradientDrawable conversationFollowButtonBackground = EmIMViewUtil.newShape(context,
                1,
                EmIMViewUtil.getThemeResId(context, R.attr.emim_skin_color_9),
                UnitUtil.dip2px(5));
        followContainer.setBackgroundDrawable(conversationFollowButtonBackground);
        // 生成图片ShowType消息占位图
        int imgLoadFailedIconId = EmIMViewUtil.getThemeResId(context, R.attr.emim_img_load_failed);
        // Kept in a field because showImageContent passes it to Glide as placeholder and error.
        failedDrawable = context.getResources().getDrawable(imgLoadFailedIconId);
    }

    /**
     * Appends the literal marker "[Image]", which is 7 characters, and covers exactly those
     * characters with ConversationIconSpan. For example, a 3-character info spans [3, 10).
     * Changing the marker text means changing the 7 as well.
     */
    private void showConversationText(String info) {
        String content = String.format("%s[Image]", info);
        SpannableString string = new SpannableString(content);
        ConversationIconSpan span = new ConversationIconSpan(textView.getContext(), R.drawable.emim_chat_row_conversation_me);
        string.setSpan(span, info.length(), info.length() + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(string);
    }

    /**
     * 发送评分评价结果控制
     *
     * @param message           消息实体
     * @param originalSatisfied 原始评级
     * @param targetSatisfied   目标评级
     */
    private void sendEvaluateResult(ChatMessage message, EvaluateResult originalSatisfied, EvaluateResult targetSatisfied) {
        // Sends a rating only when the bound message had no rank. It builds a RANK_ANSWER body
        // with the chosen value (0 when target is null) and adds a new message to the single-chat
        // room found for the recipient. The new message passes the original's recipient and sender
        // ids in reverse order. If no room shell is found, nothing happens.
        if (originalSatisfied == EvaluateResult.NULL) {
            String memberId = message.getToUserId();
            SingleChatRoomShell shell = EmIMChatEngine.INSTANCE.getSingleChatRoomShell(message.getChatId(), memberId);
            if (shell != null) {
                SingleChatRoom room = shell.getTarget();
                ChatMessageBody body = new ChatMessageBody();
                body.setMsgType(MsgType.RANK_ANSWER.toValue().shortValue());
                body.setRank(targetSatisfied != null ? targetSatisfied.toValue().intValue() : 0);
                room.addChatMessage(new ChatMessage(message.getChatId(),
                        message.getToUserId(), message.getFromUserId(),
                        true, body));
            }
        }
    }

    /**
     * 设置「满意」UI 选中控制
     */
    private void setSatisfiedSelected(boolean isSatisfiedSelected) {
        // Sets the same selected flag on the option's view, icon and text so the whole option
        // changes appearance at once.
        satisfiedView.setSelected(isSatisfiedSelected);
        satisfiedIcon.setSelected(isSatisfiedSelected);
        satisfiedText.setSelected(isSatisfiedSelected);
    }

    /**
     * 设置「一般」UI 选中控制
     */
    private void setCommonSelected(boolean isCommonSelected) {
        // Sets the same selected flag on the "common" option's view, icon and text.
        commonView.setSelected(isCommonSelected);
        commonIcon.setSelected(isCommonSelected);
        commonText.setSelected(isCommonSelected);
    }

    /**
     * 设置「不满意」UI 选中控制
     */
    private void setDissatisfiedSelected(boolean isDissatisfiedSelected) {
        // Sets the same selected flag on the "dissatisfied" option's view, icon and text.
        dissatisfiedView.setSelected(isDissatisfiedSelected);
        dissatisfiedIcon.setSelected(isDissatisfiedSelected);
        dissatisfiedText.setSelected(isDissatisfiedSelected);
    }

    /**
     * 设置左边距处理
     *
     * @param fullScreen 全屏标识
     */
    private void holdSelfLeftMargin(boolean fullScreen) {
        // Sets usualView's left margin to 0 for full-width content and to meLeftMargin otherwise.
        // Existing MarginLayoutParams are edited in place. Any other params are copied into new
        // MarginLayoutParams and set on the view.
        ViewGroup.LayoutParams layoutParams = usualView.getLayoutParams();
        if (meLeftMargin == 0) {
            meLeftMargin = DEFAULT_LEFT_MARGIN;
        }
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = fullScreen ? 0 : meLeftMargin;
        } else {
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
            marginLayoutParams.leftMargin = fullScreen ? 0 : meLeftMargin;
            usualView.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * A single target is shared by every image load of this holder, so a new load into it replaces
     * the previous binding's request. A ready image is fitted into an IMAGE_SIZE box keeping its
     * ratio. For example, 400×200 gives ratio 2: width IMAGE_SIZE and height IMAGE_SIZE / 2.
     * 200×400 gives half the width and full height, and a square uses the else branch and fills
     * the box.
     */
    private SimpleTarget<Drawable> imageTarget = new SimpleTarget<Drawable>() {
        @Override
        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> b) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            double ratio = drawableWidth * 1.0 / drawableHeight;
            if (ratio > 1) {
                layoutParams.width = IMAGE_SIZE;
                layoutParams.height = (int) (IMAGE_SIZE / ratio);
            } else {
                layoutParams.width = (int) (ratio * IMAGE_SIZE);
                layoutParams.height = IMAGE_SIZE;
            }
            // FIT_XY does not distort the image here, because the box above already matches the
            // drawable's aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageDrawable(drawable);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable placeholder) {
            // The drawable Glide passes here is the request's error drawable. That is
            // failedDrawable in the branches that set one, and can be null for local-file loads.
            // It is shown centred in the fixed placeholder box rather than the aspect-fitted one.
            super.onLoadFailed(placeholder);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = IMAGE_PLACEHOLDER_WIDTH;
            layoutParams.height = IMAGE_PLACEHOLDER_HEIGHT;
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageDrawable(placeholder);
        }
    };

}
