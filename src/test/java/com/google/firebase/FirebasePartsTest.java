/*
 * Builds small component containers to check the heartbeat code sequence under a moved clock, and
 * the user agent string assembled from library version components and the global registrar. It
 * also checks that the analytics connector is a single instance per app and that measurement
 * follows the app's data-collection default. The heartbeat package is instrumented so that the
 * time advanced by ShadowSystemClock reaches its code.
 */
package com.google.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.events.Subscriber;
import com.google.firebase.analytics.connector.AnalyticsConnectorImpl;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.heartbeatinfo.HeartBeatInfo.HeartBeat;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar;
import com.google.firebase.platforminfo.KotlinDetector;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** Heartbeat code, user agent (and their components), Kotlin version, analytics connector. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.google.firebase.heartbeatinfo")
public class FirebasePartsTest {

  /**
   * A runtime over just the given components, with no registrars and an executor that runs each
   * task at once on the calling thread.
   */
  private static ComponentRuntime container(Component<?>... components) {
    return new ComponentRuntime(Runnable::run, Collections.emptyList(), components);
  }

  @Test
  public void heartBeatCodeIsDuePerKeyAndGlobally() {
    Context context = RuntimeEnvironment.getApplication();
    HeartBeatInfo info = container(Component.of(context, Context.class), DefaultHeartBeatInfo.component())
        .get(HeartBeatInfo.class);
    assertTrue(info instanceof DefaultHeartBeatInfo);
    // On the very first call both the per-key and the global heartbeat are due.
    assertEquals(HeartBeat.COMBINED, info.getHeartBeatCode("fire-a"));
    ShadowSystemClock.advanceBy(Duration.ofHours(12));
    // Twelve hours on, "fire-b" is new, so its own heartbeat is due, but the global one sent 12 h
    // ago is not.
    assertEquals(HeartBeat.SDK, info.getHeartBeatCode("fire-b"));
    // Asked again at once, nothing is due.
    assertEquals(HeartBeat.NONE, info.getHeartBeatCode("fire-b"));
    ShadowSystemClock.advanceBy(Duration.ofHours(13));
    // 25 h after the global heartbeat it is due again, while "fire-b"'s own, only 13 h old, is
    // not.
    assertEquals(HeartBeat.GLOBAL, info.getHeartBeatCode("fire-b"));
  }

  @Test
  public void userAgentListsVersionsThenRegistrars() {
    String kotlin = KotlinDetector.detectVersion();
    // The detected version must be three dot-separated numbers.
    assertTrue(kotlin, kotlin.matches("\\d+\\.\\d+\\.\\d+"));
    UserAgentPublisher publisher = container(DefaultUserAgentPublisher.component(),
        LibraryVersionComponent.create("fire-core", "19.3.0"),
        LibraryVersionComponent.create("kotlin", kotlin))
        .get(UserAgentPublisher.class);
    assertTrue(publisher instanceof DefaultUserAgentPublisher);
    String agent = publisher.getUserAgent();
    // Component order isn't fixed, so either order is accepted; the entries are name/version pairs
    // joined by spaces.
    assertTrue(agent, agent.equals("fire-core/19.3.0 kotlin/" + kotlin)
        || agent.equals("kotlin/" + kotlin + " fire-core/19.3.0"));
    GlobalLibraryVersionRegistrar.getInstance().registerVersion("fire-x", "1.0");
    // A version registered afterwards appears on the next call, after the component entries, so
    // the agent is built anew on each call.
    assertEquals(agent + " fire-x/1.0", publisher.getUserAgent());
  }

  @Test
  public void analyticsConnectorIsOneAndFollowsDataCollection() {
    Context context = RuntimeEnvironment.getApplication();
    FirebaseApp app = FirebaseApp.initializeApp(context,
        new FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").build());
    Subscriber events = app.get(Subscriber.class);
    Object connector = AnalyticsConnectorImpl.getInstance(app, context, events);
    // A second call with the same app returns the same connector.
    assertSame(connector, AnalyticsConnectorImpl.getInstance(app, context, events));
    AppMeasurement measurement = AppMeasurement.getInstance(context, null);
    assertTrue(measurement.isMeasurementEnabled());
    // Turning the app's data-collection default off disables measurement, and turning it back on
    // enables it again.
    app.setDataCollectionDefaultEnabled(false);
    assertFalse(measurement.isMeasurementEnabled());
    app.setDataCollectionDefaultEnabled(true);
    assertTrue(measurement.isMeasurementEnabled());
  }
}
