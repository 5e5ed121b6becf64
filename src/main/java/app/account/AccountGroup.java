package app.account;

import java.util.ArrayList;

/** 账户分组 */
public class AccountGroup {

	/** 任务列表 */
	public ArrayList<TaskOrder> accounts = null;
}
