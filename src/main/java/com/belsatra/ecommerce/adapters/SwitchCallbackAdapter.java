/*
 * Bundles many unrelated single-method callbacks in one class, and the int mode chosen at
 * construction decides which variant several of them run. It builds GraphQL item, list and
 * collection selections, maps database cursors to event contexts or a single row id, and parses
 * report JSON into thread records. It also creates executors and user-agent publishers for a
 * component container, reports the device form factor and answers HTTP authentication challenges.
 * Only parse, defineItem, apply and create branch on mode; the other methods behave the same for
 * every instance.
 */
package com.belsatra.ecommerce.adapters;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;

import androidx.appcompat.widget.t0_2;

import checkout.CheckoutUrlObserver;

import com.belsatra.ecommerce.viewModels.BannerViewModel;
import com.belsatra.ecommerce.viewModels.SerializationAdapter;
import com.belsatra.ecommerce.viewModels.ShopViewModel;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.messaging.m;

import components.Container;
import components.Factory;

import encoders.ReportEncoder;

import graphql.Schema;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import parsing.ReportParser;

import priority.PriorityCodes;

import report.ReportList;
import report.ThreadInfo;

import storage.EventStore;

import tasks.TaskCallback;
import tasks.TaskHandle;

import transport.EventContext;
import transport.EventContexts;

import useragent.AgentPublisher;
import useragent.VersionEntry;
import useragent.VersionRegistrar;
import useragent.VersionSource;

