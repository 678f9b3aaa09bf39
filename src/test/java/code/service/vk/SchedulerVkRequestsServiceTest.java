/*
 * Builds the scheduler service directly, pauses its worker looper and queues five start commands,
 * so every one waits before the worker handles any. The test installs a fresh static latch on each
 * of four service classes and reads a counted-down latch as that service's turn. After unpausing,
 * the latches must fall in priority order, and the wait stopped before its turn must stay at one.
 */
package code.service.vk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SchedulerVkRequestsServiceTest {
    private ServiceController<SchedulerVkRequestsService> scheduler;
    private int startId;

    /** Services that ask for a turn while the scheduler is busy get them by priority (1 first), whatever order they asked in; a wait called off before its turn gets none. */
    @Test
    public void turnsByPriority() throws Exception {
        scheduler = Robolectric.buildService(SchedulerVkRequestsService.class).create();
        // IntentService keeps its worker looper in a private field; reflection reaches it so the
        // test can hold the thread that handles commands.
        Field looper = IntentService.class.getDeclaredField("mServiceLooper");
        looper.setAccessible(true);
        ShadowLooper worker = shadowOf((Looper) looper.get(scheduler.get()));
        CountDownLatch third = GetStatisticService.latch = new CountDownLatch(1);
        CountDownLatch second = GetGuestsService.latch = new CountDownLatch(1);
        CountDownLatch first = GetFriendGuestsService.latch = new CountDownLatch(1);
        CountDownLatch cancelled = GetPhotosService.latch = new CountDownLatch(1);

        // Pausing first queues all five commands at once; without it the first could run before
        // the others arrive, and priority would decide nothing.
        worker.pause();
        ask(3, 3, SchedulerVkRequestsService.TYPE_COMMAND_NORMAL);
        ask(2, 2, SchedulerVkRequestsService.TYPE_COMMAND_NORMAL);
        ask(5, 1, SchedulerVkRequestsService.TYPE_COMMAND_NORMAL);
        ask(1, 1, SchedulerVkRequestsService.TYPE_COMMAND_NORMAL);
        // Index 5 asked with priority 1 and is called off here, still before the worker runs.
        ask(5, 1, SchedulerVkRequestsService.TYPE_COMMAND_STOP);
        worker.unPause();

        assertTrue(first.await(5, TimeUnit.SECONDS));
        assertEquals(1, second.getCount());
        assertEquals(1, third.getCount());
        assertTrue(second.await(5, TimeUnit.SECONDS));
        assertEquals(1, third.getCount());
        assertTrue(third.await(5, TimeUnit.SECONDS));
        // A full second without a count-down shows that the called-off wait never got a turn.
        assertFalse(cancelled.await(1, TimeUnit.SECONDS));
        scheduler.destroy();
    }

    /**
     * Each command gets a new start id, as the system gives one per start.
     */
    private void ask(int index, int priority, int command) {
        scheduler.withIntent(new Intent(RuntimeEnvironment.getApplication(), SchedulerVkRequestsService.class)
                .putExtra("EXTRA_TYPE_COMMAND", command)
                .putExtra("EXTRA_REQUEST_THREAD_INDEX", index)
                .putExtra("EXTRA_PRIORITY_VK_REQUEST", priority)).startCommand(0, ++startId);
    }
}
