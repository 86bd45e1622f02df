/*
 * Owns one IM TCP socket and the queue of sessions waiting on it. startSession queues a session
 * per request job; receivePack hands each incoming packet to the waiting ACK session with the same
 * uuid, or else dispatches chat, kick and service packets to ImManager. CLOSED sessions are swept
 * out inside receivePack, under the sessionQueue monitor. A kick packet invalidates the token, and
 * maybeFakeDead reports true once more than 20000 ms pass since the last heartbeat refresh or
 * construction.
 */
package com.elveza.android.imessage.socket.server;

import com.elveza.android.imessage.ImManager;
import com.elveza.android.imessage.cache.db.IMCommonCache;
import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.lib.org.LogAgent;
import com.elveza.android.imessage.socket.job.ImSocketRequestJob;
import com.elveza.android.imessage.socket.protocol.chat.ImP_Ask;
import com.elveza.android.imessage.socket.protocol.chat.ImP_Chat;
import com.elveza.android.imessage.socket.protocol.kick.ImP_Kick;
import com.elveza.android.imessage.socket.protocol.pack.ImPack;
import com.elveza.android.imessage.socket.protocol.pack.dto.Cmd;

import java.io.IOException;
import java.net.Socket;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Socket连接的握牌，一个TCP通道就是一个token
 */
public final class ImSocketToken 
{
	private static final String TAG = "ImSocketToken";
	/**
	 * 全局token原子ID
	 */
	private static final AtomicLong ID = new AtomicLong();
	/**
	 * 该Socket关联数据，不是线程安全
	 */
	private MapData dataPlace = new MapData();
	/**
	 * socket-token是否有效
	 */
	private boolean isValid = true;
	/**
	 * 该token是否是准备或初始化就绪状态
	 */
	private boolean isReady;
	/**
	 * 是否已在别处登录被服务器踢掉
	 */
	private boolean isKicked;
	/**
	 * 是否已经登录
	 */
	private boolean isLogined = true;
	/**
	 * 收到最新的服务器心跳包的时间戳
	 */
	private volatile long lastServerHeartbeatTimestamp = System.currentTimeMillis();
	/**
	 * 该Socket-Token的session等待队列
	 */
	private ConcurrentLinkedQueue<ImSocketSession> sessionQueue = new ConcurrentLinkedQueue<>();
	/**
	 * token的原子ID
	 */
	private final long id;
	
	/**
	 * Both are null for the placeholder tokens from makeKickedToken and makeInvalidNotLoginToken,
	 * so isValid is false for them.
	 */
	private final ImServerInfo serverInfo;
	private final Socket socket;
	public ImSocketToken(ImServerInfo serverInfo, Socket socket)
	{
		this.serverInfo = serverInfo;
		this.socket = socket;
		// incrementAndGet makes the first token id 1, while session ids start at 0.
		this.id = ID.incrementAndGet();
		LogAgent.i(TAG, "new socketToken created! [" + serverInfo + "]");
	}
	/**
	 * 构造一个被踢的虚拟token
	 * @return
	 */
	public static ImSocketToken makeKickedToken(){
		ImSocketToken token = new ImSocketToken(null,null);
		// The flag is set on a socketless token, so isValid still reports false because the socket
		// is null.
		token.isKicked=true;
		return token;
	}
	
	public static ImSocketToken makeInvalidNotLoginToken(){
		ImSocketToken token = new ImSocketToken(null,null);
		// Clears both flags so callers see neither a usable connection nor a login.
		token.isValid = false;
		token.isLogined = false;
		return token;
	}
	
