package app.account;

/** 任务单 */
public class TaskOrder {
	/** 任务类型 */
	public int orderType;
}
