/*
 * Tests of the AppUtils helpers against the app that StartedApp brings up: Base64 decoding, the
 * object cache, importing drive configs into ConfigStore, QR creation, file helpers, tracking of
 * the top activity, screen metrics, form posting and small view and collection helpers. The file
 * test works in a JUnit TemporaryFolder. The form test posts to a throwaway NanoHTTPD server on a
 * free loopback port. The screen test runs on a fixed Robolectric display.
 */
package com.lorretec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.H5Activity;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.IllegalCharsetNameException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import fi.iki.elonen.NanoHTTPD;
import okhttp3.Call;
import okhttp3.Callback;

public class AppUtilsTest extends StartedApp {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Turns the decoded bytes into a String with the platform charset; every input checked this
     * way is ASCII.
     */
    public static String decode(String text, int flags) {
        return new String(AppUtils.base64Decode(text, flags));
    }

    /** Padded, unpadded, with skipped characters, URL-safe; malformed input is refused. */
    @Test
    public void base64Decodes() {
        assertEquals("hello", decode("aGVsbG8=", 0));
        assertEquals("hello", decode("aGVsbG8", 0));
        assertEquals("hello", decode("aGVs\nbG8=", 0));
        // With flag 8, "-" and "_" read as 62 and 63: the bits 111110 111111 111110 111111 regroup
        // into 11111011 11111111 10111111, giving 0xfb 0xff 0xbf.
        assertArrayEquals(new byte[]{(byte) 0xfb, (byte) 0xff, (byte) 0xbf}, AppUtils.base64Decode("-_-_", 8));
        // A single character holds only 6 bits, less than one byte, and "QQ==Q" has data after its
        // padding; both must throw IllegalArgumentException.
        for (String bad : new String[]{"Q", "QQ==Q"}) {
            assertThrows(bad, IllegalArgumentException.class, () -> AppUtils.base64Decode(bad, 0));
        }
    }

    /** A saved object reads back, the direct save rewrites only a stored entry, an unknown key reads null. */
    @Test
    public void cacheStoresObjects() {
        ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        AppUtils.saveCacheEntry("list", list);
        assertEquals(list, AppUtils.readCacheObject("list"));
        // The direct save replaced the stored list with a string, but it wrote nothing for
        // "missing", which had no entry.
        AppUtils.saveCacheEntryDirect("list", "other");
        assertEquals("other", AppUtils.readCacheObject("list"));
        AppUtils.saveCacheEntryDirect("missing", "x");
        assertNull(AppUtils.readCacheObject("missing"));
    }

    /** New drives are added as ALISTWEB; hidden keys store every drive as {"":""}, so only url "" is already stored. */
    @Test
    public void drivesAreImportedOnce() {
        // One named upload and two JSON imports run in turn; the expected name list fixes both
        // which entries were added and their order, and every entry is checked for type ALISTWEB
        // and the same configJson.
        AppUtils.uploadConfig("first", "http://a");
        AppUtils.syncConfigArray(JsonParser.parseString("[{\"\":\"\"},{\"\":\"http://b\"}]").getAsJsonArray());
        AppUtils.syncConfigObject(JsonParser.parseString("{\"\":\"http://c\"}").getAsJsonObject());
        List<String> names = new ArrayList<>();
        for (ConfigEntry entry : ConfigStore.getAll()) {
            names.add(entry.name);
            assertEquals(StorageDrive.Type.ALISTWEB.ordinal(), entry.type);
            assertEquals("{\"\":\"\"}", entry.configJson);
        }
        assertEquals(Arrays.asList("first", "http://b", ""), names);
    }

    /** zxing refuses the hidden character-set name "", so no QR bitmap is made. */
    @Test
    public void qrBitmapRefusesHiddenCharset() {
        assertThrows(IllegalCharsetNameException.class, () -> AppUtils.createQrBitmap("text", 100, 100));
    }

    /** Files are written, overwritten, copied, read and deleted with their folder. */
    @Test
    public void fileHelpers() throws IOException {
        File dir = tmp.newFolder("d");
        File source = new File(dir, "a.bin");
        // The second write must succeed over the first, and the copy must hold only its two bytes,
        // so the overwrite does not keep the old third byte.
        assertTrue(AppUtils.writeFileBytes(new byte[]{1, 2, 3}, source) && AppUtils.writeFileBytes(new byte[]{5, 6}, source));
        // newFolder("d", "sub") puts sub inside d, so deleting d also removes the copy.
        File copy = new File(tmp.newFolder("d", "sub"), "b.bin");
        AppUtils.copyFile(source, copy);
        assertArrayEquals(new byte[]{5, 6}, AppUtils.readFileBytes(copy));
        AppUtils.deleteRecursively(dir);
        assertFalse(dir.exists());
        // Once the folder is gone, writing to the copy's path returns false instead of throwing.
        assertFalse(AppUtils.writeFileBytes(new byte[]{1}, copy));
    }

