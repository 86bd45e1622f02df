/*
 * Keeps one TCP connection to the push server and speaks a framed binary protocol over it. A
 * thread from start or restart resolves the address, connects, and schedules a heartbeat and a
 * receive loop on a two-thread executor. It then blocks in logIn, resending the login frame until
 * the receive loop sees a successful reply. Each frame is a 14-byte header (int body length, short
 * command, long sequence number) plus an optional UTF-8 JSON body, and every write takes one
 * shared lock. Notifications go to the Handler and get a receipt; failures call restart, which
 * reconnects on a new thread.
 */
package com.elveza.pushlib;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.elveza.pushlib.util.ByteUtil;
import com.elveza.pushlib.util.PhoneInfo;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PushClient implements Runnable {
    /**
     * tag
     */
    protected String TAG = "com.elveza.pushclient";
    /**
     * socket connect time out
     */
    private final int CONNECT_TIME_OUT = 5000;
    /**
     * socket status check period
     */
    private final int CHECK_PERIOD = 5000;
    /**
     * Wait between login attempts; three unanswered attempts take 90 seconds before logIn calls
     * restart.
     */
    private final int CONNECT_PERIOD = 30000;
    /**
     * socket heart beat period
     */
    private final int HEARTBEART_PERIOD_WIFI = 30000;

    /**
     * Heartbeat interval when not on Wi-Fi; it is chosen once per connection when keepHeartBeat
     * schedules the task.
     */
    private final int HEARTBEART_PERIOD_NOWIFI = 60000;
    /**
     * socket address
     */
    protected InetSocketAddress mAddress;
    /**
     * socket
     */
    volatile Socket mClientSocket;
    /**
     * mainly transfer the data to crm ui layer
     */
    protected Handler mHandler;
    /**
     * scheduled thread pool
     */
    ScheduledExecutorService executor;
    /**
     * heart beat threads
     */
    HeartBeatTask mHeartBeatTask;

    private int mConnectCount;
    /**
     * Counts the heartbeats sent since the last heartbeat reply. The receive loop resets it to 0,
     * and at 3 the heartbeat task restarts the connection.
     */
    private int mHeartBeatCount;
    /**
     * new thread to connect server
     */
    Thread mThread;
    /**
     * Created once and rescheduled on each new executor, so the same task object serves every
     * reconnection.
     */
    ReceiveTask mReceiveMsgTask;

    /**
     * Login frames sent on the current connection; onDestroy resets it.
     */
    private int mLoginCount;

    private final int CONNECT_TRY_TIMES = 5;
    /**
     * login state
     */
    private volatile boolean isLogIn = false;
    /**
     * Serializes all writes so that a heartbeat, login or receipt frame never interleaves with
     * another on the shared output stream.
     */
    private final Object mWriteLock = new Object();
    private Context mContext;

    private String mUid;

    /**
     * singleton pattern
     */
    public static PushClient mInstance;
    /**
     * Creates the single instance on first use; later calls return it and ignore their handler and
     * context.
     */
    public static PushClient getInstance(Handler handler,Context context){

        if (mInstance == null) {
            Log.e("PushClient","new instance");
            mInstance = new PushClient(handler,context);
        }
        return mInstance;
    }
    private PushClient(Handler handler,Context context) {
        mHandler = handler;
        mContext  = context;
    }

    /**
     * Stores the uid that logIn and restart use, then connects on a new thread. Calling it while
     * connected replaces that connection, because connect begins with onDestroy.
     */
    public void start(String uid){
        Log.e(TAG,"start  "+uid);
        mUid = uid;
        mThread = new Thread(this);
        mThread.start();
    }
    /**
     * re connect
     */
    public void restart(){
        // Without a uid stored by start there is nothing to log in with, so no reconnect is
        // attempted.
        if (!TextUtils.isEmpty(mUid)) {

            mThread = new Thread(this);
            mThread.start();
        }
    }



    @Override
    public void run() {
        // setting push.server ("host:port"), default the push server of Constants
        String server = System.getProperty("push.server", Constants.SOCKET_HOST + ":" + Constants.SOCKET_PORT);
        // The value must be a host, a colon and a decimal port. It is split at the last colon, so
        // for a value ending in ":1862" the port is 1862 and everything before that colon is the
        // host.
        mAddress = new InetSocketAddress(server.substring(0, server.lastIndexOf(':')),
                Integer.parseInt(server.substring(server.lastIndexOf(':') + 1)));
        connect();

    }

    /**
     * connect server
     *
     */
    public void connect() {
        Log.e(TAG,"connect");
        try {

            // Closes any previous socket and executor and resets the login and heartbeat counters,
            // so the new connection starts from zero.
            onDestroy();
            mClientSocket = new Socket();

            mClientSocket.setKeepAlive(true);
            // Blocks for up to 5 seconds; on a timeout or refusal the IOException is printed and
            // nothing is scheduled for this attempt.
            mClientSocket.connect(mAddress,CONNECT_TIME_OUT);
            Log.e(TAG,"isConnected："+mClientSocket.isConnected()+" ，isClosed："+mClientSocket.isClosed());
            if (mClientSocket.isConnected()&&!mClientSocket.isClosed()) {

                // The receive loop must be running before logIn, because only that loop sets
                // isLogIn when the reply arrives. logIn then holds this thread until the login
                // succeeds or gives up.
                keepHeartBeat();
                keepReceiveMsg();
                logIn(mUid);
            }


        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * heartbeat
     */
    private void keepHeartBeat() {
        if (mHeartBeatTask == null) {
            mHeartBeatTask = new HeartBeatTask();
        }
        try {
            if (executor == null) {
                executor = Executors.newScheduledThreadPool(2);
            }
            // The initial delay equals the period, so on Wi-Fi the first heartbeat goes out 30
            // seconds after connecting.
            executor.scheduleAtFixedRate(mHeartBeatTask,
                    PhoneInfo.isWifi(mContext)?HEARTBEART_PERIOD_WIFI:HEARTBEART_PERIOD_NOWIFI,
                    PhoneInfo.isWifi(mContext)?HEARTBEART_PERIOD_WIFI:HEARTBEART_PERIOD_NOWIFI,
                    TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * receive messages periodically
     */
    private void keepReceiveMsg() {
        if (mReceiveMsgTask == null) {
            mReceiveMsgTask = new ReceiveTask();
        }
        try {
            if (executor == null) {
                executor = Executors.newScheduledThreadPool(2);
            }
            // recvBytesMsg loops until an IOException occurs. The 5-second delay matters only
            // after that, when the task reruns if the socket is still open.
            executor.scheduleWithFixedDelay(mReceiveMsgTask, 0, CHECK_PERIOD, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * heart beat
     */
    class HeartBeatTask implements Runnable {
        @Override
        public void run() {
            if (mClientSocket != null) {
                // On Wi-Fi, heartbeats sent at 30, 60 and 90 seconds without a reply bring the
                // count to 3, so the tick at 120 seconds restarts the connection.
                if (mHeartBeatCount >= 3) {
                    Log.e(TAG, "心跳三次无回执，尝试断开 ，重连");
                    restart();
                } else {
                    try {
                        synchronized (mWriteLock) {
                            DataOutputStream outputStream = new DataOutputStream(mClientSocket.getOutputStream());
                            // A header-only frame: zero body length, the heartbeat command and a
                            // zero sequence number.
                            outputStream.writeInt(ByteUtil.swapIntEndian(0));
                            outputStream.writeShort(ByteUtil.swapShortEndian(Constants.CMD_CODE_HEART_BEAT));
                            outputStream.writeLong(0);
                            outputStream.flush();
                        }
                        mHeartBeatCount++;
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e(TAG, "socket心跳异常，尝试断开，重连");
                        // A failed write means this socket can no longer carry frames, so the
                        // client reconnects.
                        restart();
                    }
                    Log.e(TAG, "发送心跳，Socket.isClosed()=" + mClientSocket.isClosed() + ";isConnected=" + mClientSocket.isConnected());
                }

            }

        }

    }

    /**
     * receive msg
     */
    class ReceiveTask implements Runnable {
        @Override
        public void run() {
            recvBytesMsg();
        }

    }

    /**
     * login
     * @param uid
     */
    public void logIn(String uid) {
        Log.e(TAG, "logIn");
        Socket socket = mClientSocket;
        // The loop ends once the receive thread sets isLogIn, or once a reconnect has replaced
        // mClientSocket. The second check makes a replaced login loop stop instead of writing to
        // the new socket.
        while (!isLogIn && socket == mClientSocket) {
            // Up to three attempts run, each followed by a 30-second sleep; the fourth pass
            // restarts the connection instead.
            if (mLoginCount < 3) {
                String imei = AppUtil.getPesudoUniqueID();
                String token = AppUtil.getImei(mContext);
                String ver = AppUtil.getVersionName(mContext);
                String flag = AppUtil.getNetStatus(mContext);
                try {
                    if (mClientSocket != null) {
                        synchronized (mWriteLock) {
                            DataOutputStream outputStream = new DataOutputStream(mClientSocket.getOutputStream());
                            LogInBody logInBody = new LogInBody(uid, imei, token, ver, flag);
                            String json = new Gson().toJson(logInBody);
                            // The length field is the UTF-8 byte count of the JSON, which matches
                            // the bytes written below rather than the character count.
                            outputStream.writeInt(ByteUtil.swapIntEndian(json.getBytes("UTF-8").length));
                            outputStream.writeShort(ByteUtil.swapShortEndian(Constants.CMD_CODE_LOGIN));
                            outputStream.writeLong(0);
                            outputStream.write(json.getBytes("UTF-8"));
                            Log.e(TAG, json);
                            outputStream.flush();
                        }
                        mLoginCount++;

                    } else {
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The sleep gives the receive thread time to set isLogIn before the loop checks it
                // again.
                sleep(CONNECT_PERIOD);
            } else {
                restart();
                return;
            }

        }
    }

    /**
     * send receipt for a received msg
     * @param seqno
     */
    private void sendReceipt(long seqno) {
        Log.e(TAG, "sendReceipt + seqno=" + seqno);
        try {
            synchronized (mWriteLock) {
                DataOutputStream outputStream = new DataOutputStream(mClientSocket.getOutputStream());

                outputStream.writeInt(ByteUtil.swapIntEndian(0));
                outputStream.writeShort(ByteUtil.swapShortEndian(Constants.CMD_CODE_RECEIPT));
                // Echoes the pushed message's sequence number with its bytes reversed, which
                // mirrors how the receive loop decodes it.
                outputStream.writeLong(Long.reverseBytes(seqno));
                outputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * receive msg from server
     */
    public void recvBytesMsg() {
       if (mClientSocket != null) {
            if (mClientSocket.isConnected() && !mClientSocket.isClosed()) {
                try {
                    DataInputStream inputStream = new DataInputStream(mClientSocket.getInputStream());
                    // Reads frames back to back on the executor thread until a read fails, which
                    // happens when the socket closes or the stream ends.
                    while (true) {
                    int bodyLength = ByteUtil.swapIntEndian(inputStream.readInt());//body length

                    short cmdCode = ByteUtil.swapShortEndian(inputStream.readShort());//cmd code
                    long seqno = Long.reverseBytes(inputStream.readLong());//seqn no
                    // A negative length rejects the frame and ends the loop through the catch
                    // block.
                    if (bodyLength < 0) {
                        throw new IOException("invalid body length: " + bodyLength);
                    }
                    String bodyString = "";
                    // A zero length leaves the body empty. The body is read even for commands not
                    // handled below, so the next header starts at the right byte.
                    if (bodyLength > 0) {
                        byte[] body = readBody(inputStream, bodyLength);
                        bodyString = new String(body, "UTF-8");
                    }
                    Log.e(TAG, "recvBytesMsg>> bodyLength: " + bodyLength + ",cmd: " + cmdCode + ",seqno: " + seqno + ",body: " + bodyString);
                    switch (cmdCode) {
                        case Constants.CMD_CODE_LOGIN:
                            if (!TextUtils.isEmpty(bodyString)) {
                                SimpleResult result = new Gson().fromJson(bodyString, SimpleResult.class);
                                // A result of 0 marks success; logIn notices it at its next loop
                                // check.
                                if (result.getResult() == 0) {
                                    isLogIn = true;
                                    Log.e(TAG, "login  succeed");
                                }
                            }

                            break;
                        case Constants.CMD_CODE_HEART_BEAT:
                            Log.e(TAG, "receive heartbeat");
                            // Any heartbeat reply resets the unanswered count, which keeps
                            // HeartBeatTask from restarting the connection.
                            mHeartBeatCount = 0;
                            break;
                        case Constants.CMD_CODE_KICK_OUT:
                            Log.e(TAG, "receive kick out");
                            break;
                        case Constants.CMD_CODE_PUSH_RECEIVE:
                            if (!TextUtils.isEmpty(bodyString)) {
                                final NotificationResp notification = new Gson().fromJson(bodyString, NotificationResp.class);
                                // The sequence number comes from the frame header and overrides
                                // any value in the JSON body.
                                notification.setSeqno(seqno);
                                mHandler.obtainMessage(Constants.PUSH_TYPE_NOTIFY, notification).sendToTarget();
                                // The receipt is sent only after the notification has been posted
                                // to the handler.
                                sendReceipt(seqno);
                            }
                            break;

                    }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage() + "");

                }

            }
        }
    }



    /**
     * read a body of the given length, growing the buffer only as data arrives
     */
    private byte[] readBody(DataInputStream inputStream, int length) throws IOException {
        // Reads at most 8192 bytes at a time and grows the output only as data arrives, so a large
        // declared length is not allocated up front. For a length of 20000, full reads take 8192,
        // then 8192, then 3616 bytes.
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, buffer.length));
        int remaining = length;
        while (remaining > 0) {
            int read = inputStream.read(buffer, 0, Math.min(buffer.length, remaining));
            // If the stream ends before the declared length, an EOFException is thrown; the
            // receive loop's IOException catch handles it.
            if (read < 0) {
                throw new EOFException();
            }
            out.write(buffer, 0, read);
            remaining -= read;
        }
        return out.toByteArray();
    }

    /**
     * get url ip
     *
     * @param url
     * @return
     */
    public String getIP(String url) {
        // Resolves a host name to its address text and returns an empty string when resolution
        // fails.
        String host = "";
        try {
            host = InetAddress.getByName(url).getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            Log.e(TAG, "获取IP失败" + e.getMessage());
        }
        return host;
    }

    private void sleep(long period) {
        try {
            // An interrupt is printed and swallowed, so the caller simply continues early.
            Thread.sleep(period);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * when socket service stop
     */
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        // Clears the login state and both counters, shuts down the executor and closes the socket.
        // Closing the socket makes a blocked read in the receive loop fail, which ends that loop.
        isLogIn = false;
        mLoginCount = 0;
        mHeartBeatCount = 0;
        if (executor != null) {
            executor.shutdown();
            // Set to null so the next connect creates a new executor.
            executor = null;
        }
        if (mClientSocket != null) {
            try {
                mClientSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mClientSocket = null;
        }
    }




}
