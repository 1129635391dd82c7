package com.alsalor.misio.community;

import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.MiscUtils;

/** Community test helpers (users come from TestUsers, phone numbers 1394400xxxx). */
public final class CommunityUsers {
    private CommunityUsers() {
    }

    /** The screen sent the user to a login screen (guest gating). */
    public static void assertLogin(android.app.Activity screen) {
        android.content.Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        org.junit.Assert.assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().endsWith("LoginActivity"));
    }

    /** Lays the list out on a phone-sized area and returns the first row view with the given id. */
    public static android.view.View rowView(android.view.ViewGroup list, int id) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View v = list.getChildAt(i).findViewById(id);
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no row view " + id);
    }

    /** A wave (play record) uploaded by the given user, as the play screen uploads it; returns its id. */
    public static int wave(LoginModel author, String name) {
        java.util.Map<String, okhttp3.RequestBody> form = new java.util.HashMap<>();
        okhttp3.MediaType text = okhttp3.MediaType.parse("text/plain");
        form.put("token", okhttp3.RequestBody.create(text, author.token));
        form.put("uuid", okhttp3.RequestBody.create(text, MiscUtils.getDeviceCode()));
        form.put("record_name", okhttp3.RequestBody.create(text, name));
        form.put("record_length", okhttp3.RequestBody.create(text, "30"));
        okhttp3.MultipartBody.Part data = okhttp3.MultipartBody.Part.createFormData("record", "play.pb",
                okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/octet-stream"), new byte[] {1, 2, 3}));
        return RetrofitHelper.getPlayApi().upLoadPlay(form, data).toBlocking().single().data.getId();
    }

    /** A topic posted by the given user, its content as the editor sends it (a list of content items). */
    public static TopicListModel topic(LoginModel author, String title) {
        return RetrofitHelper.getPlazaApi().createTopic(author.token, title,
                "[{\"type\":\"text\",\"string\":\"" + title + " text\"}]", "text", null, MiscUtils.getDeviceCode())
                .toBlocking().single().data;
    }
}
