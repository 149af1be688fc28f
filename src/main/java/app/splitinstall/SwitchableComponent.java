/*
 * Serves many unrelated provider and callback roles, and each method casts delegate to the type it
 * needs, so calling a method meant for another role throws ClassCastException. Only get and
 * onBitmapLoaded branch on kind. For get, kind 0 gives the local testing directory and other kinds
 * give a SplitClient. Other roles cover bitmap delivery, session state callbacks, stream-to-file
 * encoding, bounded random numbers, a route set and XML element handling for the local testing
 * config.
 */
package app.splitinstall;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import castclient.CastCalls;
import castclient.LaunchRequest;

import com.google.android.gms.cast.SessionState;
import com.google.android.gms.internal.cast.ImageWithPlaceholder;
import com.google.android.gms.internal.cast.SessionTransfer;

import encoding.EncodeOptions;
import encoding.Encoder;

import errors.ErrorCodes;

import imageloading.BitmapFetcher;
import imageloading.BitmapListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import playcore.Provider;

import pools.BufferPool;

import routes.Route;

import sessions.SessionController;

import tasks.CompletionListener;
import tasks.FailureListener;
import tasks.SuccessListener;
import tasks.Task;

import xml.ElementHandler;
import xml.LocalTestingConfigParser;

// A generic component that can switch between different implementations
public final class SwitchableComponent implements 
    Provider, 
    FailureListener, 
    Encoder, 
    BitmapListener, 
    SuccessListener, 
    CompletionListener, 
    ElementHandler {
    
    // Component type identifier
    public final int kind;
    // Wrapped implementation
    public Object delegate;

    // Constructor with component type
    public SwitchableComponent(int kind, Object delegate) {
        // The caller picks the delegate type that matches the methods it will call; nothing here
        // checks that pairing.
        this.kind = kind;
        this.delegate = delegate;
    }

    // Reports the result of the application launch task
    @Override
    public void onComplete(Task task) {
        // The delegate must be a LaunchRequest; the task goes to its owner under the call name
        // "launchApplication".
        CastCalls.reportResult(((LaunchRequest) delegate).owner, "launchApplication", task);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Kind 1 expects a BitmapFetcher delegate; every other kind casts delegate to
        // ImageWithPlaceholder.
        switch (kind) {
            case 1:
                {
                    BitmapFetcher fetcher = (BitmapFetcher) delegate;
                    fetcher.publishBitmap(bitmap, 3);
                    return;
                }
            default:
                // A null bitmap leaves both views untouched; otherwise the placeholder is hidden
                // first, and INVISIBLE keeps its layout space before the image view is shown.
                if (bitmap != null) {
                    View view = ((ImageWithPlaceholder) delegate).placeholder;
                    if (view != null) {
                        view.setVisibility(View.INVISIBLE);
                    }
                    ((ImageWithPlaceholder) delegate).imageView.setVisibility(View.VISIBLE);
                    ((ImageWithPlaceholder) delegate).imageView.setImageBitmap(bitmap);
                }
                return;
        }
    }

    @Override
    public void onFailure(Exception error) {
        // The delegate must be a SessionController; on failure no new state is stored and the
        // controller falls back to its cached one.
        SessionController controller = (SessionController) delegate;
        SessionController.LOG.log("Fail to store SessionState from receiver, use cached one");
        controller.useCachedSessionState();
    }

    // Drops a route from the set held by this component
    public synchronized void removeRoute(Route route) {
        ((Set) delegate).remove(route);
    }

    // Copies the stream into the file through a pooled buffer
    @Override
    public boolean encode(Object obj, File file, EncodeOptions options) {
        InputStream inputStream = (InputStream) obj;
        BufferPool pool = (BufferPool) delegate;
        // Borrows a 65536-byte buffer from the pool; the finally block always puts it back,
        // whether the copy succeeds or fails.
        byte[] buffer = (byte[]) pool.acquire(65536, byte[].class);
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                // Copies until read returns -1, so an empty stream still creates an empty file and
                // returns true.
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // Closing inside try lets a close failure return false; finally closes again to cover
            // the paths where reading or writing threw.
            outputStream.close();
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    // Already closed or unusable
                }
            }
            pool.put(buffer);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        SessionTransfer holder = (SessionTransfer) delegate;
        // sessionState is set before the completer is called, so code run from that call sees the
        // new state.
        holder.sessionState = (SessionState) obj;
        CallbackToFutureAdapter.Completer<Void> completer = holder.completer;
        // A null completer means only the state is stored and nothing is signalled.
        if (completer != null) {
            completer.set(null);
        }
    }

    // Generates Gaussian random number between -1 and 1
    public double nextGaussian() {
        // Dividing a standard Gaussian by 3 keeps most draws inside (-1, 1), and any draw outside
        // is redrawn by recursion; for example 2.4/3 = 0.8 is kept, while 3.6/3 = 1.2 is drawn
        // again.
        double value = ((Random) delegate).nextGaussian() / 3;
        return (value > -1.0d && value < 1.0d) ? value : nextGaussian();
    }

    // Generates random integer between min and max
    public int nextRandomInt(int min, boolean useGaussian, int max) {
        // The result lies in [min, max]: min 10 and max 20 give range 10, so nextInt(11) adds 0 to
        // 10, and with Gaussian |g| < 1 caps the offset at 10, biased toward min. If max is below
        // min, range + 1 can be zero or negative, which makes nextInt throw
        // IllegalArgumentException.
        int range = max - min;
        int offset = useGaussian ? 
            (int) (Math.abs(nextGaussian()) * (range + 1)) : 
            ((Random) delegate).nextInt(range + 1);
        return min + offset;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                // Kind 0 reads the "local_testing_dir" meta-data entry and resolves it under the
                // app's external files directory; missing meta-data, a missing entry or an unknown
                // package all yield null.
                ContextModule contextModule = ((ContextProvider) delegate).module;
                Context context = contextModule.context;
                if (context == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                try {
                    Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                    if (bundle == null) {
                        return null;
                    }
                    String dirName = bundle.getString("local_testing_dir");
                    if (dirName != null) {
                        return new File(context.getExternalFilesDir(null), dirName);
                    }
                    return null;
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            default: // SplitClient component
                Context appContext = ((ContextProvider) delegate).module.context;
                if (appContext == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                // Other kinds build a new SplitClient for the app's own package on each call;
                // SplitInstallComponent wraps this provider in CachingProvider.
                return new SplitClient(appContext, appContext.getPackageName());
        }
    }

    @Override
    public void handle() throws IOException, XmlPullParserException {
        LocalTestingConfigParser configParser = (LocalTestingConfigParser) delegate;
        String moduleName = null;
        String errorCodeValue = null;
        int index = 0;
        XmlPullParser parser;
        while (true) {
            // Scans every attribute of the current element; if a name repeats, the last value
            // wins.
            int attributeCount = configParser.parser.getAttributeCount();
            parser = configParser.parser;
            if (index >= attributeCount) {
                break;
            }
            if ("module".equals(parser.getAttributeName(index))) {
                moduleName = parser.getAttributeValue(index);
            }
            if ("errorCode".equals(parser.getAttributeName(index))) {
                errorCodeValue = parser.getAttributeValue(index);
            }
            index++;
        }
        // Both attributes are required; if either is missing, this throws XmlPullParserException
        // naming the element and passes the parser along.
        if (moduleName == null || errorCodeValue == null) {
            throw new XmlPullParserException(String.format("'%s' element does not contain 'module'/'errorCode' attributes.",
                    "split-install-error"), parser, null);
        }
        // Advances to the first END_TAG so the caller continues after this element.
        int errorCode = ErrorCodes.fromString(errorCodeValue);
        configParser.config.splitInstallErrors().put(moduleName, errorCode);
        // Skip to the end tag of the element
        while (parser.next() != XmlPullParser.END_TAG) {}
    }

    // Holds a route set for kind 9, otherwise a random number generator
    public SwitchableComponent(int kind) {
        // Seeds Random with the current time, so two instances made in the same millisecond
        // produce the same sequence.
        this.kind = kind;
        this.delegate = (kind == 9) ? new LinkedHashSet() : new Random(System.currentTimeMillis());
    }

    public SwitchableComponent(View view) {
        this.kind = 5;
        this.delegate = view.getOverlay();
    }
}
