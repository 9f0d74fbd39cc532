/*
 * Serves several callback interfaces with one object. `kind` picks the branch inside `apply`, `b`
 * and `f`, and every other method ignores it. `apply` either rethrows a timeout `Throwable` as
 * `b3.a_2` or joins cursor blobs into one array. `b` reads a JSON object into a built value, and
 * `f` returns a package detail as a string. `h` and `a` do nothing, and `c` returns a fixed value.
 */
package com.belsatra.ecommerce.viewModels;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import com.google.firebase.FirebaseCommonRegistrar;

import java.io.IOException;
import java.util.ArrayList;

import y5.b0_2;

public final class ResourceHandler implements a7.p_2.h8_2.c_2, a7.p_2.r6_2, q2.j_2, a3.o_2.a_2, u6.f_2.a_2,
        n6.a_2.a_3, z5.a_2.a_3, f4.a_2 {

    public final int kind;

    public ResourceHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void h(n6.b_2 provider) {
    }

    @Override
    public final void d(a7.p_2.h8_2.b_2 field) {
        ProductDetailsViewModel.queryProductMetafield(field);
    }

    @Override
    public final void g(a7.p_2.q6_2 field) {
        ProductDetailsViewModel.queryMultipleAmount(field);
    }

    @Override
    public final Object apply(Object input) {
        // Kinds 9 and 10 never return. Each wraps the incoming `Throwable` as the cause of a
        // `b3.a_2` with its own message.
        switch (kind) {
                case 9 ->  {
                    Throwable ex = (Throwable) input;
                    throw new b3.a_2("Timed out while trying to open db.", ex);
                }
                case 10 ->  {
                    Throwable ex = (Throwable) input;
                    throw new b3.a_2("Timed out while trying to acquire the lock.", ex);
                }
                default ->  {
                    // Joins the blobs of all rows into one array
                    Cursor cursor = (Cursor) input;
                    // Uses two passes: the first collects blobs and sums their lengths so the
                    // result can be sized exactly, and the second copies each blob in row order.
                    // For example, blobs of 3 and 5 bytes give an 8-byte array with the second
                    // blob starting at offset 3. An empty cursor gives a zero-length array.
                    ArrayList<byte[]> rows = new ArrayList<>();
                    int size = 0;
                    while (cursor.moveToNext()) {
                        byte[] bytes = cursor.getBlob(0);
                        rows.add(bytes);
                        size += bytes.length;
                    }
                    byte[] result = new byte[size];
                    int offset = 0;
                    for (int i = 0; i < rows.size(); i++) {
                        byte[] bytes = rows.get(i);
                        System.arraycopy(bytes, 0, result, offset, bytes.length);
                        offset += bytes.length;
                    }
                    return result;
                }
        }
    }

    @Override
    public final Object b(JsonReader reader) throws IOException {
        // Kinds 15 and 16 hand the reader to `z5.a_2`. Any other kind reads the object here.
        switch (kind) {
                case 15 -> {
                    return z5.a_2.e(reader);
                }
                case 16 -> {
                    return z5.a_2.b(reader);
                }
                default -> {
                    y5.o_2.a_2 builder = new y5.o_2.a_2();
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String key = reader.nextName();
                        // Only four keys are read. Any other key has its value skipped, so unknown
                        // fields do not break parsing.
                        switch (key) {
                            case "name" -> {
                                String name = reader.nextString();
                                if (name == null) {
                                    throw new NullPointerException("Null name");
                                }
                                builder.c = name;
                            }
                            case "size" -> builder.b = reader.nextLong();
                            case "uuid" -> {
                                // Flag 2 is `Base64.NO_WRAP`. The decoded bytes become a `String`
                                // using the charset held in `b0_2.a`.
                                byte[] bytes = Base64.decode(reader.nextString(), 2);
                                builder.d = new String(bytes, b0_2.a);
                            }
                            case "baseAddress" -> builder.a = reader.nextLong();
                            default -> reader.skipValue();
                        }
                    }
                    reader.endObject();
                    // Keys absent from the JSON leave their builder fields at whatever defaults
                    // `y5.o_2.a_2` has.
                    return builder.a();
                }
        }
    }

    @Override
    public final void a(Exception e) {
    }

    @Override
    public final Object c(f4.i_2 task) {
        // Ignores the task and always returns the `Integer` 403.
        return 403;
    }

    @Override
    public final String f(Context context) {
        // Kind 12 gives the target SDK level. Every other kind gives a value derived from the
        // installer package name.
        switch (kind) {
                case 12 ->  {
                    ApplicationInfo info = context.getApplicationInfo();
                    // Returns an empty string, not null, when there is no application info.
                    return info != null ? String.valueOf(info.targetSdkVersion) : "";
                }
                default ->  {
                    String installerPackageName = context.getPackageManager()
                            .getInstallerPackageName(context.getPackageName());
                    if (installerPackageName != null) {
                        return FirebaseCommonRegistrar.a(installerPackageName);
                    }
                    // An app with no recorded installer yields an empty string.
                    return "";
                }
        }
    }

}
