package app.tracking;

/**
 * 元素点击埋点调度类
 **/

public class ClickTracker {

    /**
     * 元素点击事件
     * @param elementPage 元素所在页面
     * @param elementName 元素名称
     */
    public static void trackElementClick(String elementPage, String elementName) {
        // Every click helper reports under the single event name "AppClick"; the methods differ
        // only in which properties they attach.
        EventBuilder eventBuilder = EventBuilder.create("AppClick");
        // A null page or name is passed through as-is to the JSON params.
        eventBuilder.put("element_page", elementPage);
        eventBuilder.put("element_name", elementName);
        // track() only queues the send; common params are added on a background pass, not here.
        eventBuilder.track();
    }

    /**
     * 页面浏览事件
     * @param pageName 页面名称
     */
    public static void trackPageView(String pageName) {
        // Page views use their own event name and carry only page_name.
        EventBuilder eventBuilder = EventBuilder.create("AppPageView");
        eventBuilder.put("page_name", pageName);
        eventBuilder.track();
    }

    /**
     * 元素点击事件
     * @param elementPage 元素所在页面
     * @param elementName 元素名称
     * @param elementUri 元素点击跳转地址
     */
    public static void trackClickWithUri(String elementPage, String elementName, String elementUri) {
        // Same event as trackElementClick with element_uri added, so both kinds land in one event
        // stream.
        EventBuilder eventBuilder = EventBuilder.create("AppClick");
        eventBuilder.put("element_page", elementPage);
        eventBuilder.put("element_name", elementName);
        eventBuilder.put("element_uri", elementUri);
        eventBuilder.track();
    }

    /**
     * 元素点击事件
     * @param elementPage 元素所在页面
     * @param elementName 元素名称
     * @param elementUri 元素点击跳转地址
     * @param taskName 任务名称
     */
    public static void trackClickWithTask(String elementPage, String elementName, String elementUri, String taskName) {
        EventBuilder eventBuilder = EventBuilder.create("AppClick");
        eventBuilder.put("element_page", elementPage);
        eventBuilder.put("element_name", elementName);
        eventBuilder.put("element_uri", elementUri);
        // This key is camelCase, unlike the snake_case element_* keys, so reports must query it as
        // "taskName".
        eventBuilder.put("taskName", taskName);
        eventBuilder.track();
    }

    /**
     * 元素点击事件
     *
     * @param elementPage 元素所在页面
     * @param elementName 元素名称
     */
    public static void trackClick(String elementPage, String elementName) {
        // Same output as trackElementClick: two methods produce identical events.
        EventBuilder eventBuilder = EventBuilder.create("AppClick");
        eventBuilder.put("element_page", elementPage);
        eventBuilder.put("element_name", elementName);
        eventBuilder.track();
    }
}