public final class SwitchCallbackAdapter implements
        Schema.ItemQueryDefinition,
        Schema.ListQueryDefinition,
        Schema.CollectionsQueryDefinition,
        EventStore.CursorFunction,
        VersionSource.Extractor,
        ReportParser.ValueParser,
        TaskCallback,
        Authenticator,
        Factory {
    // Selects which of the implemented callbacks this instance performs
    public final int mode;

    public SwitchCallbackAdapter(int mode) {
        this.mode = mode;
    }

    /**
     * Mode 5 reads one element through ReportParser, mode 6 builds a ThreadInfo here, and every
     * other mode reads a plain object through ReportParser.
     */
    @Override
    public Object parse(JsonReader reader) throws IOException {
        switch (this.mode) {
            case 5:
                return ReportParser.parseElement(reader);
            case 6:
                ReportEncoder encoder = ReportParser.encoder;
                reader.beginObject();
                ReportList frames = null;
                String name = null;
                // A boxed Integer lets null mean the key never appeared, which a primitive int
                // could not tell apart from any value read.
                Integer importance = null;
                // Keys may come in any order, unrecognised keys are skipped so extra fields do not
                // fail parsing, and a repeated key keeps its last value.
                while (reader.hasNext()) {
                    String key = reader.nextName();
                    switch (key) {
                        case "importance":
                            importance = Integer.valueOf(reader.nextInt());
                            break;
                        case "name":
                            name = reader.nextString();
                            if (name == null) {
                                throw new NullPointerException("Null name");
                            }
                            break;
                        case "frames":
                            // Each frame in the list is parsed by a SerializationAdapter in mode
                            // 12.
                            frames = ReportParser.parseList(reader, new SerializationAdapter(12));
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                // Collects the name of each absent required key, each with a leading space.
                // Example: an object holding only frames gives " name", then " name importance",
                // so the exception reads "Missing required properties: name importance".
                String missing = name == null ? " name" : "";
                if (importance == null) {
                    missing = missing.concat(" importance");
                }
                if (frames == null) {
                    missing = t0_2.j(missing, " frames");
                }
                // Importance is unboxed only when nothing is missing, so intValue never meets null
                // here.
                if (missing.isEmpty()) {
                    return new ThreadInfo(name, importance.intValue(), frames);
                }
                throw new IllegalStateException("Missing required properties:".concat(missing));
            default:
                return ReportParser.parseObject(reader);
        }
    }

    /**
     * Mode 3 builds a product item selection, and every other mode builds a slider item.
     */
    @Override
    public void defineItem(Schema.ItemQuery itemQuery) {
        switch (this.mode) {
            case 3:
                ProductListParentAdapter.defineProductItem(itemQuery);
                break;
            default:
                SliderParentAdapter.defineSliderItem(itemQuery);
                break;
        }
    }

    @Override
    public Object apply(Object obj) {
        int current = this.mode;
        Long none = null;
        switch (current) {
            case 2:
                // Mode 2 turns every remaining cursor row into an event context: column 1 is the
                // name, column 2 a priority code and column 3 optional Base64 extras. Column 0 is
                // not read.
                Cursor cursor = (Cursor) obj;
                CheckoutUrlObserver checkoutUrlObserver = EventStore.urlObserver;
                ArrayList arrayList = new ArrayList();
                while (cursor.moveToNext()) {
                    EventContext.Builder builder = EventContexts.builder();
                    builder.setName(cursor.getString(1));
                    builder.setPriority(PriorityCodes.fromCode(cursor.getInt(2)));
                    String extras = cursor.getString(3);
                    // A null extras column stays null and is not decoded to an empty array; flag 0
                    // is Base64.DEFAULT.
                    builder.extras = extras == null ? null : Base64.decode(extras, 0);
                    arrayList.add(builder.build());
                }
                return arrayList;
            default:
                // Other modes read only the first row and return its column 0 as a Long, or null
                // when the cursor has no rows.
                Cursor cursor2 = (Cursor) obj;
                CheckoutUrlObserver checkoutUrlObserver2 = EventStore.urlObserver;
                return cursor2.moveToNext() ? Long.valueOf(cursor2.getLong(0)) : none;
        }
    }

    @Override
    public Request authenticate(Route route, Response response) {
        return okhttp3.a_2.a(route, response);
    }

    /**
     * Ignores the task and returns the boxed Integer -1.
     */
    @Override
    public Object onComplete(TaskHandle task) {
        Object unused = m.c;
        return -1;
    }

    /**
     * defineQuery and defineList ignore mode and always delegate to the same view-model builder.
     */
    @Override
    public void defineQuery(Schema.CollectionsQuery collectionsQuery) {
        ShopViewModel.defineShopQuery(collectionsQuery);
    }

    @Override
    public Object create(Container container) {
        switch (this.mode) {
            case 0:
                // Mode 0 casts what get() returns to ScheduledExecutorService, so any other type
                // would fail with ClassCastException.
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            default:
                // Other modes collect every VersionEntry registered in the container and pair them
                // with the shared VersionRegistrar.
                Set versions = container.allOf(VersionEntry.class);
                VersionRegistrar registrar = VersionRegistrar.instance;
                // Lazily creates the single shared registrar. The second read inside the class
                // lock stops two threads that both saw null from each creating one.
                if (registrar == null) {
                    synchronized (VersionRegistrar.class) {
                        registrar = VersionRegistrar.instance;
                        if (registrar == null) {
                            registrar = new VersionRegistrar();
                            VersionRegistrar.instance = registrar;
                        }
                    }
                }
                return new AgentPublisher(versions, registrar);
        }
    }

    @Override
    public String extract(Context context) {
        // The checks run in a fixed order, so a device that reports several features gets the
        // first match: tv, then watch, then auto, then embedded.
        int sdk = Build.VERSION.SDK_INT;
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            return "tv";
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            return "watch";
        }
        // The automotive feature is checked only from API 23 on.
        if (sdk >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            return "auto";
        }
        // Returns an empty string when the device is below API 26 or lacks the embedded feature.
        if (sdk < 26 || !context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
            return "";
        }
        return "embedded";
    }

    @Override
    public void defineList(Schema.ListQuery listQuery) {
        BannerViewModel.defineBannerList(listQuery);
    }
}
