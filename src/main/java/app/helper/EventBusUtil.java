/*
 * Thin wrappers around the default EventBus. Events are plain strings that subscribers match by
 * value, and registration is guarded so repeated calls are harmless. Message2 pairs a Screen with
 * an optional tag.
 */
package app.helper;

import app.screen.Screen;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    public static void postCoinChange() {
        postEvent("coin_change");
    }

    public static void postEvent(String data) {
        EventBus.getDefault().post(data);
    }

    public static void registerSubscriber(Object screen) {
        EventBus eventBus = EventBus.getDefault();
        // EventBus throws if the same object is registered twice, so this check turns repeated
        // registration into a no-op.
        if (!eventBus.isRegistered(screen)) {
            eventBus.register(screen);
        }
    }

    public static class Message2 {
        public Screen data;
        public String tag;

        public Message2(Screen screen) {
            this(screen, null);
        }

        public Message2(Screen screen, String tag) {
            this.data = screen;
            this.tag = tag;
        }

        public Screen getData() {
            return data;
        }

        public String getTag() {
            return tag;
        }
    }
}
