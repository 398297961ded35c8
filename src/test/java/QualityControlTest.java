/*
 * Tests the watchdog through QualityControl under Robolectric, where the main looper runs queued
 * messages only when idled, so an unidled queue acts as a stalled main thread. Each test sleeps
 * across the ticks and then checks whether a report has appeared.
 */
import static org.junit.Assert.*;

import android.os.Looper;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class QualityControlTest extends QualityControl
{
	public QualityControlTest()
	{
		super(Looper.getMainLooper(), 3, 5);
	}

	@Before
	public void begin()
	{
		assertNull(getReport());
		create();
		start();
	}

	@After
	public void end()
	{
		stop();
		instance = null;
	}

	@Test
	public void watchesTheMainThread() throws Exception
	{
		Thread.sleep(4000);
		// Draining the queue here removes the pending message, so the next tick finds no stall and
		// the report stays null.
		ShadowLooper.idleMainLooper();
		Thread.sleep(5000);
		assertNull(getReport());
		Thread.sleep(5000);
		assertTrue(getReport().contains("watchesTheMainThread"));
	}

	@Test
	public void handsEachReportOverOnce() throws Exception
	{
		Thread.sleep(9000);
		assertNotNull(getReport());
		Thread.sleep(5000);
		assertNull(getReport());
		reportSent();
		Thread.sleep(5000);
		assertNotNull(getReport());
	}

	@Test
	public void stopsAndStartsAgain() throws Exception
	{
		Thread.sleep(1000);
		stop();
		start();
		Thread.sleep(8000);
		assertNotNull(getReport());
		reportSent();
		stop();
		Thread.sleep(5000);
		assertNull(getReport());
		start();
		Thread.sleep(9000);
		assertNotNull(getReport());
	}
}
