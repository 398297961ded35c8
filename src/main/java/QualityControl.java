/*
 * Wraps one shared supervisor runnable in static methods: create builds it once on the main looper
 * with 3 and 5, start runs it on a one-thread executor or resumes it, and getReport hands its
 * report out once. Call create before start or stop, since they use instance without a null check.
 */
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QualityControl
{
	private ExecutorService mExecutor = Executors.newSingleThreadExecutor();
	public final QualityControlRunnable mSupervisorRunnable;

	public QualityControl(Looper mainLooper, int delay, int interval)
	{
		mSupervisorRunnable = new QualityControlRunnable(mainLooper, delay, interval);
	}
	
	static QualityControl instance;
	
	public static void create()
	{
		if (instance == null)
		{
			instance = new QualityControl(Looper.getMainLooper(), 3, 5);
		}
	}
	
	public synchronized static void start()
	{
		QualityControlRunnable supervisor = instance.mSupervisorRunnable;
		
		// Holding the supervisor's lock makes the stopped check and the run-or-resume choice one
		// step for other code that locks it.
		synchronized(supervisor)
		{
			if (supervisor.isStopped())
			{
				instance.mExecutor.execute(supervisor);
			}
			else
			{
				supervisor.resume();
			}

		}
	}
	
	public synchronized static void stop()
	{
		instance.mSupervisorRunnable.stop();
	}
	
	public static String getReport()
	{
		if ( instance != null && instance.mSupervisorRunnable != null && instance.mSupervisorRunnable.mReport != null )
		{
			String report = instance.mSupervisorRunnable.mReport;
			// Clearing the field returns each report at most once; later calls get null until a
			// new one is set.
			instance.mSupervisorRunnable.mReport = null;
			return report;
		}
		else
		{
			return null;
		}
	}

	public static void reportSent()
	{
		if ( instance != null && instance.mSupervisorRunnable != null )
		{
			instance.mSupervisorRunnable.mReportSent = true;
		}
	}
}
