package app.helper;

import app.screen.Screen;

import g.b.a.c_2;

public class EventBusUtil {

    public static void postCoinChange() {
        postEvent("coin_change");
    }

    public static void postEvent(String data) {
        c_2.c().l(data);
    }

    public static void registerSubscriber(Object screen) {
        c_2 eventBus = c_2.c();
        if (!eventBus.j(screen)) {
            eventBus.p(screen);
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
