/*
 * Tests SwitchableComponent, built in each test with a different leading number and either the
 * delegate that role needs or none. The checks cover copying a stream into a file through a buffer
 * borrowed from BufferPool, bounded random numbers, and removal from the route set held in
 * delegate. They also cover results passed on from task, session-state and bitmap callbacks.
 */
package app.splitinstall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import castclient.CastCalls;
import castclient.LaunchRequest;

import com.google.android.gms.cast.SessionState;
import com.google.android.gms.internal.cast.ImageWithPlaceholder;
import com.google.android.gms.internal.cast.SessionTransfer;

import imageloading.BitmapFetcher;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Set;
import java.util.concurrent.Future;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pools.BufferPool;

import routes.Route;

import sessions.SessionController;

import tasks.TaskSource;

@RunWith(RobolectricTestRunner.class)
public class SwitchableComponentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void encodeCopiesTheStreamThroughAPooledBuffer() throws IOException {
        BufferPool pool = new BufferPool();
        File file = File.createTempFile("encoded", ".bin");
        byte[] data = new byte[100_000];
        // Only the last byte is nonzero, so the file comparison fails unless the copy runs to the
        // very end.
        data[99_999] = 7;
        assertTrue(new SwitchableComponent(3, pool).encode(new ByteArrayInputStream(data), file, null));
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        // After a good copy the borrowed buffer, at least 65,536 bytes long, is back on the free
        // list, and the next request of that size returns the same array.
        byte[] buffer = pool.free.get(0);
        assertTrue(buffer.length >= 65536);
        assertSame(buffer, pool.acquire(65536, byte[].class));

        InputStream failing = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("broken");
            }
        };
        // A stream that fails on its first read makes encode return false instead of throwing, and
        // the pool still ends with exactly one free buffer.
        assertFalse(new SwitchableComponent(3, pool).encode(failing, file, null));
        assertEquals(1, pool.free.size());
    }

    @Test
    public void randomNumbersStayInBounds() {
        SwitchableComponent random = new SwitchableComponent(2);
        // Over 500 draws both modes must stay in the inclusive range 5 to 10, and nextGaussian
        // must stay strictly between -1 and 1.
        for (int i = 0; i < 500; i++) {
            int uniform = random.nextRandomInt(5, false, 10);
            int gaussian = random.nextRandomInt(5, true, 10);
            double unit = random.nextGaussian();
            assertTrue(uniform >= 5 && uniform <= 10);
            assertTrue(gaussian >= 5 && gaussian <= 10);
            assertTrue(unit > -1 && unit < 1);
        }
        // A lower bound above the upper one is rejected, not swapped.
        assertThrows(IllegalArgumentException.class, () -> random.nextRandomInt(10, false, 5));
    }

    @Test
    public void routeIsDroppedFromTheSet() {
        // Built with no delegate, the instance holds a route set in delegate, which the test fills
        // directly.
        SwitchableComponent routes = new SwitchableComponent(9);
        Route kept = new Route();
        Route dropped = new Route();
        ((Set<Route>) routes.delegate).add(kept);
        ((Set<Route>) routes.delegate).add(dropped);
        routes.removeRoute(dropped);
        assertEquals(Set.of(kept), routes.delegate);
    }

    @Test
    public void launchResultIsReportedToTheOwner() {
        CastCalls calls = new CastCalls();
        TaskSource source = new TaskSource();
        // Completing the task passes its string result on to the LaunchRequest delegate, which
        // records it in CastCalls under launchApplication.
        source.getTask().addOnCompleteListener(new SwitchableComponent(4, new LaunchRequest(calls)));
        source.complete("session-1");
        assertEquals("session-1", calls.results.get("launchApplication"));
    }

    @Test
    public void sessionStateIsKeptOrTheCachedOneUsed() {
        SessionTransfer transfer = new SessionTransfer();
        // getFuture runs this lambda at once and puts the completer on the transfer, so the
        // component can finish the step; isDone below proves it did.
        Future<Void> step = CallbackToFutureAdapter.getFuture(completer -> transfer.completer = completer);
        SessionState fetched = new SessionState(new JSONObject());
        new SwitchableComponent(6, transfer).onSuccess(fetched);
        assertSame(fetched, transfer.sessionState);
        assertTrue(step.isDone());

        // The first completer has already fired, so the failure path gets a fresh future and
        // completer.
        Future<Void> cachedStep = CallbackToFutureAdapter.getFuture(completer -> transfer.completer = completer);
        SessionState cached = new SessionState(null);
        // On failure, a SessionController delegate falls back to its cached state and still
        // completes the step.
        new SwitchableComponent(7, new SessionController(transfer, cached)).onFailure(new Exception());
        assertSame(cached, transfer.sessionState);
        assertTrue(cachedStep.isDone());
    }

    @Test
    public void loadedBitmapGoesToFetcherOrImageView() {
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Bitmap[] published = new Bitmap[1];
        new SwitchableComponent(1, new BitmapFetcher(loaded -> published[0] = loaded)).onBitmapLoaded(bitmap);
        assertSame(bitmap, published[0]);

        ImageView image = new ImageView(context);
        // Starting GONE proves that loading makes the image visible; the placeholder ends
        // INVISIBLE rather than GONE.
        image.setVisibility(View.GONE);
        View placeholder = new View(context);
        new SwitchableComponent(8, new ImageWithPlaceholder(image, placeholder)).onBitmapLoaded(bitmap);
        assertEquals(View.INVISIBLE, placeholder.getVisibility());
        assertEquals(View.VISIBLE, image.getVisibility());
        assertSame(bitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }
}
