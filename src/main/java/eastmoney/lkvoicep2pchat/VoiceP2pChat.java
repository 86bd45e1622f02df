/*
 * Bridges a p2pChat room session to a VoiceCallback: room events are reposted to the main looper
 * as state codes 310 (joined), 311 (failed) and 312 (closed), while 313 and received text go
 * straight to the callback. When a voice call is joined with recording, startRecording first opens
 * an AVMediaLiveContext for an RTMP URL, and the room is entered only after that context reports
 * message 8. PCM given to sendOutPcmData is queued in a RingBuffer and drained by
 * sendLocalPcmData, which combines it with the incoming buffer and writes audio frames under a
 * running timestamp.
 */
package eastmoney.lkvoicep2pchat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.syvevel.AVMediaLiveContext;
import com.syvevel.AVMediaLiveMessageHandler;

import eastmoney.p2pchat.IRoomObject;
import eastmoney.p2pchat.p2pChat;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

@SuppressLint("HandlerLeak")
public class VoiceP2pChat implements AVMediaLiveMessageHandler, IRoomObject {
	private p2pChat chat = null;
	private String roomName;
	private boolean voiceCall = false;
	private VoiceCallback callback = null;
	/**
	 * Recorded voice calls need this set, since joinRoom builds the RTMP URL from it.
	 */
	private static String recorderServer = "";
	
	/**
	 * Bound to the context's main looper, or the process main looper when context is null, so
	 * callback state changes run on the main thread.
	 */
	private MainThreadHandler mainHandler = null;
	/**
	 * Set once a 311 failure reaches the callback; it then suppresses the later 312 close notice,
	 * and only the constructor clears it.
	 */
	private boolean failed = false;
	
	private class MainThreadHandler extends Handler {
		public MainThreadHandler(Looper looper) {
			super(looper);
		}
		
