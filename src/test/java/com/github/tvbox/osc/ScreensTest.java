/*
 * Robolectric tests for three screens on top of StartedApp: the web page in H5Activity, the
 * search-history popup whose words live in Hawk, and the WebDAV edit dialog that writes drives
 * through ConfigStore. Each test opens an H5Activity through open(), and popups and dialogs use it
 * as their context. EventBus messages reach the events list only in tests that register this
 * instance, and unsubscribe() drops the registration after each test. Idling the main looper after
 * clicks lets posted work and dismissals finish before the asserts read state.
 */
package com.github.tvbox.osc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.animation.AnimationSet;
import android.widget.EditText;

import com.github.tvbox.osc.ui.activity.H5Activity;
import com.github.tvbox.osc.ui.view.SearchHistoryPopUp;
import com.lorretec.ConfigEntry;
import com.lorretec.ConfigStore;
import com.lorretec.EventMessage;
import com.lorretec.R;
import com.lorretec.StartedApp;
import com.lorretec.StorageDrive;
import com.lorretec.WebDavEditDialog;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScreensTest extends StartedApp {
    private static final String URL = "http://127.0.0.1/page.html";
    /**
     * Filled by onEvent in arrival order; JUnit makes a new instance per test, so each test starts
     * with an empty list.
     */
    private final List<EventMessage> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message);
    }

    /**
     * Runs after every test, including those that never registered; registration happens inside
     * the tests that read events.
     */
    @After
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * A null url leaves the extra unset, which is how the no-URL case is opened; setup() carries
     * the activity through create, start and resume.
     */
    private H5Activity open(String url) {
        Intent intent = new Intent();
        if (url != null) intent.putExtra(H5Activity.URL_EXTRA_KEY, url);
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get();
    }

    /** H5Activity shows the page with JavaScript on and its back button closes it; without a URL it shows nothing. */
    @Test
    public void h5ShowsPageAndBackCloses() {
        H5Activity activity = open(URL);
        assertEquals(URL, shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());

        // A second activity without the extra must load nothing and stay open.
        H5Activity empty = open(null);
        assertNull(shadowOf(empty.webView).getLastLoadedUrl());
        assertFalse(empty.isFinishing());
    }

    private SearchHistoryPopUp showHistory(String... words) {
        // Seeds the stored word list before the popup is built, as a mutable ArrayList copy rather
        // than the fixed-size list from Arrays.asList.
        Hawk.put("", new ArrayList<>(Arrays.asList(words)));
        SearchHistoryPopUp popup = new SearchHistoryPopUp(open(URL));
        popup.showPopupWindow();
        // Runs pending main-looper work before isShowing is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());
        return popup;
    }

    /** Picking a stored keyword searches it again and closes the popup. */
    @Test
    public void historyPickSearchesWord() {
        EventBus.getDefault().register(this);
        SearchHistoryPopUp popup = showHistory("alpha", "beta");
        assertEquals(Arrays.asList("alpha", "beta"), popup.historyAdapter.getData());
        // The second row is clicked, so the event must carry "beta", not the first word.
        popup.historyList.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one event shows that the pick posts once.
        assertEquals(1, events.size());
        assertEquals(EventMessage.TYPE_SEARCH_WORD, events.get(0).type);
        assertEquals("beta", events.get(0).obj);
        assertFalse(popup.isShowing());
        // The popup's show and dismiss animations must be AnimationSets holding at least one
        // animation each.
        assertFalse(((AnimationSet) popup.onCreateShowAnimation()).getAnimations().isEmpty());
        assertFalse(((AnimationSet) popup.onCreateDismissAnimation()).getAnimations().isEmpty());
    }

    /** The clear button empties the stored history and the list. */
    @Test
    public void historyClearEmptiesStore() {
        SearchHistoryPopUp popup = showHistory("alpha");
        popup.clearButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The key itself is removed from Hawk, not just set to an empty list.
        assertFalse(Hawk.contains(""));
        assertTrue(popup.historyAdapter.getData().isEmpty());
        assertFalse(popup.isShowing());
    }

    /**
     * A null entry opens the dialog for a new drive; a stored entry opens it for editing, as
     * webDavAddsAndEditsDrive uses both.
     */
    private WebDavEditDialog dialog(Activity activity, ConfigEntry entry) {
        WebDavEditDialog dialog = new WebDavEditDialog(activity, entry);
        dialog.show();
        return dialog;
    }

    /**
     * The password is always "pw", which the configJson check in webDavAddsAndEditsDrive relies
     * on.
     */
    private static void fill(WebDavEditDialog d, String name, String server) {
        ((EditText) d.findViewById(R.id.webdav_name)).setText(name);
        ((EditText) d.findViewById(R.id.webdav_base_url)).setText(server);
        ((EditText) d.findViewById(R.id.webdav_pass)).setText("pw");
    }

    /** A new WebDAV drive is stored and announced; editing a stored one updates it. */
    @Test
    public void webDavAddsAndEditsDrive() {
        EventBus.getDefault().register(this);
        H5Activity activity = open(URL);
        WebDavEditDialog add = dialog(activity, null);
        fill(add, "nas", "http://127.0.0.1:8080/dav");
        add.findViewById(R.id.tvSave).performClick();
        assertFalse(add.isShowing());
        // Only the type of the first event after a save is checked, and it must be 16.
        assertEquals(16, events.get(0).type);
        List<ConfigEntry> all = ConfigStore.getAll();
        assertEquals(1, all.size());
        assertEquals("nas", all.get(0).name);
        assertEquals(StorageDrive.Type.WEBDAV.ordinal(), all.get(0).type);
        // The expected configJson is built with Gson in the same way, holding the password "pw"
        // under the same key, so the spelling and escaping match the stored string exactly.
        JsonObject json = new JsonObject();
        json.addProperty("", "pw");
        assertEquals(json.toString(), all.get(0).configJson);

        // Editing must update in place: the count stays 1 and only the name changes to "home".
        WebDavEditDialog edit = dialog(activity, all.get(0));
        assertEquals("nas", edit.nameInput.getText().toString());
        edit.nameInput.setText("home");
        edit.findViewById(R.id.tvSave).performClick();
        assertFalse(edit.isShowing());
        all = ConfigStore.getAll();
        assertEquals(1, all.size());
        assertEquals("home", all.get(0).name);
    }

    /** An empty name or address shows a toast and stores nothing; cancel closes. */
    @Test
    public void webDavRejectsEmptyFields() {
        H5Activity activity = open(URL);
        WebDavEditDialog d = dialog(activity, null);
        fill(d, "", "http://127.0.0.1/dav");
        d.findViewById(R.id.tvSave).performClick();
        // Each refused save adds one toast, so the counts 1 and then 2 show that the empty name
        // and the empty address are each rejected on their own.
        assertEquals(1, ShadowToast.shownToastCount());
        fill(d, "nas", "");
        d.findViewById(R.id.tvSave).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        // After both refusals the dialog is still open and ConfigStore is still empty.
        assertTrue(d.isShowing());
        assertTrue(ConfigStore.getAll().isEmpty());
        d.findViewById(R.id.tvCancel).performClick();
        assertFalse(d.isShowing());
    }
}
