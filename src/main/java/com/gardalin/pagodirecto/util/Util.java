package com.gardalin.pagodirecto.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.data.api.response.ResponseError;
import com.gardalin.pagodirecto.view.activity.AuthenticationActivity;
import com.gardalin.pagodirecto.view.activity.SupportVersionActivity;
import com.gardalin.pagodirecto.view.widget.BadgeDrawable;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.HttpException;

/**
 * Static helpers shared by the whole app: the session and settings kept in SharedPreferences, the
 * current context and activity, small UI actions, date conversions and API error handling.
 */
public class Util {
    /** SharedPreferences file that holds the session and the app settings. */
    public static final String PREFERENCES_NAME = "PagoDirectoPreferences";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_ID = "id";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_USER = "user";
    private static final String KEY_START_MAIN_FLOW = "start_main_flow";
    private static final String KEY_SYNC_DATA = "sync_data";
    /** Last-sync dates are stored under this prefix plus their tag. */
    private static final String KEY_LAST_SYNC_PREFIX = "last_sync_";

    /** Request code of the support mail; SupportActivity finishes when it comes back. */
    public static final int REQUEST_CODE_MAIL = 4000;
    private static final String SUPPORT_EMAIL = "soporte@pagodirecto.example";

    /** Error id given when the request could not reach the server. */
    public static final String ERROR_NO_INTERNET_CONNECTION = "NO_INTERNET_CONNECTION";
    /** Error id the server answers when it no longer accepts this app version. */
    public static final String ERROR_UNSUPPORTED_VERSION = "UNSUPPORTED_VERSION";
    /** Error id the server answers when the session token is missing, unknown or expired. */
    public static final String ERROR_INVALID_TOKEN = "INVALID_TOKEN";

    /** ISO form used by the API, e.g. 2024-01-02T03:04:05.678Z. */
    private static final String ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    private static final String[] ISO_PATTERNS = {
            ISO_PATTERN, "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss"};
    /** Form in which dates are stored in the database, e.g. 2024-01-01 23:04:05.678. */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
    private static final String[] DATE_TIME_PATTERNS = {DATE_TIME_PATTERN, "yyyy-MM-dd HH:mm:ss"};

    private static Context context;
    private static Activity activity;

    /*        CONTEXT        */