		/**
		 * Runs on the main looper; callback is checked again because setCallback may change it
		 * after the message was posted.
		 */
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 312: { // sent by roomClosed
				if (failed == false) {
					if (null != callback) {
						callback.onStateChanged(312);
					}
				}
			} break;
			case 310: { // room created or entered successfully
				if (null != callback) {
					callback.onStateChanged(310);
				}
			} break;
			case 311: { // creating or entering the room failed
				if (null != callback) {
					callback.onStateChanged(311);
					failed = true;
				}
			} break;
			default: break;
			}
		}
	}
	
	public VoiceP2pChat(Context context) {
		if (context != null) {
			mainHandler = new MainThreadHandler(context.getMainLooper());
		}else {
			mainHandler = new MainThreadHandler(Looper.getMainLooper());
		}
		chat = new p2pChat(context, this);
		failed = false;
	}

	/**
	 * Returns false only when a recorded voice call is requested with no recorder server set; name
	 * and flags are stored because the deferred room entry reads them.
	 */
	public boolean joinRoom(String m_roomName, boolean m_voiceCall, boolean m_recordEnabel) {
		roomName = m_roomName;
		voiceCall = m_voiceCall;
		recordEnabled = m_recordEnabel;
		boolean ret = true;
		
		// When recording, the room is not entered here but later by onMessageCallback type 8;
		// otherwise setVoiceCall(true) is sent even when m_voiceCall is false, and the room is
		// entered at once.
		if(m_recordEnabel && m_voiceCall) {
			if (VoiceP2pChat.recorderServer == "") {
				Log.e("LKVoiceP2pChat", "recorder server error!\n");
				ret = false;
			}else {
				ret = startRecording("rtmp://" + VoiceP2pChat.recorderServer + "/test/" + roomName);
			}
		} else {
			if (chat != null) {
				chat.setVoiceCall(true);
				chat.enterRoom(roomName, m_voiceCall);
			}
		}
		return ret;
	}
	
	public void setCallback(VoiceCallback cb) {
		callback = cb;
	}
	
	/**
	 * Clearing chat turns later leaves, the deferred room entry and sendLocalPcmData into no-ops;
	 * recording is stopped only if it was requested at join.
	 */
	public void leaveRoom() {
		if (chat != null) {
			chat.leaveRoom();
			chat = null;
		}
		
		if (recordEnabled) {
			stopRecording();
		}
	}
	
	public static void setRoomServer(String domainserver) {
		p2pChat.setRoomServer(domainserver);
		Log.w("LKVoiceP2pChat", "set room server is " + domainserver);
	}

	@Override
	public void roomClosed() {
		this.leaveRoom();
		if (null != callback) {
			this.mainHandler.sendEmptyMessage(312);
		}
	}

	@Override
	public void roomCreated(int w) {
		if (w == 1) {
			if (null != callback) {
				this.mainHandler.sendEmptyMessage(310);
			}
		}else if (w == 2) {
			if(voiceCall == false) {
				if (null != callback) {
					this.mainHandler.sendEmptyMessage(310);
				}
			}else {
				if (null != callback) {
					this.mainHandler.sendEmptyMessage(311);
				}
			}
		}else {
			if (null != callback) {
				this.mainHandler.sendEmptyMessage(311);
			}
		}
	}
	
	@Override
	public void roomConnected() {
	}
	
	@Override
	public void createOrEnterRoomFailed() {
		if (null != callback) {
			this.mainHandler.sendEmptyMessage(311);
		}
	}
	
	@Override
	public void sendOutPcmData(ByteBuffer pcmBuf, int len) {
		if (this.recording == false) {
			return;
		}
		
		if (outPcmBuffer != null) {
			pcmBuf.get(outPcmBuffer, 0, len);
			pcmBuffer.write(outPcmBuffer, 0, len);
		}
	}
	
	@Override
	public synchronized void sendLocalPcmData(ByteBuffer pcmBuf) {
		if (this.chat == null) {
			return;
		}
		if(this.recording == false) return;
		if(this.mediaContext == null) return;
		if(this.pcmBuffer == null) return;
		
		// Takes up to pcmBuf.capacity() queued bytes, which must not exceed the 10240-byte
		// localBuffer.
		int n = pcmBuffer.read(localBuffer, 0, pcmBuf.capacity());
		Arrays.fill(localBuffer, Math.max(n, 0), pcmBuf.capacity(), (byte) 0);
		{
			// pcmBuf is copied out, cleared and mixed with localBuffer, whose unfilled tail
			// is silence, over the whole frame by _avmix16bitPCM.
			pcmBuf.get(tempBuffer, 0, pcmBuf.capacity());
			((Buffer) pcmBuf).clear();
			mediaContext._avmix16bitPCM(tempBuffer, localBuffer, localBuffer, pcmBuf.capacity());
		}
		
		mediaContext.writeAudioFrame(localBuffer, pcmBuf.capacity(), false, frameTimestamp);
		// Advances by the frame's length in milliseconds at 48000 Hz with 2 bytes per sample, e.g.
		// 1920 bytes gives 1920000/48000/2 = 20; integer division truncates any remainder.
		frameTimestamp += (long)(pcmBuf.capacity()*1000/48000/2);		
	}
	
	@Override
	public void sendOutRgbaData(byte[] outrgba, int width, int height) {
	}

	@Override
	public void internalPcmParam(int sampleRate, int channels, int bytesPerSample) {
		if(this.callback != null) {
			callback.onStateChanged(313);
		}
	}
	
	// android audio media processor callback
	@Override
	public void onMessageCallback(int _type, int _connectId, String _message) {
		switch (_type) {
		// Message 8 triggers the room entry joinRoom skipped when recording was requested.
		case 8: {
			if (this.recordEnabled == true && this.chat != null) {
				this.chat.setVoiceCall(true);
				this.chat.enterRoom(this.roomName, this.voiceCall);
			}
		} break;
		// Message 16 carries text passed unchanged to onTextReceived.
		case 16: {
			if(this.callback != null) {
				callback.onTextReceived(_message);
			}
		} break;
		default: break;
		}
	}
	
	private AVMediaLiveContext mediaContext = null;
	private boolean recordEnabled = false;
	/**
	 * volatile so a change made by startRecording or stopRecording is visible to whichever thread
	 * runs the PCM callbacks.
	 */
	private volatile boolean recording = false;
	
	/**
	 * All four buffers hold 10240 bytes, which caps len in sendOutPcmData and pcmBuf.capacity() in
	 * sendLocalPcmData.
	 */
	private RingBuffer pcmBuffer = new RingBuffer(10240);
	private byte [] localBuffer = new byte[10240];	 
	private byte [] outPcmBuffer = new byte[10240];
	private byte [] tempBuffer = new byte[10240];
	private long frameTimestamp = 0;
	
	/**
	 * A repeated call keeps the existing context, and the method always returns true; the 48000
	 * passed here matches the rate frameTimestamp assumes.
	 */
	private boolean startRecording(String outurl) {
		if (recording) {
			Log.e("LKVoiceP2pChat", "already start record sound.");
			return true;
		}
		
		mediaContext = new AVMediaLiveContext(outurl, this);
		mediaContext.setAudioParams(1, 48000, 16, 128000, true);
		mediaContext.InitMediaContext(3, 1, 0);
		recording = true;
		return true;
	}
	
	/**
	 * recording is cleared even when no context exists, so both PCM callbacks stop at once.
	 */
	private synchronized void stopRecording() {
		if (recording && mediaContext != null){
			mediaContext.close();
			mediaContext = null;
		}
		recording = false;
	}

    /**
     * onStateChanged receives 310, 311 and 312 from mainHandler and 313 from internalPcmParam;
     * onTextReceived gets message-16 text.
     */
    public interface VoiceCallback {
    	public void onStateChanged(int state);
    	public void onTextReceived(String text);
    }
}
