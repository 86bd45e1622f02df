/*
 * Starts at most one repeating heartbeat job that sends the heartbeat protocol every five seconds.
 * keepAlive is synchronized on the class and builds a new job only when none exists or the
 * previous one has left the queue.
 */
package com.elveza.android.imessage.socket.heartbeat;

import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.lib.job.jobs.Job;
import com.elveza.android.imessage.socket.job.ImSocketJobBuilder;
import com.elveza.android.imessage.socket.protocol.heartbeat.ImP_Heartbeat;

public class ImHeartbeatManager {
	
	private static final String TAG = "[IM]ImHeartbeatManager";

	public static final long HEARTBEAT_INTERVAL = 5 * 1000;
	private static Job currentJob = null; 
	
	public synchronized static void keepAlive() {
		if (currentJob == null || !currentJob.isInQueue()) {
			final MapData param = new MapData();
			currentJob = ImSocketJobBuilder.create(ImP_Heartbeat.instance, TAG, param).repeat().interval(HEARTBEAT_INTERVAL).build();
			currentJob.start();
		}
	}
}
