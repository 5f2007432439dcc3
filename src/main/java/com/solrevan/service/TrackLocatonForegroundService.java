/*
 * Runs as an Android foreground service that, while stored bookings exist, sends the device
 * position with the stored booking and object ids to a tracking endpoint and shows the reply in
 * the ongoing notification. onStartCommand shows a generic notification and calls
 * scheduleTracking. scheduleTracking reposts updateRunnable every updateIntervalMs and calls
 * startLocationTracking, which reads last-known positions and calls sendTrackingData. The reply's
 * onComplete rewrites booking_ids and object_ids in the shared AppUtils preferences, and the next
 * scheduleTracking reads them to decide whether to continue or to stop through stopTracking.
 */
package com.solrevan.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.api.ApiUrls;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.gson.Gson;
import com.solrevan.R;
import com.solrevan.authentication.activity.SplashActivity;

import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;

import model.BookingResponse;

import app.network.RequestFactory;

import prefs.PreferenceHelper;

import id.AppUtils;
import id.ToastUtils;

/**
 * The listener callbacks below are empty: positions come from getLastKnownLocation on each cycle,
 * and the registration only keeps the providers producing fixes.
 */
public class TrackLocatonForegroundService extends Service implements LocationListener {

    private static final String TAG = TrackLocatonForegroundService.class.getName();
    /**
     * Last coordinates read from a provider; sendTrackingData treats 0.0 in both as having no fix.
     */
    double latitude, longitude;
    /**
     * Text forms of the coordinates actually posted; they are empty strings when no fix is known.
     */
    String latitudeText = "", longitudeText = "";
    boolean gpsEnabled = false, networkEnabled = false;
    LocationManager locationManager;
    Location lastLocation;
    NotificationManager notificationManager;
    /**
     * Random id in 0 to 9999 chosen on each start; the booking notification reuses it so
     * startForeground replaces the generic notification rather than adding a second one.
     */
    int notificationId;
    /**
     * Delay in milliseconds between tracking cycles, so a cycle runs about every 10 seconds.
     */
    long updateIntervalMs = 10000;
    /**
     * Set in onCreate; sendTrackingData sends nothing and the broadcast is skipped while this is
     * null.
     */
    private Context context;
    /**
     * Starts empty and keeps the last reply body between requests, so onComplete parses whatever
     * was stored most recently.
     */
    private String responseBody = "";

    /**
     * Created with no Looper argument, so it uses the creating thread's Looper, which is the main
     * thread for a service; every run of updateRunnable happens there.
     */
    private Handler handler = new Handler();

