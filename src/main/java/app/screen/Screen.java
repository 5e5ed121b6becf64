/*
 * Contract for a navigable screen. ScreenNavigator drives its lifecycle hooks, uses tag as its key
 * in both the back stack and the fragment manager, and casts each Screen to Fragment, so
 * implementations must be fragments. The chaining methods return a Screen.
 */
package app.screen;

public interface Screen{
    Screen onOpen();
    Screen onClose();
    String tag();
    Screen setActive(boolean isActive);
    boolean isVisible();
    boolean canLeave();
    boolean onBackPressed();
    void onResume2();
    void onPause2();
    Screen close();

    interface EventListener{
        void onEvent(Event event);
    }

    interface Action {
        void run();
    }

    /**
     * Type 1 marks an active event and 0 an idle one; isActive tests for 1, so any other value
     * reads as idle.
     */
    class Event{
        public static Event createActive(){
            return new Event().setType(1);
        }
        public static Event createActiveWith(Object payload){
            Event event = new Event().setType(1);
            event.setPayload(payload);
            return event;
        }
        public static Event createIdle(){
            return new Event().setType(0);
        }

        public int type;
        public Object payload;
        public boolean isActive(){
            return 1 == type;
        }

        public Event setType(int type){
            this.type = type;
            return this;
        }

        public Event setPayload(Object payload){
            this.payload = payload;
            return this;
        }
    }
}
