/*
 * Queues notifications and fans each one out to every registered sender on a dedicated worker
 * thread. addNotification appends to the queue and wakes the worker. run takes entries in FIFO
 * order and sleeps in a timed wait whenever the queue is empty. stop sets the cancellation flag
 * and wakes the worker, which ends after finishing its current pass. The SleepInterval parameter
 * sets the wait in milliseconds, with 5000 as the default.
 */
package com.torretix.products.gateway.notification.impl;

import com.torretix.products.gateway.notification.AbstractNotificationManager;
import com.torretix.products.gateway.notification.Notification;
import com.torretix.products.gateway.notification.NotificationSender;
import com.torretix.products.gateway.util.LoggerUtil;

import java.util.Vector;

import org.apache.log4j.Logger;

public class DefaultNotificationManager extends AbstractNotificationManager implements Runnable{

	private static Logger startupLogger = LoggerUtil.getStartupLogger(DefaultNotificationManager.class);
	private static Logger shutdownLogger = LoggerUtil.getShutdownLogger(DefaultNotificationManager.class);

	private static final String SLEEP_INTERVAL_KEY="SleepInterval";

	private static final long DEFAULT_SLEEP_INTERVAL=5000;

	private boolean cancelled = false;

	private Vector notifications = new Vector();

	public void start() {
		startupLogger.info("Starting DefaultNotificationManager Thread");
		Thread thread = new Thread(this);
		thread.setName("DefaultNotificationManagerThread");
		thread.start();
	}

	/**
	 * Notifying wakes a waiting worker at once, so it sees the cancelled flag without sitting out
	 * the rest of the sleep interval.
	 */
	public void stop() {
		startupLogger.info("Stopping DefaultNotificationManager Thread");
		cancelled = true;
		synchronized ( this)
		{
			this.notify();
		}
	}

	public synchronized void addNotification(Notification notification) {
		notifications.add(notification);
		// The method already holds this monitor, so this block just re-enters it. The notify wakes
		// a worker blocked in wait.
		synchronized (this)
		{
			this.notify();
		}
	}

	public void run() {
		startupLogger.info("DefaultNotificationManager Thread Started");
		// Read sleep interval property from manager config
		String sleepIntervalStr = this.getConfigParam(
			SLEEP_INTERVAL_KEY);
		long sleepInterval = DEFAULT_SLEEP_INTERVAL;
		try
		{
			// A missing or non-numeric value lands in the catch and keeps the 5000 ms default,
			// while "2000" gives a 2000 ms wait.
			sleepInterval = new Long(sleepIntervalStr).longValue();
		}
		catch(Exception ex)
		{
			// do nothing, defaults to DEFAULT_SLEEP_INTERVAL;
		}
		Notification removedMsg = null;

		NotificationSender sender = null;
		
		// Keep a copy of the registered senders
		NotificationSender[] senderArray = (NotificationSender[])
		senderMap.values().toArray(new NotificationSender[senderMap.size()]);
		
		// The loop handles one notification per pass and rechecks cancelled between passes. The
		// counter i is reused by the inner sender loop.
		for (int i=0; !cancelled; )
		{
			if ( notifications.size() > 0)
			{
				// fetch first notification
				removedMsg = (Notification)notifications.remove(0);
				for (i=0; i < senderArray.length; i++ )
				{	
					// deliver notification to each sender
					sender = senderArray[i];
					sender.send(removedMsg);
				}
			}
			else
			{
				try
				{
					synchronized(this)
					{
						// The timed wait makes the worker recheck the queue and the flag after
						// sleepInterval even if no notify arrives.
						wait(sleepInterval);
					}
				}
				catch(InterruptedException ex)
				{
					// do nothing
				}
			}
		}
		shutdownLogger.info("DefaultNotificationManager Thread Stopped");
	}

}
