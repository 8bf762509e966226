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
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.heartbeatinfo.HeartBeatInfo.HeartBeat;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** J33: heartbeat code, user agent (and their components), Kotlin version, analytics connector. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.google.firebase.e")
public class FirebasePartsTest {

  private static com.google.firebase.h.f_2 version(String name, String version) {
    return new com.google.firebase.h.f_2() {
      @Override public String a() { return name; }
      @Override public String b() { return version; }
    };
  }

  private static ComponentRuntime container(Component<?>... components) {
    return new ComponentRuntime(Runnable::run, Collections.emptyList(), components);
  }

  @Test
  public void heartBeatCodeIsDuePerKeyAndGlobally() {
    Context context = RuntimeEnvironment.getApplication();
    HeartBeatInfo info = container(Component.of(context, Context.class), com.google.firebase.e.b_2.a())
        .get(HeartBeatInfo.class);
    assertTrue(info instanceof com.google.firebase.e.b_2);
    assertEquals(HeartBeat.COMBINED, info.getHeartBeatCode("fire-a"));
    ShadowSystemClock.advanceBy(Duration.ofHours(12));
    assertEquals(HeartBeat.SDK, info.getHeartBeatCode("fire-b"));
    assertEquals(HeartBeat.NONE, info.getHeartBeatCode("fire-b"));
    ShadowSystemClock.advanceBy(Duration.ofHours(13));
    assertEquals(HeartBeat.GLOBAL, info.getHeartBeatCode("fire-b"));
  }

  @Test
  public void userAgentListsVersionsThenRegistrars() {
    String kotlin = com.google.firebase.h.e_2.a();
    assertTrue(kotlin, kotlin.matches("\\d+\\.\\d+\\.\\d+"));
    UserAgentPublisher publisher = container(com.google.firebase.h.c_2.b(),
        Component.intoSet(version("fire-core", "19.3.0"), com.google.firebase.h.f_2.class),
        Component.intoSet(version("kotlin", kotlin), com.google.firebase.h.f_2.class))
        .get(UserAgentPublisher.class);
    assertTrue(publisher instanceof com.google.firebase.h.c_2);
    String agent = publisher.getUserAgent();
    assertTrue(agent, agent.equals("fire-core/19.3.0 kotlin/" + kotlin)
        || agent.equals("kotlin/" + kotlin + " fire-core/19.3.0"));
    com.google.firebase.h.d_2.b().a(version("fire-x", "1.0"));
    assertEquals(agent + " fire-x/1.0", publisher.getUserAgent());
  }

  @Test
  public void analyticsConnectorIsOneAndFollowsDataCollection() {
    Context context = RuntimeEnvironment.getApplication();
    FirebaseApp app = FirebaseApp.initializeApp(context,
        new FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").build());
    Subscriber events = app.get(Subscriber.class);
    Object connector = com.google.firebase.analytics.a.b_2.a(app, context, events);
    assertSame(connector, com.google.firebase.analytics.a.b_2.a(app, context, events));
    AppMeasurement measurement = AppMeasurement.a(context, null);
    assertTrue(measurement.isMeasurementEnabled());
    app.setDataCollectionDefaultEnabled(false);
    assertFalse(measurement.isMeasurementEnabled());
    app.setDataCollectionDefaultEnabled(true);
    assertTrue(measurement.isMeasurementEnabled());
  }
}
