/*
 * Tracks one request job's wait for a server reply. ImSocketToken creates it, sets its state and
 * queues it, then on a packet with a matching uuid pushes the pack into this session's queue and
 * marks it CLOSED. The caller then polls the reply out with takeResponseData.
 */
package com.elveza.android.imessage.socket.server;

import com.elveza.android.imessage.socket.job.ImSocketRequestJob;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 一个发送Job所对应的Session 
 */
public class ImSocketSession
{
	/**
	 * session原子ID
	 */
	private static final AtomicLong ID = new AtomicLong();
	
	/**
	 * Session的状态
	 */
	public enum State 
	{
		STARTED /** 创建后的默认状态，直到session关闭或取消 */, 
		CANCELLED /** 被主动取消 */, 
		CLOSED /** 响应被接收 */ 
	}
	
	/**
	 * 响应数据的队列。正常情况应该是单队列单元素，FIFO缺省
	 */
	private ConcurrentLinkedQueue<ImPendingPack> responseDataQueue = new ConcurrentLinkedQueue<>();
	/**
	 *	session的ID 
	 */
	public final long id = ID.getAndIncrement();
	/**
	 * session的名字，便于debug
	 */
	public final String name;
	
	private ImSocketRequestJob socketRequestJob;
	
	/**
	 * Null until ImSocketToken.startSession sets STARTED; setState is package-private, so only
	 * classes in this package move the state.
	 */
	private State state;
	
	public ImSocketSession(ImSocketRequestJob imSocketRequestJob)
	{
		// The job must not be null, since its tag string is read here.
		this.name = imSocketRequestJob.getParamTagString();
		this.socketRequestJob = imSocketRequestJob;
	}
	/**
	 * 接收响应数据
	 * @param response
	 */
	public void receiveResponseData(ImPendingPack response)
	{
		this.responseDataQueue.add(response);
	}
	/**
	 * 是否有响应数据
	 * @return
	 */
	public boolean hasResponseData()
	{
		return this.responseDataQueue.peek() != null;
	}
	/**
	 * 取出从服务器返回的响应数据
	 * @return
	 */
	public ImPendingPack takeResponseData()
	{
		// poll returns null on an empty queue, so callers check hasResponseData first or handle
		// null; replies come out in arrival order.
		return this.responseDataQueue.poll();
	}
	/**
	 * @return the state
	 */
	public State getState() {
		return state;
	}
	/**
	 * @param state the state to set
	 */
	void setState(State state) 
	{
		this.state = state;
	}
	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	public ImSocketRequestJob getImSocketRequestJob()
	{
		return this.socketRequestJob;
	}

	@Override
	public String toString() {
		// The id comes from a static counter that starts at 0; state prints null before
		// startSession sets it.
		return "ImSession:" + this.id + "|" + this.state + "|" + name;
	}
	
}