    /** The tracked top activity is the started context; without one the app starts it in a new task. */
    @Test
    public void activitiesAreTrackedAndStarted() {
        assertSame(App.instance, AppUtils.getApplication());
        var controller = Robolectric.buildActivity(Activity.class).setup();
        // The activity just set up is reported as the top activity.
        assertSame(controller.get(), AppUtils.getTopActivity());
        Intent h5 = new Intent(App.instance, H5Activity.class);
        assertTrue(AppUtils.startActivitySafely(h5));
        // Started from an activity context, the intent carries no FLAG_ACTIVITY_NEW_TASK.
        assertEquals(0, shadowOf(controller.get()).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // finish() alone already removes the activity from tracking, before the lifecycle reaches
        // destroy.
        controller.get().finish();
        assertNull(AppUtils.getTopActivity());
        controller.pause().stop().destroy();
        // With no tracked activity the start goes through App.instance, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for a start from a non-activity context.
        assertTrue(AppUtils.startActivitySafely(h5));
        Intent started = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(h5.getComponent(), started.getComponent());
        assertNotEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // An intent that no activity resolves yields false rather than an exception.
        assertFalse(AppUtils.startActivitySafely(new Intent("test.no.such.action")));
    }

    /** Screen size follows the display; isTablet asks for the hidden service "", gets null and throws. */
    @Test
    @Config(qualifiers = "w480dp-h800dp-xhdpi")
    public void screenMetrics() {
        // 480 dp at xhdpi, a density of 2, gives 960 px.
        assertEquals(960, AppUtils.getScreenWidth());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // At 320 dpi the 960 by 1600 px screen is 3 by 5 inches, so the diagonal is sqrt(9 + 25) =
        // sqrt(34), about 5.83.
        assertEquals(Math.sqrt(34), AppUtils.getScreenDiagonalInches(activity), 0.01);
        assertThrows(NullPointerException.class, () -> AppUtils.isTablet(App.instance));
    }

    /** The form fields reach the server and the callback gets its answer. */
    @Test
    public void postFormSendsFields() throws Exception {
        Map<String, String> received = new HashMap<>();
        // Port 0 lets the system pick a free port, which getListeningPort reads back.
        NanoHTTPD server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                try {
                    // parseBody reads the form body so that getParms includes the POST fields; its
                    // errors are dropped, and a failed parse would show up as the map mismatch at
                    // the end.
                    session.parseBody(new HashMap<>());
                } catch (Exception ignored) {
                }
                received.putAll(session.getParms());
                return newFixedLengthResponse("ok");
            }
        };
        server.start();
        CountDownLatch done = new CountDownLatch(1);
        // "a b" checks that the space survives form encoding and decoding.
        Map<String, String> fields = Map.of("name", "a b", "id", "7");
        // onFailure does nothing, so a failed call leaves the latch at 1, await times out after 10
        // seconds and the test fails.
        AppUtils.postForm("http://127.0.0.1:" + server.getListeningPort() + "/", fields, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                if (response.isSuccessful()) done.countDown();
                response.close();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(fields, received);
        server.stop();
    }

    /** First-match removal, visibility, 500 ms click pause, state check, empty collections, stored string. */
    @Test
    public void smallHelpers() {
        List<String> list = new ArrayList<>(Arrays.asList("a", "b", "a"));
        // Only the first "a" is removed, so the later one stays; with no match the call returns
        // false and leaves the list unchanged.
        assertTrue(AppUtils.removeFirstMatching(list, "a"::equals));
        assertEquals(Arrays.asList("b", "a"), list);
        assertFalse(AppUtils.removeFirstMatching(list, "z"::equals));

        View view = new View(App.instance);
        AppUtils.hideView(view);
        assertEquals(View.GONE, view.getVisibility());
        AppUtils.showView(view);
        assertEquals(View.VISIBLE, view.getVisibility());
        // The view is not clickable at 499 ms and becomes clickable again at 500 ms.
        AppUtils.disableClickTemporarily(view);
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertFalse(view.isClickable());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(view.isClickable());

        // A null message is accepted while the condition holds; a false condition throws with the
        // given message.
        AppUtils.checkState(true, null);
        assertEquals("msg", assertThrows(IllegalStateException.class, () -> AppUtils.checkState(false, "msg")).getMessage());
        assertTrue(AppUtils.isCollectionEmpty(null));
        assertTrue(AppUtils.isCollectionEmpty(new ArrayList<>()));
        assertFalse(AppUtils.isCollectionEmpty(list));

        // Reads null before anything is stored and the stored text after the put.
        assertNull(AppUtils.getStoredString());
        Hawk.put("", "stored");
        assertEquals("stored", AppUtils.getStoredString());
    }
}
