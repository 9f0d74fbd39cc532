/*
 * Provides one object for many callback interfaces. `kind` only steers `apply` and `b`, and the
 * remaining methods behave the same for every kind. `apply` runs a database query, reads a cursor
 * or encodes a value to bytes. `b` parses JSON objects with required fields. `f` returns the app's
 * minimum SDK level. `EventLookupCallback` uses kind 7 to turn its existence query into a boolean.
 */
package com.belsatra.ecommerce.viewModels;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;

import androidx.appcompat.widget.t0_2;

import com.belsatra.ecommerce.adapters.SwitchCallbackAdapter;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.messaging.t_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.List;

import okhttp3.Dns;

import y5.b0_2;

public final class SerializationAdapter implements a7.p_2.r6_2, a3.o_2.a_2, u6.f_2.a_2, q5.f_2, z5.a_2.a_3,
        q2.g_2, Dns {

    public final int kind;

    public SerializationAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final List a(ComponentRegistrar registrar) {
        return registrar.getComponents();
    }

    @Override
    public final List lookup(String hostname) {
        // Name resolution is delegated entirely to `okhttp3.b_2.a`.
        return okhttp3.b_2.a(hostname);
    }

    @Override
    public final void g(a7.p_2.q6_2 field) {
        ProductDetailsViewModel.queryAmountNode(field);
    }

    @Override
    public final Object apply(Object input) {
        switch (kind) {
                case 4 ->  {
                    SQLiteDatabase db = (SQLiteDatabase) input;
                    // Selects each transport context that has at least one event, listed once
                    // thanks to `distinct`. Rows are mapped by `SwitchCallbackAdapter(2)`.
                    return a3.o_2.b0(
                            db.rawQuery(
                                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                                    new String[] {}),
                            new SwitchCallbackAdapter(2));
                }
                case 5 ->  {
                    Cursor c = (Cursor) input;
                    // Reads the first column of the first row as a long. A cursor with no rows
                    // yields 0.
                    return c.moveToNext() ? c.getLong(0) : 0L;
                }
                case 6 ->  {
                    Cursor c = (Cursor) input;
                    // True when the cursor has any rows. The cursor position is not moved.
                    return c.getCount() > 0;
                }
                case 7 -> {
                    Cursor c = (Cursor) input;
                    // Advances the cursor once. True only if a row was there.
                    return c.moveToNext();
                }
                case 13 ->  {
                    b0_2 report = (b0_2) input;
                    i6.d encoder = z5.a_2.a;
                    StringWriter writer = new StringWriter();
                    try {
                        // Writes the report as text through the shared encoder. An `IOException`
                        // is dropped, so whatever text was written before it is still returned as
                        // UTF-8 bytes.
                        encoder.a(writer, report);
                    } catch (IOException ignored) {
                    }
                    return writer.toString().getBytes(Charset.forName("UTF-8"));
                }
                default ->  {
                    t6.b_2 message = (t6.b_2) input;
                    j6.h_2 encoder = t_2.a;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    try {
                        // Encodes the `t6.b_2` message as bytes. As with kind 13, a failed encode
                        // returns the bytes written so far.
                        encoder.a(message, stream);
                    } catch (IOException ignored) {
                    }
                    return stream.toByteArray();
                }
        }
    }

    @Override
    public final Object b(JsonReader reader) throws IOException {
        // Kinds 10 and 11 parse fixed-shape objects here. Any other kind delegates to `z5.a_2.a`.
        switch (kind) {
                case 10 ->  {
                    reader.beginObject();
                    byte[] contents = null;
                    String filename = null;
                    while (reader.hasNext()) {
                        String key = reader.nextName();
                        switch (key) {
                            case "filename" ->  {
                                filename = reader.nextString();
                                if (filename == null) {
                                    throw new NullPointerException("Null filename");
                                }
                            }
                            case "contents" ->  {
                                // Decoded with `Base64.NO_WRAP` (flag 2). The null check guards
                                // the decoded array before it is stored.
                                contents = Base64.decode(reader.nextString(), 2);
                                if (contents == null) {
                                    throw new NullPointerException("Null contents");
                                }
                            }
                            default -> reader.skipValue();
                        }
                    }
                    reader.endObject();
                    // Names every missing field at once, in a fixed order. For example, with both
                    // fields absent the message reads "Missing required properties: filename
                    // contents".
                    String missing = "";
                    if (filename == null) {
                        missing = " filename";
                    }
                    if (contents == null) {
                        missing = missing.concat(" contents");
                    }
                    if (!missing.isEmpty()) {
                        throw new IllegalStateException("Missing required properties:".concat(missing));
                    }
                    return new y5.g_2(filename, contents);
                }
                case 11 ->  {
                    reader.beginObject();
                    String arch = null;
                    String libraryName = null;
                    String buildId = null;
                    while (reader.hasNext()) {
                        String key = reader.nextName();
                        switch (key) {
                            case "arch" ->  {
                                arch = reader.nextString();
                                if (arch == null) {
                                    throw new NullPointerException("Null arch");
                                }
                            }
                            case "libraryName" ->  {
                                libraryName = reader.nextString();
                                if (libraryName == null) {
                                    throw new NullPointerException("Null libraryName");
                                }
                            }
                            case "buildId" ->  {
                                buildId = reader.nextString();
                                if (buildId == null) {
                                    throw new NullPointerException("Null buildId");
                                }
                            }
                            default -> reader.skipValue();
                        }
                    }
                    reader.endObject();
                    // Builds the same kind of list for three fields. For example, if only
                    // `libraryName` is absent the message is "Missing required properties:
                    // libraryName".
                    String missing = "";
                    if (arch == null) {
                        missing = " arch";
                    }
                    if (libraryName == null) {
                        missing = missing.concat(" libraryName");
                    }
                    if (buildId == null) {
                        missing = t0_2.j(missing, " buildId");
                    }
                    if (!missing.isEmpty()) {
                        throw new IllegalStateException("Missing required properties:".concat(missing));
                    }
                    return new y5.d(arch, libraryName, buildId);
                }
                default ->  {
                    return z5.a_2.a(reader);
                }
        }
    }

    @Override
    public final String f(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // `ApplicationInfo.minSdkVersion` exists only from API 24. Older devices, or a missing
        // info object, get an empty string.
        if (info != null && Build.VERSION.SDK_INT >= 24) {
            return String.valueOf(info.minSdkVersion);
        }
        return "";
    }

}
