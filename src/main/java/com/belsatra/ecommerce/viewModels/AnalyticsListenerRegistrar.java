/*
 * Packs three callback roles into one object, with `kind` and an untyped `state` fixed at
 * construction. `execute` chooses its work by `kind`. `h` and `d` ignore `kind` and cast `state`
 * to the one type each needs. `h` registers a listener on the connector from the provider. When
 * that works, it replays queued items into a new sink and gives the sink and a timed logger to
 * both the listener and the registrar.
 */
package com.belsatra.ecommerce.viewModels;

import android.util.Log;

import com.google.firebase.messaging.i0_2;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import t2.s_2;

public final class AnalyticsListenerRegistrar implements b3.b_2.a_2, n6.a_2.a_3, f4.d {

    public final int kind;
    /**
     * Each method casts this to its own type, so a `state` of the wrong type for the method called
     * throws `ClassCastException`.
     */
    public final Object state;

    public AnalyticsListenerRegistrar(int kind, Object state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object execute() {
        // Kinds 1 to 3 each call a single method on `state`. Every other kind, including 0, treats
        // `state` as a `z2.l_2` and passes each `s_2` from `b.D()` to `c.a` with the argument 1.
        switch (kind) {
                case 1 ->  {
                    return ((a3.d) state).f();
                }
                case 2 ->  {
                    ((z2.j_2) state).i.p();
                    return null;
                }
                case 3 ->  {
                    return ((a3.c_2) state).h();
                }
                default ->  {
                    z2.l_2 scheduler = (z2.l_2) state;
                    for (s_2 context : scheduler.b.D()) {
                        scheduler.c.a(context, 1);
                    }
                    return null;
                }
        }
    }

    @Override
    public final void h(n6.b_2 provider) {
        s5.a_2 registrar = (s5.a_2) state;
        r3.a_2 logger = r3.a_2.p0;
        logger.l("AnalyticsConnector now available.");
        n5.a_2 connector = (n5.a_2) provider.get();
        e2.b_2 eventLogger = new e2.b_2(connector);
        s5.b_2 listener = new s5.b_2();
        // A null handle counts as a failed registration for the "clx" origin and triggers the
        // fallback below.
        n5.b_2 handle = connector.a("clx", listener);
        // Falls back to the older origin when the primary one is unavailable
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                        null);
            }
            handle = connector.a("crash", listener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics",
                        "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                        null);
            }
        }
        if (handle != null) {
            logger.l("Registered Firebase Analytics listener.");
            androidx.appcompat.app.s_2 itemSink = new androidx.appcompat.app.s_2(9);
            u5.c_2 timedLogger = new u5.c_2(eventLogger, TimeUnit.MILLISECONDS);
            // Under the registrar's lock, each queued `v5.a_2` in `registrar.c` is added to the
            // new sink in list order. Only then are the sink and logger set on the listener and
            // registrar. The list itself is not cleared here.
            synchronized (registrar) {
                for (v5.a_2 pending : (ArrayList<v5.a_2>) registrar.c) {
                    itemSink.a(pending);
                }
                listener.b = itemSink;
                listener.a = timedLogger;
                registrar.b = itemSink;
                registrar.a = timedLogger;
            }
        } else {
            // Reached only when both origins returned null. The registrar's `a` and `b` fields are
            // then left unchanged.
            logger.A("Could not register Firebase Analytics listener; a listener is already registered.", null);
        }
    }

    @Override
    public final void d(f4.i_2 task) {
        i0_2.a_2 subscription = (i0_2.a_2) state;
        // Completes `subscription.b` with null without looking at the finished task.
        subscription.b.c(null);
    }

}