    /**
     * Keeps the application context (PagoDirecto), which callers cast to the application class.
     */
    public static void setContext(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static void setActivity(Activity act) {
        activity = act;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Resources getResources() {
        return context.getResources();
    }

    /*        SESSION AND SETTINGS        */

    private static SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static void saveString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void saveToken(String token) {
        saveString(KEY_TOKEN, token);
    }

    /**
     * The session token, "" when nobody is signed in.
     */
    public static String getToken() {
        return getPreferences().getString(KEY_TOKEN, "");
    }

    public static void saveEmail(String email) {
        saveString(KEY_EMAIL, email);
    }

    public static void saveId(String id) {
        saveString(KEY_ID, id);
    }

    public static void saveUserName(String userName) {
        saveString(KEY_USERNAME, userName);
    }

    public static String getUserName() {
        return getPreferences().getString(KEY_USERNAME, "");
    }

    /**
     * Stores the signed-in user as a JSON string.
     */
    public static void saveUser(String userJson) {
        saveString(KEY_USER, userJson);
    }

    /**
     * The signed-in user as JSON, "" when there is none (string2Object then gives null).
     */
    public static String getUser() {
        return getPreferences().getString(KEY_USER, "");
    }

    public static <T> T string2Object(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /**
     * True once the wizard has been shown, so later launches go straight to the main flow.
     */
    public static boolean startMainFlow() {
        return getPreferences().getBoolean(KEY_START_MAIN_FLOW, false);
    }

    public static void setStartMainFlow(boolean start) {
        getPreferences().edit().putBoolean(KEY_START_MAIN_FLOW, start).apply();
    }

    /**
     * True once the first buildings and tickets sync of this session has finished.
     */
    public static boolean hasSyncData() {
        return getPreferences().getBoolean(KEY_SYNC_DATA, false);
    }

    public static void setSyncData(boolean syncData) {
        getPreferences().edit().putBoolean(KEY_SYNC_DATA, syncData).apply();
    }

    /**
     * The newest ISO date saved for the tag, "" when none.
     */
    public static String getLastSync(String tag) {
        return getPreferences().getString(KEY_LAST_SYNC_PREFIX + tag, "");
    }

    /**
     * Saves the ISO date for the tag only when it is newer than the one already saved; null or
     * empty dates are ignored.
     */
    public static void trySaveLastUpdate(String updatedAt, String tag) {
        if (updatedAt == null || updatedAt.isEmpty()) return;
        String last = getLastSync(tag);
        if (last.isEmpty() || isNewer(updatedAt, last)) {
            saveString(KEY_LAST_SYNC_PREFIX + tag, updatedAt);
        }
    }

    private static boolean isNewer(String iso, String than) {
        Date date = parse(iso, ISO_PATTERNS, TimeZone.getTimeZone("UTC"));
        Date thanDate = parse(than, ISO_PATTERNS, TimeZone.getTimeZone("UTC"));
        if (date == null || thanDate == null) return iso.compareTo(than) > 0;
        return date.after(thanDate);
    }

    /**
     * Ends the session: removes the token, the user data, the sync flag and the last-sync dates
     * (the wizard flag stays), then opens the sign-in screen in a new task.
     */
    public static void logoutSession() {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            if (!key.equals(KEY_START_MAIN_FLOW)) editor.remove(key);
        }
        editor.apply();
        Intent authIntent = new Intent(context, AuthenticationActivity.class);
        authIntent.putExtra("AUTHENTICATION_TYPE", "SIGNIN");
        authIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        goToActivityFade(activity, authIntent);
    }

    /*        UI        */

    /**
     * Shows a short Toast; calls from other threads are posted to the main thread.
     */
    public static void showMessage(final String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showMessage(message);
                }
            });
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorMessage(ResponseError.Error error) {
        if (error != null) showMessage(error.getDescription());
    }