	public ImServerInfo getServerInfo(){ return this.serverInfo; }
	public Socket getSocket() { return this.socket; }
	public MapData getDataPlace(){ return this.dataPlace; } 
	/**
	 * 开始一个socket-token的请求会话
	 * @param job
	 * @return
	 */
	public ImSocketSession startSession(ImSocketRequestJob job)
	{
		ImSocketSession session = new ImSocketSession(job);
		// State is set and the session queued in one block, so receivePack, holding the same lock,
		// never meets a queued session with a null state.
		synchronized (this.sessionQueue)
		{
			session.setState(ImSocketSession.State.STARTED);
			this.sessionQueue.offer(session);
		}
		// 如果socket堵塞，可能导致大量响应不回来,session永远无法清除，此处防止链表不断加长
		int size = this.sessionQueue.size();
		// The size is read after the lock is released; from 11 queued sessions upward the queue is
		// logged and trimmed. E.g. 11 sessions of which 4 need an ACK leave those 4 queued.
		if(size > 10)
		{
			StringBuilder builder = new StringBuilder();
			// ConcurrentLinkedQueue iterators are weakly consistent, so walking it without the
			// lock for the log does not throw ConcurrentModificationException.
			Iterator<ImSocketSession> it = this.sessionQueue.iterator();
			while(it.hasNext()) 
			{
				builder.append("[" + it.next().toString() + "]");
	        }
			LogAgent.w(TAG, "[WARNING] session count is up to " + size + "! Try clean sessionQueue..." + builder);
			
			synchronized (this.sessionQueue)
			{
				it = this.sessionQueue.iterator();
				while(it.hasNext()) 
				{
					// Only sessions whose protocol needs an ACK stay; the session just created is
					// also removed and returned CLOSED if its job needs none.
					ImSocketSession s = it.next();
					// 只要是非ACK的请求，先暂时关闭连接，避免发包过多
					if(!s.getImSocketRequestJob().getProtocol().needACKResponse())
					{
						s.setState(ImSocketSession.State.CLOSED);
						it.remove();
					}
		        }
			}
			
		}
		return session;
	}
	/**
	 * 关闭一个socket-token的session
	 * @param session
	 * @return
	 */
	public void closeSession(ImSocketSession session)
	{
		// Only marks the session; it stays queued until the next receivePack sweep removes CLOSED
		// entries.
		session.setState(ImSocketSession.State.CLOSED);
	}
	/**
	 * 取消一个socket-token的会话
	 * @param session
	 * @return
	 */
	public void cancelSession(ImSocketSession session)
	{
		session.setState(ImSocketSession.State.CANCELLED);
		// Unlike closeSession, this removes the session at once, without the sessionQueue lock,
		// using ConcurrentLinkedQueue's concurrent remove.
		this.sessionQueue.remove(session);
	}
	public boolean isReady(){ return this.isReady; }
	/**
	 * 准备完成
	 */
	public void setReady(){ this.isReady = true; }
	/**
	 * 获取socket-token id
	 * @return
	 */
	public long getId(){ return this.id; }
	/**
	 * 使该token无效，关闭socket链接是一个不可逆操作 
	 * @return
	 */
	public synchronized void invalidate()
	{
		try{
			// The flag is cleared before close, so the token stays invalid even if close throws;
			// no method sets it back to true.
			this.isValid = false;
			if(this.socket != null)this.socket.close();
		}catch(IOException e)
		{
			LogAgent.e(TAG, "error in socket.close()!", e);
		}
	}
	/**
	 * 该socket token是否有效
	 * @return
	 */
	public synchronized boolean isValid()
	{
		// All four conditions must hold; with a null socket the token is invalid whatever the flag
		// says.
		return  this.isValid && this.socket != null && !this.socket.isClosed() && this.socket.isConnected();
	}
	public boolean isKicked(){
		return isKicked;
	}
	/**
	 * The only way to clear isKicked, which handleKickPackage sets after closing the socket.
	 */
	public void undoKicked(){
		isKicked=false;
	}
	/**
	 * Starts true for every token; only makeInvalidNotLoginToken sets it false.
	 */
	public boolean isLogined(){
		return this.isLogined;
	}
	/**
	 * 获取最新的服务器返回心跳的时间戳
	 * @return
	 */
	public long getLastServerHeartbeatTimestamp(){ return this.lastServerHeartbeatTimestamp; }
	/**
	 * 刷新最新的服务器返回心跳的时间戳（刷到当前时间）
	 */
	public void refreshLastServerHeartbeatTimestamp(){ this.lastServerHeartbeatTimestamp = System.currentTimeMillis(); }
	/**
	 * 是否可能是一个死链server，超过N秒没有回应
	 * @return
	 */
	public boolean maybeFakeDead(){ return System.currentTimeMillis() - this.lastServerHeartbeatTimestamp > 20 * 1000; }
	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		// The token is shown by hashCode, not id; closed prints null when there is no socket.
		sb.append("[IM]so-token(").append(this.hashCode()).append("): ");
		sb.append("Qcount").append("=").append(sessionQueue.size()).append(", ");
		sb.append("server").append("=").append(this.serverInfo).append(", ");
		sb.append("valid").append("=").append(this.isValid).append(", ");
		sb.append("closed").append("=").append(this.socket!=null?this.socket.isClosed():null).append(", ");
		sb.append("isReady").append("=").append(this.isReady).append(", ");
		sb.append("isKicked").append("=").append(this.isKicked).append(", ");
		sb.append("isLogined").append("=").append(this.isLogined);
		return sb.toString();
	}
	/**
	 * 接收socket数据包
	 * @param pack
	 * @return true:处理了该socket包. false:该参数没有被处理
	 * @throws Exception
	 */
	public boolean receivePack(ImPendingPack pack) throws Exception
	{
		// Stays 0 unless a session takes the pack; 1 skips the dispatch by command.
		int matchFlag = 0;
		final Cmd cmd = pack.cmd;
		final long uuid = pack.uuid;
		
		// Matching and sweeping share the lock that startSession and its trim take.
		synchronized (this.sessionQueue) 
		{
	        Iterator<ImSocketSession> it = this.sessionQueue.iterator();
	        while(it.hasNext()) 
	        {
	        	ImSocketSession socketSession = it.next();
		        boolean needACK = socketSession.getImSocketRequestJob().getProtocol().needACKResponse();
		        long keyOfSession = socketSession.getImSocketRequestJob().getUuid();
		        // Any incoming packet, whatever its uuid, closes every non-ACK session reached
		        // before a match.
		        if(!needACK)
		        {
		        	// 只要是非ACK的请求，收到响应马上关闭
		        	socketSession.setState(ImSocketSession.State.CLOSED);
		        	continue;
		        }
		        
		        // Only the first ACK session in FIFO order with this uuid gets the pack; the break
		        // leaves later sessions, non-ACK ones included, open until the next packet.
		        if(keyOfSession == uuid)
		        {
		        	//收到ACK就删除此socketSession的唯一消息
		        	socketSession.receiveResponseData(pack);
		        	// 得到session关闭并且被移除cache
		        	socketSession.setState(ImSocketSession.State.CLOSED);
		        	matchFlag = 1;
		        	break;
		        }
	        }
	        
	        ///清除已关闭的socketSession
	        Iterator<ImSocketSession> closeIt = this.sessionQueue.iterator();
	        // Removes sessions closed in the loop above and any closed earlier through
	        // closeSession.
	        while(closeIt.hasNext()) 
	        {
	        	ImSocketSession imSocketSession = closeIt.next();
				if(imSocketSession.getState() == ImSocketSession.State.CLOSED)
				{
		        	closeIt.remove();
				}
	        }
		}
		
		// 已匹配到等待中的session则不再处理，否则按命令类型处理
		if(matchFlag > 0)
		{
			
		}
		else
		{
			//心跳包
			if(cmd == Cmd.HEARTBEAT)
			{
				// A heartbeat is only logged; lastServerHeartbeatTimestamp changes only through
				// refreshLastServerHeartbeatTimestamp.
				LogAgent.e(TAG, "IM heartbeat received! ->" + pack);
			}
			else if(cmd == Cmd.CHAT)
			{
				// Handlers run after the lock is released; an exception from the chat or service
				// parser leaves receivePack.
				this.handleChatPackage(pack);
			}
			//被踢
			else if(cmd == Cmd.KICK)
			{
				this.handleKickPackage(pack);
			}
			else if(cmd == Cmd.SERVICE)
			{
				this.handleServicePackage(pack);
			}
			// 到此为止，该包被忽略
			else
			{
				// A command other than HEARTBEAT, CHAT, KICK or SERVICE that matched no session is
				// reported as unhandled.
				return false;
			}

		}
		return true;
	}
	
	private void handleChatPackage(ImPendingPack pack)
	{
		MapData data = ImP_Chat.instance.handleResponse(pack.context, pack.bodyBytes);
		// Copies the header values cmd, version, flag and uuid from the parse context into the
		// body map, so ImManager gets header and body in one MapData.
		data.set(ImPack.$cmd, pack.context.get(ImPack.$cmd));
		data.set(ImPack.$version, pack.context.get(ImPack.$version));
		data.set(ImPack.$flag, pack.context.get(ImPack.$flag));
		data.set(ImPack.$uuid, pack.context.get(ImPack.$uuid));
		LogAgent.i(TAG, "IM chat response received! " + ImP_Chat.instance.getDescription(data));
		ImManager.getInstance().onReceiveChatMessage(data);
	}
	
	private void handleKickPackage(ImPendingPack pack)
	{
		MapData data = null;
		try{
			data = ImP_Kick.instance.handleResponse(pack.context, pack.bodyBytes);
			String kickDeviceId = data.get(ImP_Kick.$deviceId);
			String kickUserId = data.get(ImP_Kick.$userId);
			LogAgent.i(TAG, "IM Kick response received! did=" + kickDeviceId + ", uid:" + kickUserId);
		}catch(Exception e){
			// A parse failure is only logged; the kick still caches its state and closes the
			// socket below.
			LogAgent.e(TAG, "IM Kick parse error!", e);
		}
		// 缓存被踢状态
		String uid = ImManager.getInstance().getAccountInterface().getUserId();
		if(uid != null)
		{
			LogAgent.i(TAG, "IM kicked! cache this for " + uid);
			// Stores the user id under a key derived from that same id, recording the kicked state
			// per user.
			IMCommonCache.key(uid)
				.key2("CACHE_KEY_KICK_STATE")
				.put(uid);
		}
		else
		{
			LogAgent.i(TAG, "IM kicked! not cache -> uid is null");
		}
		// invalidate runs first, so the socket is closed before isKicked becomes true.
		this.invalidate();
		this.isKicked = true;
		
	}
	
	private void handleServicePackage(ImPendingPack pack)
	{
		// Follows handleChatPackage but parses with ImP_Ask and hands off to
		// onReceiveServiceMessage; with no try/catch, a parse error reaches the caller of
		// receivePack.
		MapData data = ImP_Ask.instance.handleResponse(pack.context, pack.bodyBytes);
		data.set(ImPack.$cmd, pack.context.get(ImPack.$cmd));
		data.set(ImPack.$version, pack.context.get(ImPack.$version));
		data.set(ImPack.$flag, pack.context.get(ImPack.$flag));
		data.set(ImPack.$uuid, pack.context.get(ImPack.$uuid));
		LogAgent.i(TAG, "IM service response received! " + ImP_Ask.instance.getDescription(data));
		ImManager.getInstance().onReceiveServiceMessage(data);
	}
	
}
