/*
 * Uses one class as several unrelated callbacks, chosen by three untyped slots and a kind code. f
 * forwards its slots to AddressViewModel.buildUpdateAddressMutation. apply either stores an event
 * in SQLite (kind 1) or builds a metrics summary from a cursor (any other kind). i saves a new
 * Firebase Messaging token and announces it. The slots mean different things in each role, and
 * each method casts them to the types it expects, so calling a method on an instance built for
 * another role throws ClassCastException.
 */
package com.belsatra.ecommerce.viewModels;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.b0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import t2.s_2;

public final class MultiTaskCallback implements a7.p_2.u6_2, a3.o_2.a_2, f4.h_2 {
    /**
     * Picks the branch in apply: 1 inserts an event, and every other value, including the 3 set by
     * the messaging constructor, takes the metrics branch.
     */
    public final int kind;
    public final Object second;
    public final Object first;
    public final Object third;

    /**
     * Arguments arrive in slot order, with the kind last. This differs from the order in which the
     * fields are declared.
     */
    public  MultiTaskCallback(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes kind to 3. It puts the messaging instance in second and the scope in first, which is
     * the layout i casts back.
     */
    public MultiTaskCallback(FirebaseMessaging firebaseMessaging, String scope, b0_2.a_2 storedToken) {
        this.kind = 3;
        this.second = firebaseMessaging;
        this.first = scope;
        this.third = storedToken;
    }

    @Override
    public final void f(a7.p_2.t6_2 buildScope) {
        // The casts require first to be a String, second a d7.e_2 and third an a7.p_2.j5_2.
        AddressViewModel.buildUpdateAddressMutation((String) this.first, (d7.e_2) this.second, (a7.p_2.j5_2) this.third, buildScope);
    }

    @Override
    public final Object apply(Object obj) {
        Long l;
        switch (this.kind) {
            case 1: {
                a3.o_2 store = (a3.o_2) this.first;
                t2.n_2 event = (t2.n_2) this.second;
                s_2 transportContext = (s_2) this.third;
                SQLiteDatabase database = (SQLiteDatabase) obj;
                q2.c_2 encoding = a3.o_2.p;
                // The database size in bytes is page_count × page_size. When that reaches
                // store.n.e(), no event is written: store.y is called with 1, CACHE_FULL and the
                // transport name, and -1 is returned as the id.
                if (store.E().compileStatement("PRAGMA page_count").simpleQueryForLong() * store.E().compileStatement("PRAGMA page_size").simpleQueryForLong() >= store.n.e()) {
                    store.y(1L, w2.c_2.a_2.CACHE_FULL, event.g());
                    l = -1L;
                } else {
                    // Reuses the transport_contexts row when H returns an id. Otherwise it inserts
                    // a new row with next_request_ms 0, and it adds extras, Base64-encoded with
                    // default flags, only if they are present.
                    Long existingId = a3.o_2.H(database, transportContext);
                    if (existingId != null) {
                        l = existingId;
                    } else {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("backend_name", transportContext.b());
                        contentValues.put("priority", Integer.valueOf(d3.a_2.a(transportContext.d())));
                        contentValues.put("next_request_ms", (Integer) 0);
                        if (transportContext.c() != null) {
                            contentValues.put("extras", Base64.encodeToString(transportContext.c(), 0));
                        }

                        // SQLiteDatabase.insert returns the new row id, which becomes the
                        // context_id of the event row below.
                        l = Long.valueOf(database.insert("transport_contexts", null, contentValues));
                    }

                    int chunkSize = store.n.d();
                    byte[] bytes = event.d().b;
                    // small payloads are stored inline, larger ones are split into chunks
                    boolean z = bytes.length <= chunkSize;
                    ContentValues contentValues2 = new ContentValues();
                    contentValues2.put("context_id", l);
                    contentValues2.put("transport_name", event.g());
                    contentValues2.put("timestamp_ms", Long.valueOf(event.e()));
                    contentValues2.put("uptime_ms", Long.valueOf(event.h()));
                    contentValues2.put("payload_encoding", event.d().a.a);
                    contentValues2.put("code", event.c());
                    contentValues2.put("num_attempts", (Integer) 0);
                    contentValues2.put("inline", Boolean.valueOf(z));
                    // Non-inline events get an empty payload column here, and their bytes go to
                    // event_payloads instead.
                    contentValues2.put("payload", z ? bytes : new byte[0]);
                    long insert = database.insert("events", null, contentValues2);
                    if (!z) {
                        // Example: 2500 bytes with chunkSize 1000 gives ceil 3. The chunks are
                        // [0,1000), [1000,2000) and [2000,2500), with sequence_num 1, 2 and 3, all
                        // linked to the new event id.
                        int ceil = (int) Math.ceil((double) bytes.length / chunkSize);
                        for (int i2 = 1; i2 <= ceil; ++i2) {
                            byte[] copyOfRange = Arrays.copyOfRange(bytes, (i2 - 1) * chunkSize, Math.min(i2 * chunkSize, bytes.length));
                            ContentValues contentValues3 = new ContentValues();
                            contentValues3.put("event_id", insert);
                            contentValues3.put("sequence_num", i2);
                            contentValues3.put("bytes", copyOfRange);
                            database.insert("event_payloads", null, contentValues3);
                        }
                    }

                    // Writes one event_metadata row per metadata entry. Keys and values are both
                    // stored as strings.
                    Iterator iterator = Collections.unmodifiableMap(event.b()).entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry2 = (Map.Entry) iterator.next();
                        ContentValues contentValues4 = new ContentValues();
                        contentValues4.put("event_id", insert);
                        contentValues4.put("name", (String) entry2.getKey());
                        contentValues4.put("value", (String) entry2.getValue());
                        database.insert("event_metadata", null, contentValues4);
                    }
                    // On success the result is the id of the new events row, not the context id.
                    l = insert;
                }
                return l;
            }
            default: {
                a3.o_2 store = (a3.o_2) this.first;
                Map map = (Map) this.second;
                w2.a_2.a_3 builder = (w2.a_2.a_3) this.third;
                // Each cursor row holds the log source in column 0, a numeric reason code in
                // column 1 and a dropped count in column 2.
                Cursor cursor = (Cursor) obj;
                q2.c_2 encoding = a3.o_2.p;
                while (cursor.moveToNext()) {
                    String string = cursor.getString(0);
                    int i = cursor.getInt(1);
                    w2.c_2.a_2 reason = w2.c_2.a_2.REASON_UNKNOWN;
                    // Code 0 stays REASON_UNKNOWN, and codes 1 to 6 map to the listed reasons,
                    // e.g. 2 becomes CACHE_FULL. An unmatched code such as 9 is logged through
                    // x2.a_2.a and then also treated as REASON_UNKNOWN.
                    if (i != 0) {
                        if (i == 1) {
                            reason = w2.c_2.a_2.MESSAGE_TOO_OLD;
                        } else if (i == 2) {
                            reason = w2.c_2.a_2.CACHE_FULL;
                        } else if (i == 3) {
                            reason = w2.c_2.a_2.PAYLOAD_TOO_BIG;
                        } else if (i == 4) {
                            reason = w2.c_2.a_2.MAX_RETRIES_REACHED;
                        } else if (i == 5) {
                            reason = w2.c_2.a_2.INVALID_PAYLOD;
                        } else if (i == 6) {
                            reason = w2.c_2.a_2.SERVER_ERROR;
                        } else {
                            x2.a_2.a(i, "SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
                        }
                    }

                    long droppedCount = cursor.getLong(2);
                    // Groups rows by log source in the caller-supplied map, in cursor order.
                    // Entries the map already held are emitted too.
                    if (!map.containsKey(string)) {
                        map.put(string, new ArrayList());
                    }

                    ((List) map.get(string)).add(new w2.c_2(droppedCount, reason));
                }

                // Each log source becomes one w2.d entry in builder.b, carrying an unmodifiable
                // view of its list.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    String logSource = (String) entry.getKey();
                    List events = (List) entry.getValue();
                    new ArrayList();
                    builder.b.add(new w2.d(logSource, Collections.unmodifiableList(events)));
                }

                long currentTime = store.l.a();
                SQLiteDatabase database = store.E();
                database.beginTransaction();
                w2.f_2 timeWindow;
                try {
                    // Reads last_metrics_upload_ms inside a transaction. a3.o_2.b0 turns the query
                    // result into the time window, using an a3.n_2 built from the current time.
                    // endTransaction in finally runs even if the read throws.
                    timeWindow = (w2.f_2) a3.o_2.b0(database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]), new a3.n_2(currentTime));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                builder.a = timeWindow;
                // Measures the storage size again as page_count × page_size and pairs it with
                // a3.e_2.a.b.
                builder.c = new w2.b_2(new w2.e_2(store.E().compileStatement("PRAGMA page_count").simpleQueryForLong() * store.E().compileStatement("PRAGMA page_size").simpleQueryForLong(), a3.e_2.a.b));
                builder.d = store.o.get();
                // The returned value wraps builder.b as an unmodifiable list alongside the window,
                // storage figures and store.o's current value.
                return new w2.a_2(builder.a, Collections.unmodifiableList(builder.b), builder.c, builder.d);
            }
        }
    }

    @Override
    public final f4.i_2 i(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.second;
        String scope = (String) this.first;
        b0_2.a_2 storedToken = (b0_2.a_2) this.third;
        String token = (String) obj;
        // Writes under a lock on the token store so concurrent token saves do not interleave their
        // edits.
        b0_2 firebaseMessagingClientSyncStore = FirebaseMessaging.c(firebaseMessaging.d);
        FirebaseApp firebaseApp = firebaseMessaging.a;
        firebaseApp.a();
        // The default app gets no key prefix. Any other app is prefixed with firebaseApp.c(), so
        // tokens for different apps and scopes land under separate keys of the form
        // prefix|T|scope|*.
        String appKey = "[DEFAULT]".equals(firebaseApp.b)? "" : firebaseApp.c();
        String appVersion = firebaseMessaging.i.a();
        synchronized (firebaseMessagingClientSyncStore) {
            String encoded = b0_2.a_2.a(System.currentTimeMillis(), token, appVersion);
            // If the encoder returns null, nothing is saved, but the token is still returned
            // below.
            if (encoded != null) {
                SharedPreferences.Editor edit = firebaseMessagingClientSyncStore.a.edit();
                edit.putString(appKey + "|T|" + scope + "|*", encoded);
                // commit writes synchronously, so the token is persisted before the lock is
                // released.
                edit.commit();
            }
        }

        // notify the default app only when the token changed
        if (storedToken == null || !token.equals(storedToken.a)) {
            FirebaseApp firebaseApp2 = firebaseMessaging.a;
            firebaseApp2.a();
            // Only the default app gets the NEW_TOKEN intent. For other apps a changed token is
            // saved silently.
            if ("[DEFAULT]".equals(firebaseApp2.b)) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    firebaseApp2.a();
                    Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + firebaseApp2.b);
                }

                Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", token);
                new com.google.firebase.messaging.m(firebaseMessaging.d).b(intent);
            }
        }

        // The result is f4.l_2.d(token).
        return f4.l_2.d(token);
    }

}
