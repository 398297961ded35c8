/*
 * Watches the looper's thread from a background thread. Every few seconds run() posts message 0.
 * If the previous message is still queued, that thread has stalled for a whole interval, so its
 * stack trace is kept in mReport until a caller sets mReportSent back to true.
 */
import android.os.Handler;
import android.os.Looper;

public class QualityControlRunnable extends Handler implements Runnable
{
	private final int mDelay;
	private final int mInterval;
	private volatile boolean mStopped = true;
	private boolean mStopAsked;
	public volatile String mReport;
	public volatile boolean mReportSent = true;

	public QualityControlRunnable(Looper mainLooper, int delay, int interval)
	{
		super(mainLooper);
		mDelay = delay;
		mInterval = interval;
	}

	public void run()
	{
		mStopped = false;
		for (int wait = mDelay;; wait = mInterval)
		{
			try
			{
				Thread.sleep(wait * 1000L);
			}
			catch (InterruptedException e)
			{
				// An interrupt only asks for a stop, and the flag check below then ends the loop.
				stop();
			}
			synchronized (this)
			{
				if (mStopAsked)
				{
					mStopAsked = false;
					mStopped = true;
					return;
				}
			}
			if (hasMessages(0) && mReportSent)
			{
				String report = "";
				for (StackTraceElement frame : getLooper().getThread().getStackTrace())
				{
					report += frame + "\n";
				}
				mReport = report;
				mReportSent = false;
			}
			sendEmptyMessage(0);
		}
	}

	public synchronized boolean isStopped()
	{
		return mStopped;
	}

	public synchronized void stop()
	{
		mStopAsked = true;
	}

	public synchronized void resume()
	{
		mStopAsked = false;
	}
}
