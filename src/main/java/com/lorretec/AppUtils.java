package com.lorretec;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AppUtils {
    public static List<Field> reflectedFields;
    public static boolean isInitialized;

    @SuppressLint("StaticFieldLeak")
    public static Application application;
    public static String getStoredString() {
        return Hawk.get(StringDecoder.decode("", ""), null);
    }

    public static void disableClickTemporarily(View view) {
        view.setClickable(false);
        new Handler().postDelayed(new ClickEnabler(view), 500);
    }

    public static void checkState(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalStateException(errorMessage);
        }
    }

    public static void copyFile(File sourceFile, File destFile) throws IOException {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(sourceFile);
            outputStream = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int data;
            while ((data = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, data);
            }
        } finally {
            if (inputStream != null) inputStream.close();
            if (outputStream != null) outputStream.close();
        }
    }

    public static byte[] base64Decode(String encoded, int flags) {
        byte[] bytes = encoded.getBytes();
        int length = bytes.length;
        int capacity = length * 3 / 4;
        byte[] decoded = new byte[capacity];
        int[] decodeTable = ((flags & Base64.URL_SAFE) == 0) ? Base64Tables.DECODE : Base64Tables.DECODE_WEBSAFE;
        int position = 0;
        int state = 0;
        int value = 0;
        int outPosition = 0;
        boolean valid = true;
        // table values: -1 marks a skipped character, -2 marks padding
        decode:
        while (position < length) {
            if (state == 0) {
                // fast path: whole groups of four characters
                while (position + 4 <= length) {
                    value = (decodeTable[bytes[position] & 255] << 18) |
                            (decodeTable[bytes[position + 1] & 255] << 12) |
                            (decodeTable[bytes[position + 2] & 255] << 6) |
                            decodeTable[bytes[position + 3] & 255];
                    if (value < 0) {
                        break;
                    }
                    decoded[outPosition + 2] = (byte) value;
                    decoded[outPosition + 1] = (byte) (value >> 8);
                    decoded[outPosition] = (byte) (value >> 16);
                    outPosition += 3;
                    position += 4;
                }
                if (position >= length) {
                    break;
                }
            }
            int decodedValue = decodeTable[bytes[position++] & 255];
            switch (state) {
                case 0:
                    if (decodedValue >= 0) {
                        value = decodedValue;
                        state++;
                    } else if (decodedValue != -1) {
                        valid = false;
                        break decode;
                    }
                    break;
                case 1:
                    if (decodedValue >= 0) {
                        value = (value << 6) | decodedValue;
                        state++;
                    } else if (decodedValue != -1) {
                        valid = false;
                        break decode;
                    }
                    break;
                case 2:
                    if (decodedValue >= 0) {
                        value = (value << 6) | decodedValue;
                        state++;
                    } else if (decodedValue == -2) {
                        decoded[outPosition] = (byte) (value >> 4);
                        outPosition++;
                        state = 4;
                    } else if (decodedValue != -1) {
                        valid = false;
                        break decode;
                    }
                    break;
                case 3:
                    if (decodedValue >= 0) {
                        value = (value << 6) | decodedValue;
                        decoded[outPosition + 2] = (byte) value;
                        decoded[outPosition + 1] = (byte) (value >> 8);
                        decoded[outPosition] = (byte) (value >> 16);
                        outPosition += 3;
                        state = 0;
                    } else if (decodedValue == -2) {
                        decoded[outPosition + 1] = (byte) (value >> 2);
                        decoded[outPosition] = (byte) (value >> 10);
                        outPosition += 2;
                        state = 5;
                    } else if (decodedValue != -1) {
                        valid = false;
                        break decode;
                    }
                    break;
                case 4:
                    if (decodedValue == -2) {
                        state++;
                    } else if (decodedValue != -1) {
                        valid = false;
                        break decode;
                    }
                    break;
                case 5:
                    if (decodedValue != -1) {
                        valid = false;
                        break decode;
                    }
                    break;
            }
        }

        if (valid) {
            switch (state) {
                case 1:
                case 4:
                    valid = false;
                    break;
                case 2:
                    decoded[outPosition++] = (byte) (value >> 4);
                    break;
                case 3:
                    decoded[outPosition++] = (byte) (value >> 10);
                    decoded[outPosition++] = (byte) (value >> 2);
                    break;
            }
        }
        if (!valid) {
            throw new IllegalArgumentException("");
        }

        if (outPosition != capacity) {
            byte[] result = new byte[outPosition];
            System.arraycopy(decoded, 0, result, 0, outPosition);
            decoded = result;
        }
        return decoded;
    }


    public static Bitmap createQrBitmap(String content, int widthPix, int heightPix) {
        return encodeQrBitmap(content, widthPix, heightPix, 0);
    }

    public static <T> void saveCacheEntry(String key, T value) {
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.key = key;
        cacheEntry.data = serialize(value);
        CacheManager.getInstance()
                .getCacheDao()
                .insert(cacheEntry);
    }

    public static Bitmap encodeQrBitmap(String content, int widthPix, int heightPix, int margin) {
        QRCodeWriter writer = new QRCodeWriter();
        HashMap<EncodeHintType, Object> hashMap = new HashMap<>();
        hashMap.put(EncodeHintType.CHARACTER_SET, StringDecoder.decode("", ""));
        hashMap.put(EncodeHintType.MARGIN, "" + margin);
        try {
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hashMap);

            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if(matrix.get(x, y))
                        pixels[y * widthPix + x] = 0;
                    else
                        pixels[y * widthPix + x] = -1;
                }
            }
            return Bitmap.createBitmap(pixels, 0, widthPix, widthPix, heightPix, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }


    public static Application getApplication() {
        if (application != null) return application;
        Application app = null;
        try {
            @SuppressLint("PrivateApi")
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object at = ActivityTracker.INSTANCE.getActivityThread();
            if (at != null) {
                Object app2 = activityThread.getMethod("getApplication").invoke(at);
                if (app2 != null) {
                    app = (Application) app2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        init(app);
        Objects.requireNonNull(AppUtils.application, "reflect failed.");

        String processName = "";

        BufferedReader mBufferedReader = null;
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            mBufferedReader = new BufferedReader(new FileReader(file));
            processName = mBufferedReader.readLine().trim();
        } catch (Exception e) {
            e.printStackTrace();
            processName = "";
        } finally {
            closeQuietly(mBufferedReader);
        }

        if (TextUtils.isEmpty(processName)) {
            try {
                ActivityManager am = ((ActivityManager) AppUtils.getApplication().getSystemService(Context.ACTIVITY_SERVICE));
                if (am != null) {
                    List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
                    if (runningProcesses != null && runningProcesses.size() != 0) {
                        int myPid = android.os.Process.myPid();
                        for (ActivityManager.RunningAppProcessInfo info : runningProcesses) {
                            if (info.pid == myPid && info.processName != null) {
                                processName = info.processName;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception ignore) {
            }
        }

        if (TextUtils.isEmpty(processName)) {
            String realProcessName = "";
            try {
                Field loadedApkField = AppUtils.getApplication().getClass().getField("mLoadedApk");
                loadedApkField.setAccessible(true);
                Object loadedApk = loadedApkField.get(AppUtils.getApplication());

                Field activityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
                activityThreadField.setAccessible(true);
                Object activityThread = activityThreadField.get(loadedApk);

                Method getProcessName = activityThread.getClass().getDeclaredMethod("getProcessName");
                realProcessName = (String) getProcessName.invoke(activityThread);
            } catch (Exception e) {
                e.printStackTrace();
            }
            processName = realProcessName;
        }

        Log.i("Utils", processName + " reflect app success.");
        return AppUtils.application;
    }

    public static Object readCacheObject(String key) {
        CacheEntry cacheEntry = CacheManager.getInstance().getCacheDao().get(key);
        if (cacheEntry == null) return null;
        byte[] data = cacheEntry.data;
        if (data == null) return null;
        Object object = null;
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        try {
            bais = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bais);
            object = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bais != null) {
                    bais.close();
                }
                if (ois != null) {
                    ois.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    public static int getScreenWidth() {
        final WindowManager wm = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return -1;
        final Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    public static double getScreenDiagonalInches(Activity activity) {
        WindowManager windowManager = activity.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        double widthInches = displayMetrics.widthPixels / displayMetrics.xdpi;
        double heightInches = displayMetrics.heightPixels / displayMetrics.ydpi;
        return Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));
    }
    public static void init(Application app) {
        if (app == null) {
            Log.e("Utils", "app is null.");
            return;
        }
        if (application == null) {
            application = app;
            app.registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
            // run the startup task on the shared pool of type -2, priority 5
            Runnable task = new StartupTask();
            ExecutorService pool;
            synchronized (ThreadPools.POOLS_BY_TYPE) {
                Map<Integer, ExecutorService> pools = ThreadPools.POOLS_BY_TYPE.get(-2);
                if (pools == null) {
                    Map<Integer, ExecutorService> newPools = new ConcurrentHashMap<>();
                    pool = ThreadPools.PoolFactory.createPool(-2, 5);
                    newPools.put(5, pool);
                    ThreadPools.POOLS_BY_TYPE.put(-2, newPools);
                } else {
                    pool = pools.get(5);
                    if (pool == null) {
                        pool = ThreadPools.PoolFactory.createPool(-2, 5);
                        pools.put(5, pool);
                    }
                }
            }
            pool.execute(task);
            return;
        }
        if (application.equals(app)) return;
        ActivityTracker tracker = ActivityTracker.INSTANCE;
        tracker.activityList.clear();
        application.unregisterActivityLifecycleCallbacks(tracker);
        application = app;
        app.registerActivityLifecycleCallbacks(tracker);
    }

    public static Activity getTopActivity() {
        Activity topActivity = null;
        final List<Activity> activityList = ActivityTracker.INSTANCE.getActivityList();
        for (final Activity activity : activityList) {
            if (ActivityState.isActivityAlive(activity)) {
                topActivity = activity;
                break;
            }
        }
        return topActivity;
    }


    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.size() == 0;
    }

    public static boolean isTablet(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(StringDecoder.decode("", ""));
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
            return true;

        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return ((TelephonyManager) context.getSystemService(StringDecoder.decode("", ""))).getPhoneType() == TelephonyManager.PHONE_TYPE_NONE;
        }

        return false;
    }

    public static final void showView(View view) {
        boolean showing = view != null && view.getVisibility() == View.VISIBLE;
        if (showing) return;

        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
    public static final void hideView(View view) {
        boolean hidden = view != null && view.getVisibility() == View.GONE;
        if (hidden) return;

        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void postForm(final String url, final Map<String, String> map, final Callback callback) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.readTimeout(1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(1000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(1000, TimeUnit.MILLISECONDS);

        final OkHttpClient client = builder.build();

        final FormBody.Builder formBodyBuilder = new FormBody.Builder();

        if (map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                formBodyBuilder.add(entry.getKey(), entry.getValue());
            }
        }

        final FormBody formBody = formBodyBuilder.build();
        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        client.newCall(request).enqueue(callback);
    }

    public static void syncConfigArray(JsonArray jsonArray) {
        final List<ConfigEntry> configEntryList = ConfigStore.getAll();

        final HashMap<String, ConfigEntry> hashMap = new HashMap<>();

        for (ConfigEntry configEntry : configEntryList) {
            JsonObject jsonObject = JsonParser.parseString(configEntry.configJson)
                    .getAsJsonObject();
            String key = jsonObject.get(StringDecoder.decode("", ""))
                    .getAsString();
            hashMap.put(
                    key,
                    configEntry
            );
        }

        for (JsonElement jsonElement : jsonArray) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            String name = jsonObject.get(StringDecoder.decode("", ""))
                    .getAsString();
            String url = jsonObject.get(StringDecoder.decode("", ""))
                    .getAsString();
            if (!url.endsWith(StringDecoder.decode("", ""))) {
                url = UrlFormatter.format("", "", UrlFormatter.normalize(url));
            }

            final ConfigEntry configEntry = hashMap.get(url);
            if (configEntry == null) {
                uploadConfig(name, url);
            }
        }

    }

    public static void deleteRecursively(File dirOrFile) {
        if (!dirOrFile.exists()) return;

        if (dirOrFile.isDirectory()) {
            for (File child : dirOrFile.listFiles()) {
                deleteRecursively(child);
            }
        }
        dirOrFile.delete();
    }

    public static byte[] readFileBytes(File file) {
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
            byte[] buffer = new byte[bufferedInputStream.available()];
            bufferedInputStream.read(buffer);
            return buffer;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(bufferedInputStream);
        }
        return null;
    }

    public static final <T> boolean removeFirstMatching(Collection<T> collection, Function1<? super T, Boolean> predicate) {
        Intrinsics.checkNotNullParameter(collection, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(predicate, StringDecoder.decode("", ""));
        Iterator<T> iterator = collection.iterator();
        while (iterator.hasNext()) {
            T element = iterator.next();
            if (predicate.invoke(element)) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    public static <T> void saveCacheEntryDirect(String key, T value) {
        final CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.key = key;
        cacheEntry.data = serialize(value);

        CacheManager.getInstance()
                .getCacheDao()
                .update(cacheEntry);

    }

    public static <T> byte[] serialize(T object) {
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            oos.flush();
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (oos != null) {
                    oos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new byte[0];
    }

    public static void uploadConfig(String name, String url) {
        if (!url.endsWith(StringDecoder.decode("", ""))) {
            url = UrlFormatter.format("", "", UrlFormatter.normalize(url));
        }

        JsonObject object = new JsonObject();

        object.addProperty(StringDecoder.decode("", ""), url);
        object.addProperty(StringDecoder.decode("", ""), "");
        object.addProperty(StringDecoder.decode("", ""), "");

        ConfigStore.addConfig(
                name,
                StorageDrive.Type.ALISTWEB,
                object
        );

    }

    public static void syncConfigObject(JsonObject jsonObject) {
        final List<ConfigEntry> configEntryList = ConfigStore.getAll();
        final HashMap<String, ConfigEntry> hashMap = new HashMap<>();

        for (ConfigEntry configEntry : configEntryList) {
            JsonObject currentJsonObject = JsonParser.parseString(configEntry.configJson)
                    .getAsJsonObject();
            String key = currentJsonObject.get(StringDecoder.decode("", ""))
                    .getAsString();
            hashMap.put(
                    key,
                    configEntry
            );

        }

        Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();

        for (Map.Entry<String, JsonElement> mapEntry : entrySet) {
            String objKey = mapEntry.getKey();
            try {
                String objValue = mapEntry.getValue().getAsString();
                if (!objValue.endsWith(StringDecoder.decode("", ""))) {
                    objValue = objValue + StringDecoder.decode("", "");
                }
                final ConfigEntry configEntry = hashMap.get(objValue);
                if (configEntry == null) {
                    uploadConfig(objKey, objValue);
                }

            } catch (Exception ex) {
                JsonArray jsonArray = mapEntry.getValue().getAsJsonArray();
                for (JsonElement jsonElement : jsonArray) {
                    JsonObject currentJsonObject = jsonElement.getAsJsonObject();
                    String name = currentJsonObject.get(StringDecoder.decode("", ""))
                            .getAsString();
                    String url = currentJsonObject.get(StringDecoder.decode("", ""))
                            .getAsString();
                    if (!url.endsWith(StringDecoder.decode("", ""))) {
                        url = UrlFormatter.format("", "", UrlFormatter.normalize(url));
                    }

                    final ConfigEntry configEntry = hashMap.get(url);
                    if (configEntry == null) {
                        uploadConfig(name, url);
                    }
                }
            }
        }
    }

    public static boolean startActivitySafely(@NonNull Intent intent) {
        boolean isSuccess = true;

        Context context;
        if (!ActivityTracker.INSTANCE.inBackground) {
            context = getTopActivity();
            if (context == null) {
                context = getApplication();
            }
        } else {
            context = getApplication();
        }

        PackageManager packageManager = getApplication().getPackageManager();
        if (packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            isSuccess = false;

            Log.e("ActivityUtils", "intent is unavailable");
        }
        return isSuccess;
    }

    public static boolean writeFileBytes(byte[] fileBytes, File outputFile) {
        BufferedOutputStream bufferedOutputStream = null;
        try {
            if (outputFile.exists()) {
                outputFile.delete();
            }

            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            bufferedOutputStream.write(fileBytes);
            bufferedOutputStream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(bufferedOutputStream);
        }
        return false;
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
