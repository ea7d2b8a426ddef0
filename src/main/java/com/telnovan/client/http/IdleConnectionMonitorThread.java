/*
 * Background daemon that wakes every five seconds, or at once when shutdown() notifies it, and
 * asks the pool to close expired and long-idle connections. It ends when the volatile flag is set
 * or the thread is interrupted.
 */
package com.telnovan.client.http;

import com.telnovan.apache.http.impl.conn.PoolingClientConnectionManager;

import java.util.concurrent.TimeUnit;

/**
 * 定时关闭连接池中过期和闲置的连接，直到shutdown()
 */
public class IdleConnectionMonitorThread extends Thread {

	private final PoolingClientConnectionManager connMgr;

	private final int idleMillis;

	private volatile boolean shutdown;

	public IdleConnectionMonitorThread(PoolingClientConnectionManager connMgr, int idleMillis) {
		super("IdleConnectionMonitorThread");
		setDaemon(true);
		this.connMgr = connMgr;
		this.idleMillis = idleMillis;
	}

	@Override
	public void run() {
		try {
			while (!shutdown) {
				synchronized (this) {
					// wait releases the monitor, so shutdown() can enter the same block and
					// notify.
					wait(5000);
					connMgr.closeExpiredConnections();
					connMgr.closeIdleConnections(idleMillis, TimeUnit.MILLISECONDS);
				}
			}
		} catch (InterruptedException ex) {
			// 结束
		}
	}

	public void shutdown() {
		shutdown = true;
		synchronized (this) {
			notifyAll();
		}
	}
}