    /**
     * Starts the intent with a fade transition; without an activity it is started from the
     * application context in a new task.
     */
    public static void goToActivityFade(Activity from, Intent intent) {
        if (from == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        from.startActivity(intent);
        from.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        fragmentManager.beginTransaction().replace(containerId, fragment).commit();
    }

    /**
     * Empties every EditText inside the group, at any depth.
     */
    public static void clearForm(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof EditText) {
                ((EditText) view).setText("");
            } else if (view instanceof ViewGroup) {
                clearForm((ViewGroup) view);
            }
        }
    }

    /**
     * Hides the soft keyboard of the current activity.
     */
    public static void hideKeyboard() {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isValidEmail(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void vibratePhone() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(500);
        }
    }

    /**
     * Opens the mail app with a message to support whose body is the given text. It is started
     * for result with REQUEST_CODE_MAIL from the current activity.
     */
    public static void openMail(String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_EMAIL));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{SUPPORT_EMAIL});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Soporte");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_MAIL);
        } catch (ActivityNotFoundException e) {
            showMessage("No hay una aplicaci\u00f3n de correo instalada");
        }
    }

    /**
     * Opens the dialer with the given number.
     */
    public static void openTelephoneCaller(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim()));
        try {
            goToActivityFade(activity, intent);
        } catch (ActivityNotFoundException e) {
            showMessage("No hay una aplicaci\u00f3n de llamadas instalada");
        }
    }

    /**
     * Formats a decimal number string as an amount with thousands separators and two decimals,
     * e.g. "1234.5" gives "1.234,50" (the currency label is added by the callers). Text that is
     * not a number is returned as is.
     */
    public static String formatMoney(String amount) {
        try {
            DecimalFormat format = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("es", "VE")));
            return format.format(Double.parseDouble(amount));
        } catch (NumberFormatException | NullPointerException e) {
            return amount;
        }
    }

    /**
     * Allows network and disk access on the main thread.
     */
    public static void setThreadPolicy() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    }

    /*        DATES        */

    private static TimeZone timeZone(String id) {
        return id == null ? TimeZone.getDefault() : TimeZone.getTimeZone(id);
    }

    private static String format(Date date, String pattern, String tz) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(timeZone(tz));
        return format.format(date);
    }

    /**
     * Parses the whole text with the first pattern that fits it; null when none does.
     */
    private static Date parse(String text, String[] patterns, TimeZone tz) {
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(tz);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            if (date != null && position.getIndex() == text.length()) return date;
        }
        return null;
    }

    /**
     * The current time in the pattern and time zone (null = device zone).
     */
    public static String getCurrentDate(String pattern, String tz) {
        return format(new Date(), pattern, tz);
    }

    /**
     * Converts an ISO date (e.g. 2024-01-02T03:04:05.678Z; without an offset it is read in fromTz)
     * to DATE_TIME_PATTERN in toTz. Null time zones mean the device zone; null or "" gives "", and
     * text that is not an ISO date is returned as is.
     */
    public static String ISODate2DateTime(String iso, String fromTz, String toTz) {
        if (iso == null || iso.isEmpty()) return "";
        Date date = parse(iso, ISO_PATTERNS, timeZone(fromTz));
        return date == null ? iso : format(date, DATE_TIME_PATTERN, toTz);
    }

    /**
     * The inverse of ISODate2DateTime: DATE_TIME_PATTERN read in fromTz to ISO in toTz (UTC gives
     * the "Z" suffix). Null or "" gives "", and other text is returned as is.
     */
    public static String DateTime2ISODate(String dateTime, String fromTz, String toTz) {
        if (dateTime == null || dateTime.isEmpty()) return "";
        Date date = parse(dateTime, DATE_TIME_PATTERNS, timeZone(fromTz));
        return date == null ? dateTime : format(date, ISO_PATTERN, toTz);
    }

    /*        ERRORS        */

    /**
     * The API error behind a failed request. An HTTP error body {"error": {"id": "...",
     * "description": "..."}} (a bare {"id", "description"} object is also read) gives that error;
     * a network failure (IOException) gives NO_INTERNET_CONNECTION; anything else, or a body
     * without an id, gives null.
     */
    public static ResponseError.Error getErrorFromThrowable(Throwable throwable) {
        JsonObject error = null;
        if (throwable instanceof HttpException) {
            try {
                retrofit2.Response<?> response = ((HttpException) throwable).response();
                if (response == null || response.errorBody() == null) return null;
                JsonElement body = new JsonParser().parse(response.errorBody().string());
                if (body.isJsonObject() && body.getAsJsonObject().has("error")) body = body.getAsJsonObject().get("error");
                if (body.isJsonObject()) error = body.getAsJsonObject();
            } catch (Exception e) {
                return null;
            }
            if (error == null || !error.has("id") || error.get("id").isJsonNull()) return null;
            if (!error.has("description") || error.get("description").isJsonNull()) {
                error.addProperty("description", "Ha ocurrido un error inesperado");
            }
        } else if (throwable instanceof IOException) {
            error = new JsonObject();
            error.addProperty("id", ERROR_NO_INTERNET_CONNECTION);
            error.addProperty("description", "No hay conexi\u00f3n a internet, revise su conexi\u00f3n e intente de nuevo");
        } else {
            return null;
        }
        return new Gson().fromJson(error, ResponseError.Error.class);
    }

    /**
     * Handles the errors that stop the app flow and tells whether the socket may still "join":
     * UNSUPPORTED_VERSION opens SupportVersionActivity and INVALID_TOKEN logs out (both give
     * false); any other error, or none, gives true.
     */
    public static boolean checkGeneralErrors(ResponseError.Error error) {
        if (error == null || error.getId() == null) return true;
        if (error.getId().equals(ERROR_UNSUPPORTED_VERSION)) {
            Intent intent = new Intent(context, SupportVersionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            goToActivityFade(activity, intent);
            return false;
        }
        if (error.getId().equals(ERROR_INVALID_TOKEN)) {
            logoutSession();
            return false;
        }
        return true;
    }

    /*        VIEWS        */

    public static class CustomView {

        /**
         * Makes the toolbar the activity's action bar with the up arrow and no default title, and
         * applies the app font to the bar and to the screen's main container.
         */
        public static ActionBar setupToolbar(AppCompatActivity activity, Toolbar toolbar, AppBarLayout appBarLayout, LinearLayout container) {
            activity.setSupportActionBar(toolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            if (appBarLayout != null) replaceFonts(appBarLayout);
            if (container != null) replaceFonts(container);
            return actionBar;
        }

        public static void replaceFonts(ViewGroup root) {
            FontChangeCrawler.replaceFonts(root.getContext().getAssets(), Constants.FONT_LATOREGULAR_PATH, root);
        }

        public static void showLoader(LinearLayout loader) {
            loader.setVisibility(View.VISIBLE);
        }

        public static void hideLoader(LinearLayout loader) {
            loader.setVisibility(View.GONE);
        }

        /**
         * Loads the image at url, showing the placeholder while loading and on failure; a null or
         * empty url just shows the placeholder.
         */
        public static void setGlidePhoto(String url, Context context, ImageView imageView, int placeholder) {
            if (url == null || url.isEmpty()) {
                imageView.setImageResource(placeholder);
                return;
            }
            Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
        }

        /**
         * Puts the count in the badge layer (R.id.ic_badge) of the menu item's LayerDrawable icon,
         * reusing the BadgeDrawable already there. The badge is returned even when the icon has no
         * such layer.
         */
        public static BadgeDrawable setActionBarBadgeCount(Activity activity, String count, Menu menu, int itemId) {
            MenuItem item = menu.findItem(itemId);
            Drawable icon = item != null ? item.getIcon() : null;
            Drawable layer = icon instanceof LayerDrawable ? ((LayerDrawable) icon).findDrawableByLayerId(R.id.ic_badge) : null;
            BadgeDrawable badge = layer instanceof BadgeDrawable ? (BadgeDrawable) layer : new BadgeDrawable(activity);
            badge.setCount(count);
            if (icon instanceof LayerDrawable) {
                LayerDrawable layers = (LayerDrawable) icon.mutate();
                layers.setDrawableByLayerId(R.id.ic_badge, badge);
                item.setIcon(layers);
            }
            return badge;
        }

        public static class Transition {
            /**
             * Fades the view out over the given milliseconds, then hides it (GONE).
             */
            public static void fadeOut(final View view, long duration) {
                view.animate().alpha(0f).setDuration(duration).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /*        DEVICE        */

    public static class Location {
        /**
         * "lat,lng" of the newest last known location among the enabled providers, "" when none
         * is known or location access is not granted.
         */
        public static String getFullLocation() {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) return "";
            android.location.Location best = null;
            try {
                for (String provider : manager.getProviders(true)) {
                    android.location.Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
                }
            } catch (SecurityException e) {
                return "";
            }
            return best == null ? "" : best.getLatitude() + "," + best.getLongitude();
        }
    }

    public static class Network {
        /**
         * The first non-loopback address of the device's network interfaces (IPv4 or IPv6 as
         * asked), "" when there is none.
         */
        public static String getIPAddress(boolean useIPv4) {
            try {
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                        if (address.isLoopbackAddress()) continue;
                        boolean isIPv4 = address instanceof Inet4Address;
                        String host = address.getHostAddress();
                        if (useIPv4 && isIPv4) return host;
                        if (!useIPv4 && !isIPv4) {
                            int zone = host.indexOf('%');
                            return (zone < 0 ? host : host.substring(0, zone)).toUpperCase(Locale.US);
                        }
                    }
                }
            } catch (Exception e) {
                return "";
            }
            return "";
        }
    }
}
