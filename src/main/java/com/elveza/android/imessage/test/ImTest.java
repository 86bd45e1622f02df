/*
 * Manual driver that initializes ImManager and then sends chat-protocol requests over the socket
 * job system. Each send method fills a MapData payload keyed by the protocol's field constants,
 * nests the per-message maps in an array, and passes it to ImSocketJobBuilder with the protocol
 * instance and a name. The success and fail callbacks only log the job's result. main calls init
 * before building any job and sends only the ask request.
 */
package com.elveza.android.imessage.test;

import com.elveza.android.imessage.ImManager;
import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.lib.job.JobRunnable;
import com.elveza.android.imessage.lib.job.jobs.Job;
import com.elveza.android.imessage.lib.org.LogAgent;
import com.elveza.android.imessage.socket.job.ImSocketJobBuilder;
import com.elveza.android.imessage.socket.protocol.chat.ImP_Ask;
import com.elveza.android.imessage.socket.protocol.chat.ImP_Chat;
import com.elveza.android.imessage.socket.protocol.chat.dto.MsgType;

public class ImTest {

  public static void main(String[] args) {
    ImManager.getInstance().init();

    sendAskMessage();
  }

  public static void sendAskMessage() {
    String fromUserId = "android-fack-user-id-1234";
    MapData asnData = new MapData();
    asnData.set(ImP_Ask.$from, fromUserId);
    // The ask request carries its messages as an array of maps, and here it has one entry. msgType
    // is stored as a short literal, unlike the MsgType enum that the chat request uses.
    MapData[] msgs = new MapData[]{new MapData()};
    msgs[0].set(ImP_Ask.$msgType, (short) 1);
    msgs[0].set(ImP_Ask.$msgId, "some-message-id123");
    msgs[0].set(ImP_Ask.$timestamp, System.currentTimeMillis());
    msgs[0].set(ImP_Ask.$askContent, "发起我的第一个提问");
    asnData.set(ImP_Ask.$requestMessageArray, msgs);

    ImSocketJobBuilder.create(ImP_Ask.instance, "ImP_Ask", asnData)
            .onSuccess(new JobRunnable() {
              @Override
              public void run(Job ajob) {
                // The response is read from the finished job's result and is only written to the
                // log.
                LogAgent.i("ImP_Ask", "提问成功发送!  响应如下--->" + ajob.getResult());
              }
            }).onFail(new JobRunnable() {
      @Override
      public void run(Job ajob) {
        LogAgent.e("ImP_Ask  in Test", "error:" + ajob.getResult());
      }
    }).build().start();
  }

  public static void sendTextChatMessage() {
    MapData data = new MapData();
    data.set(ImP_Chat.$chatId, "someChatId");
    data.set(ImP_Chat.$from, "John.Id12345");
    data.set(ImP_Chat.$to, "Tom.Id88888");
    // len is 1 to match the single map placed in chatMessageArray below.
    data.set(ImP_Chat.$len, (short) 1);

    MapData chatMessage1 = new MapData();
    chatMessage1.set(ImP_Chat.$msgType, MsgType.TEXT);
    chatMessage1.set(ImP_Chat.$msgId, "456789123");
    chatMessage1.set(ImP_Chat.$timestamp, System.currentTimeMillis());
    chatMessage1.set(ImP_Chat.$content, "我的第一条聊天消息");

    data.set(ImP_Chat.$chatMessageArray, new MapData[]{chatMessage1});

    // build().start() launches the job, so both callbacks must be attached before build is called.
    ImSocketJobBuilder.create(ImP_Chat.instance, "chatText", data)
            .onSuccess(new JobRunnable() {
              @Override
              public void run(Job ajob) {
                LogAgent.i("chatText", "聊天消息已发送!");
              }
            }).onFail(new JobRunnable() {
      @Override
      public void run(Job ajob) {
        LogAgent.e("chatText", "error:" + ajob.getResult());
      }
    }).build().start();
  }

}