    /**
     * Each run calls scheduleTracking, which posts this runnable again, forming the repeating
     * loop; removing its callbacks breaks the chain.
     */
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            scheduleTracking();
        }
    };

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Copies of the most recent fix, overwritten only when a provider returns a non-null
     * last-known location.
     */
    public double lastLatitude = 0.0, lastLongitude = 0.0;

    /**
     * Network is read before GPS, so when both providers return a fix the GPS coordinates
     * overwrite the network ones. Any early return here also skips sendTrackingData for this
     * cycle, but the next run is already posted.
     */
    private void startLocationTracking() {
        Log.e("BookingTrackingService", "calling service");
        locationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // With both providers off nothing is sent this cycle; the loop keeps retrying every
        // interval.
        if (!gpsEnabled && !networkEnabled) {
            // no provider is enabled
            Log.e(TAG, "CAN'T GET LOCATION");
        } else {
            // First get location from Network Provider

            if (networkEnabled) {

                lastLocation = null;
                // Returns only when both fine and coarse permission are missing; holding either
                // one lets tracking continue.
                if (ContextCompat.checkSelfPermission(TrackLocatonForegroundService.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(TrackLocatonForegroundService.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                //network provider
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        1000,
                        0f, this);

                if (locationManager != null) {
                    // Returns null when the provider has no cached fix, in which case the previous
                    // latitude and longitude are kept.
                    lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (lastLocation != null) {
                        latitude = lastLocation.getLatitude();
                        longitude = lastLocation.getLongitude();
                        lastLatitude = latitude;
                        lastLongitude = longitude;
                    }
                }
            }
            /* Get location from GPS Provider */

            if (gpsEnabled) {

                lastLocation = null;
                if (ContextCompat.checkSelfPermission(TrackLocatonForegroundService.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(TrackLocatonForegroundService.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                // Get GPS location
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        1000,
                        0f, this);

                if (locationManager != null) {
                    // A non-null GPS fix replaces any network fix read just above.
                    lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (lastLocation != null) {
                        latitude = lastLocation.getLatitude();
                        longitude = lastLocation.getLongitude();
                        lastLatitude = latitude;
                        lastLongitude = longitude;
                    }
                }

            }
            // Sends only when both stored id lists are non-empty; they hold the comma-joined ids
            // written by onComplete.
            if (!AppUtils.preferences.getString("booking_ids", "").equals("") && !AppUtils.preferences.getString("object_ids", "").equals("")) {
                Log.e(TAG, "START SERVICE");
                sendTrackingData(AppUtils.preferences.getString("booking_ids", ""), AppUtils.preferences.getString("object_ids", ""));
            }

        }
    }


    /**
     * Builds either the booking notification with the first booking's details or a generic one
     * with the app name and a thanks message. Both forms use the "Foreground" channel and go
     * through startForeground with the given id, so each call replaces the current notification.
     */
    private void showNotification(final int id, String booking_time, String price, String distance, String booking_id, String object_id, String calories, String steps, boolean showCustomNotification, String bike_no) {

        // An empty distance is shown as "0.0".
        if (distance.equals(""))
            distance = "0.0";

        if (showCustomNotification) {
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.custom_notification_booking);
            // Resource id 0 matches no resource, so getText returns the supplied default and each
            // field simply shows the given string.
            contentView.setTextViewText(R.id.tvNotificationBikeNo, getResources().getText(0, bike_no + ""));
            contentView.setTextViewText(R.id.tvNotificationAmount, getResources().getText(0, "\u20ac" + price));
            contentView.setTextViewText(R.id.tvNotificationDistance, getResources().getText(0, distance + ""));
            // A booking time of "01:25" is shown as "01 hr. 25 min.".
            contentView.setTextViewText(R.id.tvNotificationTime, getResources().getText(0, booking_time.replace(":", " hr. ") + " min."));
            Intent click = new Intent(this, SplashActivity.class);
            click.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(SplashActivity.class);
            stackBuilder.addNextIntent(click);

            // Tapping opens SplashActivity on top of its declared parent stack; the intent is
            // immutable.
            final PendingIntent pendingClick = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE);

            final String channel_id = "Foreground";
            Notification notification = new NotificationCompat.Builder(this, channel_id)

                    .setSmallIcon(R.mipmap.ic_launcher_trns)
                    .setColor(getResources().getColor(R.color.colorPrimary))
                    .setOngoing(true)
                    .setAutoCancel(false)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setNotificationSilent()
                    .setSound(null)
                    .setCustomContentView(contentView)
                    .setContentIntent(pendingClick)
                    .build();

            // On Android O and later a channel must exist before the notification is posted;
            // recreating a channel with an existing id keeps its current settings except name and
            // description.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channel_id, "Koloni", NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setVibrationPattern(new long[]{0L});
                notificationChannel.enableVibration(false);
                notificationChannel.setImportance(NotificationManager.IMPORTANCE_LOW);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // Promotes the service to the foreground with the booking notification under the same
            // id as the generic one.
            startForeground(id, notification);

        } else {
            final Intent click = new Intent(this, SplashActivity.class);
            click.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(SplashActivity.class);
            stackBuilder.addNextIntent(click);
            final PendingIntent pendingClick = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE);
            final String channel_id = "Foreground";
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channel_id)

                    .setSmallIcon(R.mipmap.ic_launcher_trns)
                    .setColor(getResources().getColor(R.color.colorPrimary))
                    .setOngoing(true)
                    .setAutoCancel(false)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setNotificationSilent()
                    .setSound(null)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(getResources().getString(R.string.thanks_message))
                    .setContentIntent(pendingClick);


            Notification notification = builder.build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channel_id, "Koloni", NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setVibrationPattern(new long[]{0L});
                notificationChannel.enableVibration(true);
                notificationChannel.setImportance(NotificationManager.IMPORTANCE_LOW);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            startForeground(id, notification);
        }

    }


    /**
     * Asks Google Play services to update the device security provider before the HTTPS request;
     * every failure is only printed, and the request proceeds either way.
     */
    private void initSecurityProvider(Context context) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }

        try {
            ProviderInstaller.installIfNeeded(context.getApplicationContext());
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();

        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();

        }
    }

    /**
     * Called when the server returns no bookings; the teardown is done by stopTracking, and any
     * exception is only printed.
     */
    private void cancelAndStop() {
        if (notificationManager != null)
            notificationManager.cancel(555);

        try {
            stopTracking();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks and location updates are removed before stopSelf so no queued run restarts
     * tracking after the service ends.
     */
    private void stopTracking() {
        try {
            if (handler != null && updateRunnable != null) {
                handler.removeCallbacks(updateRunnable);
            }
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
            // Passing true also removes the ongoing notification.
            stopForeground(true);
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Coordinates are chosen in order: the shared AppUtils coordinates when both are non-zero,
     * else this service's fix when either is non-zero, else empty strings. For example, AppUtils
     * latitude 0.0 with a local fix of 52.1, 4.3 posts "52.1" and "4.3".
     */
    private void sendTrackingData(String booking_id, String object_id) {


        if (AppUtils.latitude != 0.0 && AppUtils.longitude != 0.0) {
            latitudeText = "" + AppUtils.latitude;
            longitudeText = "" + AppUtils.longitude;
        } else if (latitude != 0.0 || longitude != 0.0) {
            latitudeText = "" + latitude;
            longitudeText = "" + longitude;
        } else {
            latitudeText = "";
            longitudeText = "";
        }
        try {
            // A failure leaves the previously stored Android version in place.
            AppUtils.androidVersion = AppUtils.getAndroidVersion(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Form body of the tracking request; the "" + concatenations turn a null value into the
        // text "null".
        Map<String, String> map = new HashMap<>();

        String userid = AppUtils.preferences.getString("userId", "");
        map.put("booking_id", "" + booking_id);
        map.put("user_id", "" + userid);
        map.put("object_id", "" + object_id);
        map.put("latitude", "" + latitudeText);
        map.put("longitude", "" + longitudeText);
        map.put("rssi_value", "" + AppUtils.rssiValue);
        map.put("android_version", AppUtils.androidVersion);
        map.put("partner_id_white_label", AppUtils.partnerIdWhiteLabel);
        map.put("lang", PreferenceHelper.getString(ToastUtils.languageKey, ToastUtils.defaultLanguage));

        {

            Calendar.getInstance().getTime();

            // Without a context no request is made, so the reply handling below never runs for
            // this cycle.
            if (context != null) {
                try {
                    initSecurityProvider(this);
                    // A new client with 60-second connect, read and write timeouts is built for
                    // every request.
                    OkHttpClient client = new OkHttpClient();
                    client = client.newBuilder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .build();

                    // Posts the form with the Authorization header; work runs on the io scheduler
                    // and the callbacks run on the main thread, where the notification and handler
                    // are used.
                    RequestFactory.newPostRequest(ApiUrls.trackLocationUrl).setOkHttpClient(client).addHeaders("Authorization", ToastUtils.authToken).addBodyParameter(map).build().getStringObservable()
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String responseBody) {
                            // The body is kept in a field because the completion callback
                            // onComplete parses it, not onNext.
                            TrackLocatonForegroundService.this.responseBody = "" + responseBody;
                            Log.e("param_track_resp_", responseBody);
                        }

                        // Failures are only printed; stored ids stay unchanged, so the next cycle
                        // retries with the same ids.
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                            // Any parse failure or null reply model ends up in the catch below,
                            // leaving preferences and the notification as they were.
                            try {
                                // Parses the body stored by onNext. If no body arrived, the parse can
                                // fail and is only logged.
                                BookingResponse model = new Gson().fromJson(responseBody, BookingResponse.class);
                                String booking_id = "", object_id = "";
                                // Rebuilds the shared bookingList from the reply and joins the ids
                                // in reply order.
                                if (model.getBookings() != null && model.getBookings().size() > 0) {
                                    AppUtils.bookingList.clear();
                                    for (int i = 0; i < model.getBookings().size(); i++) {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("booking_id", model.getBookings().get(i).getBookingId());
                                        map.put("object_id", model.getBookings().get(i).getObjectId());
                                        map.put("total_distance", model.getBookings().get(i).getTotalDistance());
                                        map.put("calories", model.getBookings().get(i).getCalories());
                                        map.put("total_price", model.getBookings().get(i).getTotalPrice());
                                        // Joins ids with commas: bookings with ids 7 and 9 give
                                        // "7,9", and object ids are joined the same way.
                                        if (booking_id.equals(""))
                                            booking_id = model.getBookings().get(i).getBookingId();
                                        else
                                            booking_id = booking_id + "," + model.getBookings().get(i).getBookingId();
                                        if (object_id.equals(""))
                                            object_id = model.getBookings().get(i).getObjectId();
                                        else
                                            object_id = object_id + "," + model.getBookings().get(i).getObjectId();
                                        AppUtils.bookingList.add(map);
                                    }
                                    // The notification shows only the first booking, even when
                                    // several are active.
                                    showNotification(notificationId, model.getBookings().get(0).getBookingTime(), model.getBookings().get(0).getTotalPrice(), model.getBookings().get(0).getTotalDistance(), model.getBookings().get(0).getBookingId(), model.getBookings().get(0).getObjectId(), model.getBookings().get(0).getBurnedCalories(), model.getBookings().get(0).getSteps(), true, model.getBookings().get(0).getBikeNo());


                                } else {
                                    // No bookings means the ride has ended: the list is emptied
                                    // and the service is torn down, and the ids saved below are
                                    // then empty.
                                    AppUtils.bookingList.clear();
                                    cancelAndStop();
                                }
                                Log.e(TAG, "booking_id >> " + booking_id + "\nobject_id >> " + object_id);


                                // commit writes synchronously, so the ids are saved before the
                                // broadcast below tells listeners to refresh.
                                AppUtils.editor.putString("booking_ids", "" + booking_id);
                                AppUtils.editor.putString("object_ids", "" + object_id);
                                AppUtils.editor.commit();

                                if (context != null) {
                                    // Listeners for this action refresh their calorie and distance
                                    // display from AppUtils.bookingList.
                                    Intent intent = new Intent("updateCalroryDistanceReceiver");
                                    intent.putExtra("updateCalroryDistanceReceiver", "updateCalroryDistanceReceiver");
                                    context.sendBroadcast(intent);

                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Re-schedules itself every updateIntervalMs while a booking is active, otherwise stops the service
    private void scheduleTracking() {
        // Continues only when a user id is stored and either booking_ids is neither empty nor "0"
        // or object_ids is non-empty. The next run is posted before startLocationTracking, so an
        // early return there does not end the loop.
        if (!AppUtils.preferences.getString("userId", "").equals("") && ((!AppUtils.preferences.getString("booking_ids", "").equals("") && !AppUtils.preferences.getString("booking_ids", "").equalsIgnoreCase("0")) || !AppUtils.preferences.getString("object_ids", "").equals(""))) {
            handler.postDelayed(updateRunnable, updateIntervalMs);
            System.out.println("Service Running Foregroudn");
            startLocationTracking();
        } else {
            // No active booking ends the loop and the service itself.
            stopTracking();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Serves as the non-null gate checked before sending and before broadcasting.
        context = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            // A fresh id per start means a later start posts its notification under a new id.
            notificationId = new Random().nextInt(10000);
            // A generic notification is posted first so the service enters the foreground right
            // away, before any reply has arrived.
            showNotification(notificationId, "", "", "", "", "", "", "", false, "");
            // A chain already scheduled by an earlier start is replaced, not joined by a second one.
            handler.removeCallbacks(updateRunnable);
            scheduleTracking();
            // An explicit "service" extra set to false stops the service right after scheduling; a
            // missing extra keeps it running.
            if (intent.hasExtra("service") && !intent.getBooleanExtra("service", false))
                stopTracking();
        }
        // START_STICKY asks the system to recreate the service after it is killed; a restart with
        // a null intent skips the block above, so no tracking loop is scheduled then.
        return START_STICKY;
    }
}
